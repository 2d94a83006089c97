/*
 * Shows notices the user has sent out, reusing MessageNotifyAdapter's row holder and its delete
 * callback type. Rows come from an internal list that setDataList replaces, addDataList extends
 * and removeItem shortens, each followed by a full refresh. Binding compares the row's OPERID with
 * the cached user's ID to decide whether a delete icon appears, and a row tap marks the entity
 * read before opening the detail page.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.MessageNotifyDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下发的通知列表: 点击进入通知详情(类型1024 "通知下发"), 发布者可删除
 */
public class NoticeIssuedAdapter extends RecyclerView.Adapter<MessageNotifyAdapter.MessageNotifyViewHolder> {

    /**
     * Owned by the adapter; callers' lists are copied in, never kept.
     */
    private final List<MessageNotifyEntity> dataList = new ArrayList<>();
    private MessageNotifyAdapter.OnClickDeleteItemListener onClickDeleteItemListener;

    public void setOnClickDeleteItemListener(MessageNotifyAdapter.OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    public void setDataList(List<MessageNotifyEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<MessageNotifyEntity> list) {
        // A null or empty page adds nothing and skips the refresh.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions, including NO_POSITION (-1), are ignored.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MessageNotifyAdapter.MessageNotifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_notify_item, parent, false);
        return new MessageNotifyAdapter.MessageNotifyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageNotifyAdapter.MessageNotifyViewHolder holder, int position) {
        final MessageNotifyEntity info = dataList.get(position);
        holder.tvTitle.setText(info.getPUBLISHDATE());
        holder.tvTime.setText(info.getPUBLISHTIME());
        holder.tvContent.setText(info.getTITLE());
        holder.tvClass.setText("下发到：" + info.getORGNAME());
        holder.tvName.setText(info.getOPERNAME());
        // READED 0 colors the header with colorPrimary; any other value uses colorMainBlack.
        holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(
                info.getREADED() == 0 ? R.color.colorPrimary : R.color.colorMainBlack));
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Delete appears only for notices whose OPERID equals the cached user's ID, and only while
        // a listener is set.
        if (info.getOPERID() == userInfo.getID() && onClickDeleteItemListener != null) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDeleteItemListener.onDeleteItem(holder.getAdapterPosition(), info);
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // Hidden rows also drop the listener a recycled holder may still carry.
            holder.ivDelete.setOnClickListener(null);
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is marked read and its row rebound before the page opens, so the
                // color is already updated on return.
                info.setREADED(1);
                notifyItemChanged(holder.getAdapterPosition());
                MessageNotifyDetailActivity.startMessageNotifyDetailActivity(v.getContext(), 1024, info, "通知下发");
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
