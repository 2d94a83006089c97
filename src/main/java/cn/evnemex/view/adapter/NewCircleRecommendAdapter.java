/*
 * Renders one section of a vlayout DelegateAdapter list in one of two modes fixed at construction.
 * The viewType field drives getItemViewType, onCreateViewHolder and onBindViewHolder alike, so
 * every row of one instance uses the same layout and holder fields. In TYPE_MINE mode each bind
 * clears and refills a container with one child view per card entry; in TYPE_HOT mode each
 * position binds one element of data. Both modes open CircleCallCardActivity on click, and the row
 * count comes from the caller, not from data.
 */
package cn.evnemex.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.CircleCallCardActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

/**
 * 推荐页的一段: TYPE_MINE 为一行"我的打卡"(MineCallCardEntity.LISTBean 列表), TYPE_HOT 为热门主题
 * 列表(RecommendEntity.LISTBean, 每行一个); 点击进入打卡主题页
 */
public class NewCircleRecommendAdapter extends DelegateAdapter.Adapter<NewCircleRecommendAdapter.RecommendViewHolder> {
    /**
     * Mode values for the constructor; any viewType other than TYPE_MINE is bound as TYPE_HOT.
     */
    public static final int TYPE_MINE = 1;
    public static final int TYPE_HOT = 2;

    private FragmentActivity activity;
    private int viewType;
    /**
     * Returned as-is by getItemCount. In TYPE_HOT mode it must not exceed data's size, since
     * position indexes data directly; in TYPE_MINE mode a single row holds every entry.
     */
    private int viewCount;
    private LinearLayoutHelper layoutHelper;
    /**
     * Untyped so one field serves both modes; it is cast to the element type matching viewType
     * when bound.
     */
    private List<?> data;
    private BasePresenter presenter;

    public NewCircleRecommendAdapter(FragmentActivity activity, int viewType, int viewCount, LinearLayoutHelper layoutHelper, List<?> data) {
        this.activity = activity;
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This parameter is what getItemViewType returned, which is the field, so the layout
        // always matches the mode.
        int layoutId = viewType == TYPE_MINE ? R.layout.layout_recommend_mine_item : R.layout.hot_recomment_list_item;
        return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        if (viewType == TYPE_MINE) {
            // Without this, rebinding the same row would stack a second set of topic views under
            // the first.
            holder.llTopics.removeAllViews();
            List<MineCallCardEntity.LISTBean> list = (List<MineCallCardEntity.LISTBean>) data;
            // With no entries only the empty hint shows, and the loop is skipped.
            if (UIUtils.isListEmpty(list)) {
                holder.tvEmpty.setVisibility(View.VISIBLE);
                return;
            }
            holder.tvEmpty.setVisibility(View.GONE);
            for (final MineCallCardEntity.LISTBean bean : list) {
                View view = UIUtils.addItemView(holder.llTopics, R.layout.call_card_tab_item);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                TextView tvNum = view.findViewById(R.id.tv_num);
                TextView tvTheme = view.findViewById(R.id.tv_theme);
                tvTheme.setText(bean.getTOPICNAME());
                // PUNCHTOTAL is concatenated with the suffix, e.g. 12 gives "12次打卡".
                tvNum.setText(bean.getPUNCHTOTAL() + "次打卡");
                tvNum.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImage(Glide.with(activity), bean.getICON(), R.mipmap.theme_default, ivIcon);
                view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 主题打卡按动态ID进入, 通用主题按主题ID进入
                        boolean action = !TextUtils.isEmpty(bean.getACTIONID());
                        // The same bean fields go into every call; only the second-to-last string
                        // changes, "1" when ACTIONID has text and "2" when TextUtils.isEmpty finds
                        // it null or empty.
                        CircleCallCardActivity.startCircleCallCardActivity(activity, bean.getTOPICID(), bean.getICON(),
                                bean.getTOPICNAME(), "", bean.getACTIONID(), action ? "1" : "2", false);
                    }
                });
            }
        } else {
            final RecommendEntity.LISTBean bean = ((List<RecommendEntity.LISTBean>) data).get(position);
            holder.tvTitle.setText(bean.getTOPICNAME());
            holder.tvDec.setText(bean.getSINTRO());
            // e.g. JOINTOTAL 30 shows "30人参加".
            holder.tvNum.setText(bean.getJOINTOTAL() + "人参加");
            holder.tvJoin.setText("+ 加入");
            GlideImageLoader.loadImage(Glide.with(activity), bean.getICON(), R.mipmap.ic_default_load, holder.ivCover);
            // One listener serves both the whole row and the join label, so both open the theme
            // page with the same arguments: the literal "hot" where the mine row passes the topic
            // name, the intro text, an empty action ID and mode "2".
            View.OnClickListener open = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleCallCardActivity.startCircleCallCardActivity(activity, bean.getTOPICID(), bean.getICON(),
                            "hot", bean.getSINTRO(), "", "2", false);
                }
            };
            holder.itemView.setOnClickListener(open);
            holder.tvJoin.setOnClickListener(open);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Only the fields for the mode given to the constructor are looked up; the others stay null,
     * so a holder must be bound in the mode it was created for.
     */
    static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTopics;
        TextView tvEmpty;
        TextView tvTitle;
        TextView tvDec;
        TextView tvNum;
        TextView tvJoin;
        ImageView ivCover;

        RecommendViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_MINE) {
                llTopics = itemView.findViewById(R.id.ll_topics);
                tvEmpty = itemView.findViewById(R.id.tv_empty);
            } else {
                tvTitle = itemView.findViewById(R.id.tv_call_card_title);
                tvDec = itemView.findViewById(R.id.tv_call_card_dec);
                tvNum = itemView.findViewById(R.id.tv_call_card_num);
                tvJoin = itemView.findViewById(R.id.tv_join);
                ivCover = itemView.findViewById(R.id.iv_cover);
            }
        }
    }
}
