/*
 * Shows the feedback entries on a homework as one vlayout section whose layout helper and view
 * type come from the caller. Each row shows the author, the time and the content, with a prefix
 * naming the reply target when there is one. Rows by the logged-in user show a delete control, and
 * a tap on a row by anyone else opens a reply. Both paths use one listener call whose first
 * argument says whether it is a delete. removeReplayItem updates the list once the listener has
 * removed an entry.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkReplayEntity;
import cn.evnemex.util.RxClickUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业反馈列表: 自己的反馈可删除, 点别人的反馈可回复
 */
public class HomeworkReplayAdapter extends DelegateAdapter.Adapter<HomeworkReplayAdapter.ReplayViewHolder> {

    private final int viewType;
    private final LayoutHelper layoutHelper;
    /**
     * Owned here; setReplayList and addReplayList copy incoming entries into it.
     */
    private final List<HomeworkReplayEntity> replayList = new ArrayList<>();
    private OnHandleReplyListener onHandleReplyListener;

    public HomeworkReplayAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.layoutHelper = layoutHelper;
    }

    public void setOnHandleReplyListener(OnHandleReplyListener onHandleReplyListener) {
        this.onHandleReplyListener = onHandleReplyListener;
    }

    /**
     * A null list clears all rows.
     */
    public void setReplayList(List<HomeworkReplayEntity> list) {
        replayList.clear();
        if (list != null) {
            replayList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addReplayList(List<HomeworkReplayEntity> list) {
        // Null or empty pages are ignored and cause no redraw.
        if (list != null && !list.isEmpty()) {
            replayList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeReplayItem(int position) {
        if (position >= 0 && position < replayList.size()) {
            replayList.remove(position);
            // Redraws every row, not just the removed one, so the positions held by the click
            // handlers match the shorter list.
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the caller's helper each time, so that helper alone decides this section's
        // layout.
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public ReplayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_replay_item, parent, false);
        return new ReplayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplayViewHolder holder, int position) {
        final int itemPosition = position;
        final HomeworkReplayEntity info = replayList.get(position);
        holder.tvName.setText(info.getUserName());
        holder.tvTime.setText(info.getDate());
        // With a reply name set, the content reads "回复", then the name, then ": " and the content;
        // without one it is the content alone.
        if (TextUtils.isEmpty(info.getReplyName())) {
            holder.tvContent.setText(info.getContent());
        } else {
            holder.tvContent.setText("回复" + info.getReplyName() + ": " + info.getContent());
        }
        // Compares the author with the cached user ID. This one flag controls both the delete
        // control and whether a row tap opens a reply.
        boolean mine = info.getUserId() == AppUserCacheInfo.getUserId();
        holder.tvDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // Bound on every row, but a GONE view cannot be tapped, so only the user's own rows can
        // report a delete.
        RxClickUtil.handleViewClick(holder.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandleReplyListener != null) {
                    // Reports isDelete true, with an empty title.
                    onHandleReplyListener.onHandleReply(true, itemPosition, info, "");
                }
            }
        });
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the user's own rows do nothing here.
                if (onHandleReplyListener != null && !mine) {
                    // Reports isDelete false, with the title "回复" followed by the author's name
                    // for the reply prompt.
                    onHandleReplyListener.onHandleReply(false, itemPosition, info, "回复" + info.getUserName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return replayList.size();
    }

    public static final class ReplayViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvDelete;

        public ReplayViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface OnHandleReplyListener {
        /**
         * position is the row index from the last bind, which is the value removeReplayItem
         * expects.
         */
        void onHandleReply(boolean isDelete, int position, HomeworkReplayEntity info, String title);
    }
}
