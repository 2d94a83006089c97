/*
 * Seven-column grid of emoji images built from EmojiDisplay's code list, with one extra delete
 * cell after the last emoji. A tap on an emoji cell reports a new EmojiEntity for its code. A tap
 * on the delete cell reports delete with no entity. Nothing happens while no listener is set. The
 * adapter and the click handler share the keys array, so position keys.length is the delete cell
 * in both.
 */
package cn.evnemex.view.widget.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.evnemex.R;

/**
 * 表情面板: 点击表情插入, 最后一格是删除
 */
public class EmojiView extends GridView {
    /**
     * Read once at construction. With the eight codes EmojiDisplay holds, positions 0 to 7 are
     * emojis and position 8 is delete.
     */
    private final String[] keys = EmojiDisplay.getEmojiKeys();
    private OnHandleEmojiListener onHandleEmojiListener;

    public interface OnHandleEmojiListener {
        /**
         * @param delete      true: 点了删除, emojiEntity 为null
         * @param emojiEntity 点的表情
         */
        void onHandleEmoji(boolean delete, EmojiEntity emojiEntity);
    }

    public EmojiView(Context context) {
        super(context);
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        // 8dp converted by screen density; the same value pads the grid and spaces its rows.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setVerticalSpacing(padding);
        setAdapter(new EmojiAdapter());
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onHandleEmojiListener == null) {
                    return;
                }
                if (position == keys.length) {
                    onHandleEmojiListener.onHandleEmoji(true, null);
                } else {
                    onHandleEmojiListener.onHandleEmoji(false, new EmojiEntity(keys[position]));
                }
            }
        });
    }

    public void setOnHandleEmojiListener(OnHandleEmojiListener onHandleEmojiListener) {
        this.onHandleEmojiListener = onHandleEmojiListener;
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return keys.length + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no code, so it returns null.
            return position < keys.length ? keys[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when one is passed in, and sets the size only on newly
            // created ones.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(parent.getContext());
                // Each cell is a 32dp square, converted to pixels by screen density.
                int size = (int) (32 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            if (position < keys.length) {
                imageView.setImageDrawable(EmojiDisplay.getDrawable(parent.getContext(), keys[position]));
            } else {
                imageView.setImageResource(R.mipmap.emoji_delete);
            }
            return imageView;
        }
    }
}
