/*
 * Builds, in code, a bar holding a toggle glyph and a done button above a 7-column emoji grid, and
 * starts hidden. showCommentInputView binds an EditText, shows the bar with the grid closed and
 * opens the keyboard. The toggle swaps between grid and keyboard, and done or
 * closeCommentInputView hides everything. Tapping a grid cell inserts its text at the cursor of
 * the bound EditText, while the extra final cell sends a delete key instead.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.util.SoftKeyboardUtil;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 输入框下方的表情栏: 切换表情面板/软键盘, 点表情插入到输入框的光标处
 */
public class CustomerEnjoyView extends LinearLayout {
    /**
     * Cell texts in grid order. The adapter adds one cell after them for DELETE, and entry 8 also
     * serves as the toggle's label.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE20", "\uD83D\uDE21", "\uD83D\uDE34",
            "\uD83D\uDE37", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDC4C", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F",
            "\uD83C\uDF39", "\uD83C\uDF89", "\uD83C\uDF1E", "\u2B50", "\uD83D\uDCDA", "\u270F\uFE0F"};
    private static final String DELETE = "\u232B";

    /**
     * Bound by showCommentInputView or setEditexView; until then emoji taps are ignored.
     */
    private EditText editText;
    private final RecyclerView emojiPanel;

    public CustomerEnjoyView(Context context) {
        this(context, null);
    }

    public CustomerEnjoyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(8);
        bar.setPadding(padding, padding, padding, padding);
        TextView tvToggle = new TextView(context);
        tvToggle.setText(EMOJIS[8]);
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });
        bar.addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View space = new View(context);
        // Zero width with weight 1 fills the gap, pushing the done button to the right end.
        bar.addView(space, new LayoutParams(0, 1, 1));
        TextView tvDone = new TextView(context);
        tvDone.setText("完成");
        tvDone.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCommentInputView(editText);
            }
        });
        bar.addView(tvDone, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emojiPanel = new RecyclerView(context);
        emojiPanel.setLayoutManager(new GridLayoutManager(context, 7));
        emojiPanel.setAdapter(new EmojiAdapter());
        emojiPanel.setVisibility(GONE);
        // 35 cells in 7 columns make 5 rows of 44dp, 220dp in all, so the last part scrolls within
        // this fixed 200dp height.
        addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200)));

        // The whole view stays hidden until showCommentInputView.
        setVisibility(GONE);
    }

    /**
     * 关联输入框
     */
    public void setEditexView(EditText editText, CustomerEnjoyView enjoyView) {
        this.editText = editText;
    }

    /**
     * 显示表情栏并弹出软键盘
     */
    public void showCommentInputView(EditText editText) {
        this.editText = editText;
        setVisibility(VISIBLE);
        // Each show starts on the keyboard, not the grid.
        emojiPanel.setVisibility(GONE);
        SoftKeyboardUtil.openSoftKeyboard(editText);
    }

    /**
     * 收起表情栏和软键盘
     */
    public void closeCommentInputView(EditText editText) {
        emojiPanel.setVisibility(GONE);
        SoftKeyboardUtil.closeSoftKeyboard(editText);
        setVisibility(GONE);
    }

    private void toggleEmojiPanel() {
        if (emojiPanel.getVisibility() == VISIBLE) {
            emojiPanel.setVisibility(GONE);
            // Closing the grid asks for the keyboard again, so the two take turns below the bar.
            SoftKeyboardUtil.openSoftKeyboard(editText);
        } else {
            // The panel takes the keyboard's place.
            SoftKeyboardUtil.closeSoftKeyboard(editText);
            emojiPanel.setVisibility(VISIBLE);
        }
    }

    private void onEmojiClick(String emoji) {
        if (editText == null) {
            return;
        }
        if (DELETE.equals(emoji)) {
            // Sent as a key press so the EditText handles the deletion as it would its own delete
            // key.
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable editable = editText.getText();
        // getSelectionStart is -1 when there is no cursor, so that case inserts at the start.
        int index = Math.max(editText.getSelectionStart(), 0);
        // insert keeps any selected text and puts the emoji before it.
        editable.insert(index, emoji);
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44)));
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions 0 to 33 map to EMOJIS; position 34, the one extra counted by getItemCount,
            // is the delete cell.
            final String emoji = position < EMOJIS.length ? EMOJIS[position] : DELETE;
            TextView textView = (TextView) holder.itemView;
            textView.setText(emoji);
            // The listener is replaced on each bind, so a recycled cell sends the text of its
            // current position.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmojiClick(emoji);
                }
            });
        }

        @Override
        public int getItemCount() {
            return EMOJIS.length + 1;
        }
    }
}
