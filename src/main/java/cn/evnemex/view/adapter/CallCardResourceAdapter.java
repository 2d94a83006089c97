/*
 * Draws one block of a vlayout page in which every item has the same view type, chosen per adapter
 * instance from the five TYPE_ constants and positioned by the supplied LayoutHelper.
 * getItemViewType reports that single type for every position, so onCreateViewHolder inflates the
 * matching layout and RecommendViewHolder looks up only that layout's child views.
 * onBindViewHolder then branches on the instance's viewType to fill those views from the untyped
 * data field. setData swaps the data and item count and asks RecyclerView to rebind the whole
 * block.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.util.UIUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡资源多类型适配器，每个实例只对应一种布局类型
 */
public class CallCardResourceAdapter extends DelegateAdapter.Adapter<CallCardResourceAdapter.RecommendViewHolder> {

    /**
     * Type codes are used both as the adapter's fixed item type and as the key RecommendViewHolder
     * uses to decide which child views to look up.
     */
    public static final int TYPE_TOP_INFO = 1;
    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_DIVIDER_LINE = 4;
    public static final int TYPE_MORE_RESOURCE_INFO = 5;
    private View.OnClickListener onClickModifyAvatarListener;
    private BasePresenter presenter;

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The expected shape of data depends on viewType: a List for top info, recommend list and
     * more-resource items, and a String for a group title. A null value makes binding skip filling
     * the views.
     */
    private Object data; //补充一个数据源
    private int viewCount;//布局数目
    private LayoutHelper layoutHelper;//布局管理
    private int viewType;//布局类型，对应下面的TYPE_TOP_INFO ~ TYPE_MORE_RESOURCE_INFO等

