/*
 * Lists message-centre categories with an icon, name, latest text, time and unread badge. Data
 * arrives through the constructor or setSlist, and both go to the base adapter. Tapping a row
 * opens MessageListActivity with that category's name and message id.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.MessageListActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 消息中心的分类: 图标、名称、最新一条消息、时间、未读数; 点击打开该分类的消息列表
 */
public class MessageCenterAdapter extends BaseAdapter<MessCenterListEntity.DATABean> {

    public MessageCenterAdapter(Context context, List<MessCenterListEntity.DATABean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Hands the list to the base adapter's setData.
     */
    public void setSlist(List<MessCenterListEntity.DATABean> slist) {
        setData(slist);
    }

    @Override
    public void onBind(BaseHolder holder, final MessCenterListEntity.DATABean dataBean, int position) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvTitle = holder.getView(R.id.my_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvCount = holder.getView(R.id.tv_count);
        // ic_default_load is the placeholder for the category icon.
        GlideImageLoader.loadImage(Glide.with(context), dataBean.getIco(), R.mipmap.ic_default_load, ivCover);
        tvTitle.setText(dataBean.getName());
        tvContent.setText(dataBean.getDesc());
        tvTime.setText(dataBean.getTime());
        // An unread count of 0 or less hides the badge.
        if (dataBean.getUnread() <= 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            // Counts from 1 to 99 show as the number, and anything above 99 shows "...". For
            // example, 150 becomes "...".
            tvCount.setText(dataBean.getUnread() > 99 ? "..." : String.valueOf(dataBean.getUnread()));
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("title", dataBean.getName());
                // The message id is concatenated into a String, so the receiving screen must read
                // "messid" as a String extra.
                intent.putExtra("messid", dataBean.getMsgId() + "");
                ActivityUtils.startActivity(intent);
            }
        });
    }
}
