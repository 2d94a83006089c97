/*
 * Backs a homework list, or a home-school interaction list, with its own copy of the entries.
 * setDataList fills the copy and addDataList extends it page by page. Each row shows the publish
 * date as its title, a fixed category label, the publisher and the homework title, and the date is
 * in the primary color while the entry is unread. A row tap first tells the listener and then
 * opens the homework detail screen, unless the adapter is in home-school mode. removeItem and the
 * two updateReadItem methods change rows in place once the caller has acted on a tap.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.activity.HomeWorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭作业(及家校互动)列表适配器
 */
public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder> {
    /**
     * Owned by the adapter: incoming lists are copied in, so later changes to the caller's list do
     * not show here.
     */
    private List<HomeworkEntity> homeworkList = new ArrayList<>();
    private OnClickDeleteItemListener onClickDeleteItemListener;
    private boolean homeSchoolLink = false;

    public void setDataList(List<HomeworkEntity> list) {
        // A null list leaves the current rows as they are, while an empty list clears them.
        if (list != null) {
            homeworkList.clear();
            homeworkList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<HomeworkEntity> list) {
        // Null or empty pages are ignored, so an empty last page causes no redraw.
        if (list != null && !list.isEmpty()) {
            homeworkList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 家校互动列表: 点击只回调监听, 不打开作业详情
     */
    public void setHomeSchoolLink(boolean homeSchoolLink) {
        this.homeSchoolLink = homeSchoolLink;
    }

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    @NonNull
    @Override
    public HomeworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_notify_item, parent, false);
        return new HomeworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkViewHolder holder, int position) {
        // Held by the click handlers below. removeItem rebinds the rows after a removal, so these
        // values stay in step with the list.
        final int adapterPosition = position;
        final HomeworkEntity info = homeworkList.get(position);
        holder.tvTitle.setText(info.getPUBLISHDATE());
        holder.tvClass.setText(homeSchoolLink ? "家校互动" : "家庭作业");
        holder.tvName.setText(info.getPUBLISHER());
        holder.tvContent.setText(info.getTITLE());
        // READED 0 means unread and gets the primary color. Once updateReadItem sets it to 1, the
        // row turns back to the main black.
        holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(
                info.getREADED() == 0 ? R.color.colorPrimary : R.color.colorMainBlack));
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // 只有发布者(老师)可以删除
        if (info.getOPERID() == userInfo.getID() && userInfo.getLOGINTYPE() == 2 && onClickDeleteItemListener != null) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDeleteItemListener.onDeleteItem(adapterPosition, info);
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // Removes any handler left on a recycled row that earlier showed a deletable entry.
            holder.ivDelete.setOnClickListener(null);
        }
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the detail screen opens, so it sees the tap first
                // in both modes.
                if (onClickDeleteItemListener != null) {
                    onClickDeleteItemListener.onClickItem(adapterPosition, info);
                }
                // In home-school mode the tap ends with the listener call.
                if (!homeSchoolLink) {
                    HomeWorkDetailActivity.startHomeWorkDetailActivity(v.getContext(), info);
                }
            }
        });
    }

    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            homeworkList.remove(position);
            notifyItemRemoved(position);
            // Rebinds every row after the removed one so their stored positions drop by one. For
            // example, removing row 2 of 5 leaves 4 rows and refreshes rows 2 and 3, which were
            // rows 3 and 4.
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    /**
     * 按位置标记已读
     */
    public void updateReadItem(int position) {
        // Positions out of range, including -1, are ignored.
        if (position >= 0 && position < getItemCount()) {
            homeworkList.get(position).setREADED(1);
            notifyItemChanged(position);
        }
    }

    /**
     * 按作业ID标记已读
     */
    public void updateReadItem(long id) {
        // A linear search that marks only the first row with that ID. An unknown ID changes
        // nothing.
        for (int i = 0; i < homeworkList.size(); i++) {
            if (homeworkList.get(i).getID() == id) {
                updateReadItem(i);
                break;
            }
        }
    }

    public static final class HomeworkViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvClass;
        ImageView ivDelete;
        TextView tvName;
        TextView tvContent;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvClass = itemView.findViewById(R.id.tv_class);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnClickDeleteItemListener {
        /**
         * Fires from the delete icon, with the row position from the last bind and the entry.
         */
        void onDeleteItem(int position, HomeworkEntity info);

        /**
         * Fires on any row tap, in both modes, with the row position from the last bind and the
         * entry.
         */
        void onClickItem(int position, HomeworkEntity info);
    }
}
