/*
 * Shows a list of videos, each row with a cover image and a name, using the row layout fixed in
 * the constructor. A tap on a row passes its position to the listener given at construction.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

import cn.evnemex.R;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;

/**
 * 校园直播、互动课堂的视频列表: 封面和名称
 */
public class HomeVideoListAdapter extends BaseAdapter<HomeVideoContentEntity> {
    /**
     * Called on every row tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    private final OnClickRecyclerViewItemListener listener;

    public HomeVideoListAdapter(Context context, List<HomeVideoContentEntity> data, OnClickRecyclerViewItemListener listener) {
        super(context, data, R.layout.item_home_video);
        this.listener = listener;
    }

    @Override
    public void onBind(BaseHolder holder, HomeVideoContentEntity entity, final int position) {
        ImageView ivCover = holder.getView(R.id.iv_video_cover);
        TextView tvName = holder.getView(R.id.tv_video_name);
        // Ties the image load to the cover view itself and shows the placeholder until the image
        // at getImgUrl arrives.
        GlideImageLoader.loadImage(Glide.with(ivCover), entity.getImgUrl(), R.mipmap.ic_default_load, ivCover);
        tvName.setText(entity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from the row's last bind.
                listener.onClickItem(position);
            }
        });
    }
}
