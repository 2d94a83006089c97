/*
 * Shows up to nine picked pictures in a four-column grid, each with a delete button, plus an add
 * cell while fewer than nine are picked. The add cell opens MediaPickerActivity with the current
 * picks, and the host must pass the returned list to setMediaData, which replaces the grid's data.
 * Deleting a picture posts events on the default EventBus so other parts of the screen can react.
 * getPaths hands out the picked file paths in grid order.
 */
package cn.evnemex.view.publishview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import cn.evnemex.R;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.view.activity.ImageGalleryActivity;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;

/**
 * 发布时选择的图片: 九宫格显示, 点击看大图, 可删除, 不足9张时末尾是添加按钮。
 * 删除一张时发出"event_delete_pic"(数据为下标), 删光时发出"event_hide_pic"。
 */
public class PublishPicturePreviewer extends RecyclerView {
    /**
     * This is the limit passed to the picker, and the count at which the add cell disappears.
     */
    public static final int MAX_COUNT = 9;
    private static final int SPAN_COUNT = 4;

    private final ArrayList<MediaEntity> mediaData = new ArrayList<>();
    private final PictureAdapter adapter = new PictureAdapter();

    public PublishPicturePreviewer(Context context) {
        this(context, null);
    }

    public PublishPicturePreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    /**
     * 打开图片选择, 已选的图片带过去, 选择结果(请求码4369)交给 setMediaData
     */
    public void selectPicture() {
        // The view's context must be an Activity or the cast throws. A new list is passed, so the
        // picker gets its own list of the current picks.
        MediaPickerActivity.startMediaPicker((Activity) getContext(), MediaPickerActivity.MODE_IMAGE,
                MAX_COUNT, new ArrayList<>(mediaData));
    }

    /**
     * 用选择结果替换显示的图片, null时清空
     */
    public void setMediaData(ArrayList<MediaEntity> data) {
        // Replaces instead of merging: the picker received the old picks and returns the full set.
        mediaData.clear();
        if (data != null) {
            mediaData.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public String[] getPaths() {
        // null when nothing is picked: the circle publish treats non-null as "has pictures"
        if (mediaData.isEmpty()) {
            return null;
        }
        String[] paths = new String[mediaData.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = mediaData.get(i).getMediaPath();
        }
        return paths;
    }

    /**
     * Subclasses can override these two methods to post other action names with the same data.
     */
    protected String getDeleteAction() {
        return BaseEvent.EVENT_DELETE_PIC;
    }

    protected String getHideAction() {
        return BaseEvent.EVENT_HIDE_PIC;
    }

    private void deletePicture(int position) {
        // Removing a picture shifts later pictures down by one, and rebinding all cells refreshes
        // the positions their delete and tap handlers captured.
        mediaData.remove(position);
        adapter.notifyDataSetChanged();
        // The delete event carries the removed index, e.g. 1 for the second picture; the hide
        // event follows only when the last picture is gone.
        EventBus.getDefault().post(new UserEvent(getDeleteAction(), position));
        if (mediaData.isEmpty()) {
            EventBus.getDefault().post(new UserEvent(getHideAction(), null));
        }
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {

        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_picture, parent, false);
            // Cells are square at a quarter of the grid width, and an unmeasured parent keeps the
            // layout's height.
            int size = parent.getMeasuredWidth() / SPAN_COUNT;
            if (size > 0) {
                itemView.getLayoutParams().height = size;
            }
            return new PictureHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PictureHolder holder, final int position) {
            // The cell just past the last picture is the add cell; it exists only when
            // getItemCount added one.
            if (position == mediaData.size()) {
                holder.ivDelete.setVisibility(GONE);
                holder.ivPicture.setImageResource(R.mipmap.ic_publish_add_picture);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPicture();
                    }
                });
                return;
            }
            holder.ivDelete.setVisibility(VISIBLE);
            GlideImageLoader.loadImage(Glide.with(holder.itemView), mediaData.get(position).getMediaPath(),
                    R.color.colorLine, holder.ivPicture);
            holder.ivDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePicture(position);
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery gets all the paths and opens at the tapped index.
                    ImageGalleryActivity.startImageGallery(getContext(), getPaths(), position, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // e.g. 3 pictures give 4 cells, the last one the add cell; 9 pictures give 9 cells and
            // no add cell.
            return mediaData.size() < MAX_COUNT ? mediaData.size() + 1 : mediaData.size();
        }
    }

    private static class PictureHolder extends ViewHolder {
        final ImageView ivPicture;
        final ImageView ivDelete;

        PictureHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivDelete = itemView.findViewById(R.id.iv_delete_picture);
        }
    }
}
