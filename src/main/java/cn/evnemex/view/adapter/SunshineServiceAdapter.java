/*
 * Lists service posts with title, content, author, time and comment count, from a list the adapter
 * owns. setDataList replaces it and addDataList appends a page, each with a full refresh, and a
 * row tap opens SunshineServiceDetailActivity with the tapped entity.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.SunshineServiceEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.SunshineServiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 阳光服务列表, 点击进入详情(评论)
 */
public class SunshineServiceAdapter extends RecyclerView.Adapter<SunshineServiceAdapter.ServiceViewHolder> {

    private final List<SunshineServiceEntity> dataList = new ArrayList<>();

    /**
     * A null argument clears the list and shows no rows.
     */
    public void setDataList(List<SunshineServiceEntity> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<SunshineServiceEntity> list) {
        // A null or empty page changes nothing and skips the refresh.
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sunshine_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        final SunshineServiceEntity info = dataList.get(position);
        holder.tvTitle.setText(info.getTITLE());
        holder.tvContent.setText(info.getCONTENT());
        holder.tvName.setText(info.getUSERNAME());
        holder.tvTime.setText(info.getPUBLISHTIME());
        // The count is appended after a space, e.g. 3 gives "评论 3".
        holder.tvComment.setText("评论 " + info.getCOMMENTCOUNT());
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is captured at bind time, so the detail page gets the entity this holder
                // last showed, without a position lookup.
                SunshineServiceDetailActivity.startSunshineServiceDetailActivity(v.getContext(), info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up all five text views once at creation, so binding only sets text.
     */
    static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvName;
        final TextView tvTime;
        final TextView tvComment;

        ServiceViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
