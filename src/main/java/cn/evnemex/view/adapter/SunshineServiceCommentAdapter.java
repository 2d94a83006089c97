/*
 * Shows the comments on a sunshine service as a RecyclerView list, one row per comment with user
 * name, time and content. Callers replace the whole list through setDataList, which copies the
 * given entries and redraws every row. Binding then reads from that copy by position.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.SunshineServiceCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 阳光服务的评论
 */
public class SunshineServiceCommentAdapter extends RecyclerView.Adapter<SunshineServiceCommentAdapter.CommentViewHolder> {

    /**
     * Owned copy of the comments. It is never reassigned, only cleared and refilled, so adapter
     * positions always index into it.
     */
    private final List<SunshineServiceCommentEntity> dataList = new ArrayList<>();

    public void setDataList(List<SunshineServiceCommentEntity> list) {
        dataList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the message board row layout, which must contain tv_name, tv_time and tv_content.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_board_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        SunshineServiceCommentEntity comment = dataList.get(position);
        holder.tvName.setText(comment.getUSERNAME());
        holder.tvTime.setText(comment.getCREATETIME());
        holder.tvContent.setText(comment.getCONTENT());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static final class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvContent;

        CommentViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
