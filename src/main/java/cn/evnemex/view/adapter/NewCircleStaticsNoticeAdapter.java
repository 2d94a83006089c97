/*
 * Lists members who have not checked in, each with avatar and name. The remind string fixed in the
 * constructor decides, for every row, whether a selection mark shows and whether a row tap is
 * reported. Selection lives on each bean's selected flag, which setSelectedAll sets here and other
 * code can change before calling updateLinkUserItem. Avatar taps are reported separately with the
 * member's user ID.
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
import cn.evnemex.model.StatisticsBean;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 未打卡成员: 头像、姓名; 可提醒时(remind 为 "1")显示选中标记, 点击切换选中, 点击头像查看打卡记录
 */
public class NewCircleStaticsNoticeAdapter extends RecyclerView.Adapter<NewCircleStaticsNoticeAdapter.NoticeViewHolder> {

    /**
     * Replaced, not mutated, by setDataList, which stores a copy; getLinkUserList hands out this
     * same list, so changes made through it affect the rows.
     */
    private List<StatisticsBean.DATABean.NOCLOCKLISTBean> linkUserList = new ArrayList<>();
    private final String remind;
    private OnClickRecyclerViewItemListener onClickItemListener;
    private HeadListerner headListerner;

    public NewCircleStaticsNoticeAdapter(String remind) {
        this.remind = remind;
    }

    public void setDataList(List<StatisticsBean.DATABean.NOCLOCKLISTBean> list) {
        // A null argument becomes an empty list, so getItemCount reads 0 instead of failing.
        linkUserList = list == null ? new ArrayList<StatisticsBean.DATABean.NOCLOCKLISTBean>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickRecyclerViewItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setHeadListerner(HeadListerner headListerner) {
        this.headListerner = headListerner;
    }

    public List<StatisticsBean.DATABean.NOCLOCKLISTBean> getLinkUserList() {
        return linkUserList;
    }

    public StatisticsBean.DATABean.NOCLOCKLISTBean getLinkUser(int position) {
        return linkUserList.get(position);
    }

    /**
     * Only redraws; it does not touch the bean, so a selection change must already be made on the
     * bean at that position.
     */
    public void updateLinkUserItem(int position) {
        notifyItemChanged(position);
    }

    public void setSelectedAll(boolean selected) {
        for (StatisticsBean.DATABean.NOCLOCKLISTBean user : linkUserList) {
            user.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statics_notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final NoticeViewHolder holder, int position) {
        final StatisticsBean.DATABean.NOCLOCKLISTBean user = linkUserList.get(position);
        holder.tvName.setText(user.getUSERNAME());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), user.getIMGPATH(), R.mipmap.default_head, holder.ivHead);
        // Compared with "1".equals, so a null remind simply turns the mark off.
        if ("1".equals(remind)) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            // The mark image follows the bean's isSelected flag at bind time.
            holder.ivCheck.setImageResource(user.isSelected() ? R.mipmap.ic_media_checked : R.mipmap.ic_media_unchecked);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        // The position is read at click time, so it tracks moves since binding;
                        // RecyclerView reports NO_POSITION (-1) if the row is being removed.
                        onClickItemListener.onClickItem(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            holder.ivCheck.setVisibility(View.GONE);
            // Clears any listener left on a recycled holder.
            holder.itemView.setOnClickListener(null);
        }
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headListerner != null) {
                    // user is captured at bind time, so the ID matches the bean this holder last
                    // showed.
                    headListerner.setUncardHeadListerner(user.getUSERID());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkUserList.size();
    }

    /**
     * Receives the user ID of the tapped avatar.
     */
    public interface HeadListerner {
        void setUncardHeadListerner(String id);
    }

    static final class NoticeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        ImageView ivCheck;

        NoticeViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