    /**
     * Supplying data here means the first bind can already use it, without a later setData call.
     */
    public CallCardResourceAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object obj) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = obj;
        this.notifyDataSetChanged();
    }

    /**
     * 构造方法
     *
     * @param viewType     布局样式
     * @param viewCount    显示条数
     * @param layoutHelper 布局管理
     */
    public CallCardResourceAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        // Data stays null until setData is called, so every bind branch that checks data leaves
        // its views as inflated.
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * DelegateAdapter asks for this helper to place the block; the instance passed to the
     * constructor is returned unchanged.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For a type code outside the five constants no branch matches, nothing is inflated and
        // the holder stays null.
        RecommendViewHolder viewHolder = null;
        if (viewType == TYPE_TOP_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_card_top_info_item, parent, false);
            viewHolder = new RecommendViewHolder(view, viewType);
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            // Recommend-list and more-resource items share this layout, which is why the holder
            // looks up the same views for both.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false);
            viewHolder = new RecommendViewHolder(view, viewType);
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item, parent, false);
            viewHolder = new RecommendViewHolder(view, viewType);
        } else if (viewType == TYPE_DIVIDER_LINE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
            viewHolder = new RecommendViewHolder(view, viewType);
        } else if (viewType == TYPE_MORE_RESOURCE_INFO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false);
            viewHolder = new RecommendViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        if (this.viewType == TYPE_TOP_INFO) {
            UIUtils.getContext();
            // Only this branch reads by position. data must then be a List with at least viewCount
            // elements, otherwise get throws IndexOutOfBoundsException.
            if (this.data != null) {
                ((List) this.data).get(position);
            }
        } else if (this.viewType == TYPE_RECOMMEND_LIST) {
            if (this.data != null) {
                // The cast is unchecked because of generic erasure. It only fails with
                // ClassCastException if data is not a List at all.
                List<String> dataList = (List<String>) this.data;
                holder.tvCallCardTitle.setText("跟我一起学汉字");
                holder.tvCallCardDec.setText("拼音是淮南子的基础...");
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText("99人参加");
                List<String> headData = new ArrayList<>();
                headData.add("https://b-ssl.duitang.com/uploads/item/201410/09/20141009224754_AswrQ.jpeg");
                headData.add("https://b-ssl.duitang.com/uploads/item/201807/11/20180711132927_QLhNh.thumb.700_0.jpeg");
                Context context = UIUtils.getContext();
                // Index 0 fills ivThreeHead, 1 fills ivTwoHead and 2 fills ivOneHead. With the two
                // URLs above, only the first two slots are loaded and made visible, and ivOneHead
                // keeps the visibility its layout gives it.
                for (int i = 0; i < headData.size(); i++) {
                    if (i == 0) {
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headData.get(i)).into(holder.ivThreeHead);
                    } else if (i == 1) {
                        Glide.with(context).load(headData.get(i)).into(holder.ivTwoHead);
                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        holder.ivOneHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headData.get(i)).into(holder.ivOneHead);
                    }
                }
                //TODO 假数据
            }
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            // Title text comes from data as a String, not from the position, so every item in a
            // title block shows the same text.
            setColumnGroupTitle(holder);
        } else if (this.viewType == TYPE_MORE_RESOURCE_INFO) {
            if (this.data != null) {
                List<String> dataList = (List<String>) this.data;
                holder.tvCallCardTitle.setText("跟我一起学汉字");
                holder.tvCallCardDec.setText("拼音是淮南子的基础...");
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText("99人参加");
                List<String> headData = new ArrayList<>();
                headData.add("https://b-ssl.duitang.com/uploads/item/201410/09/20141009224754_AswrQ.jpeg");
                headData.add("https://b-ssl.duitang.com/uploads/item/201807/11/20180711132927_QLhNh.thumb.700_0.jpeg");
                Context context = UIUtils.getContext();
                for (int i = 0; i < headData.size(); i++) {
                    if (i == 0) {
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headData.get(i)).into(holder.ivThreeHead);
                    } else if (i == 1) {
                        Glide.with(context).load(headData.get(i)).into(holder.ivTwoHead);
                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        holder.ivOneHead.setVisibility(View.VISIBLE);
                        Glide.with(context).load(headData.get(i)).into(holder.ivOneHead);
                    }
                }
                //TODO 假数据
            }
        }
    }

    /**
     * 栏目相关数据设置
     *
     * @param holder
     */
    private void setColumnGroupTitle(RecommendViewHolder holder) {
        // If data is null or not a String, the title view keeps whatever text it already has.
        if (this.data != null) {
            if (data instanceof String) {
                String groupName = (String) this.data;
                holder.tvColumnTitle.setText(groupName);
            }
        }
    }

    /**
     * Only the fields for the type passed to the constructor are looked up, and the rest stay
     * null. Each bind branch must therefore touch only the fields of its own type.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvColumnTitle;
        TextView tvCallCardTitle;
        RelativeLayout flowLayout;
        TextView tvCallCardDec;
        TextView tvCallCardNum;
        TextView tvJoin;
        ImageView ivOneHead;
        ImageView ivTwoHead;
        ImageView ivThreeHead;

        public RecommendViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TOP_INFO) {
                tvName = itemView.findViewById(R.id.tv_name);
            } else if (viewType == TYPE_RECOMMEND_LIST || viewType == TYPE_MORE_RESOURCE_INFO) {
                tvCallCardTitle = itemView.findViewById(R.id.tv_call_card_title);
                flowLayout = itemView.findViewById(R.id.flow_layout_one);
                tvCallCardDec = itemView.findViewById(R.id.tv_call_card_dec);
                tvCallCardNum = itemView.findViewById(R.id.tv_call_card_num);
                tvJoin = itemView.findViewById(R.id.tv_join);
                ivOneHead = itemView.findViewById(R.id.iv_one_head);
                ivTwoHead = itemView.findViewById(R.id.iv_two_head);
                ivThreeHead = itemView.findViewById(R.id.iv_three_head);

            } else if (viewType == TYPE_GROUP_TITLE) {
                // The group-title layout's tv_title view is stored in tvColumnTitle. tvTitle is
                // not assigned here.
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * The item count comes from viewCount alone, not from the size of data. For example,
     * setData(list, 3) shows three items even if the list holds more.
     */
    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * Returning the same code for every position makes each item in this block share one layout
     * and one binding branch.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * 刷新方法
     *
     * @param obj       数据源
     * @param viewCount 需要显示的布局数量
     */
    public void setData(Object obj, int viewCount) {
        // Data and count are both replaced before the notify call, so the rebind sees the new
        // values together. A caller wanting one title row would pass, for example, a group name
        // and 1.
        this.data = obj;
        this.viewCount = viewCount;
        this.notifyDataSetChanged();
    }
}
