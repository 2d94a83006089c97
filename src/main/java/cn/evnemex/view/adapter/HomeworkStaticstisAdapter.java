/*
 * Feeds one section of a vlayout DelegateAdapter page with homework statistics rows. A row is one
 * of three kinds: a summary of counts, a section title, or a grade row (positions 0 to 4) that
 * shows a count, a percentage and a progress bar. Each instance holds one view type, a row count
 * and its LayoutHelper, and getItemViewType reports that single type for every position.
 * onCreateViewHolder inflates the matching layout, StatisticsViewHolder looks up only the views
 * that type uses, and onBindViewHolder branches on the stored type to read the shared data object.
 * setData replaces the data and the row count together and triggers a full rebind.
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
import cn.evnemex.model.HomeStaticsEntity;
import cn.evnemex.util.UIUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.mvp.BasePresenter;

public class HomeworkStaticstisAdapter extends DelegateAdapter.Adapter<HomeworkStaticstisAdapter.StatisticsViewHolder> {
    /**
     * The five type constants drive layout choice in onCreateViewHolder, view lookup in the holder
     * constructor and the branch taken in onBindViewHolder, so a new type must be handled in all
     * three places.
     */
    public static final int TYPE_TOP_INFO = 1;
    public static final int SELF_EVALUATION = 2;
    public static final int TEACHER_EVALUATION = 3;
    public static final int TYPE_TEACHER_TITLE = 4;
    public static final int TYPE_SELE_TITLE = 5;
    DateListerner dateListerner;
    private boolean isinit = true;

    /**
     * Fixed for the life of the instance; onBindViewHolder branches on this field rather than on
     * the holder, so every row of one adapter is bound the same way.
     */
    private int viewType;
    /**
     * Returned as the item count; the grade-row types only fill positions 0 to 4, so a count above
     * 5 yields rows where no grade branch runs.
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    private View.OnClickListener onClickModifyAvatarListener;
    private BasePresenter presenter;
    /**
     * Its expected class depends on viewType: a HWCENSUSBean for TYPE_TOP_INFO and a whole
     * HomeStaticsEntity for the two evaluation types; title rows never read it.
     */
    private Object data;
    /**
     * Only the five-argument constructor sets this; the evaluation branches pass it to Glide and
     * read display metrics from it, while the top-info branch uses UIUtils.getContext() instead.
     */
    private Context context;
    private String time;

    /**
     * Leaves data and context null, which suits title rows and the top-info row (shown as all
     * zeros until setData supplies a HWCENSUSBean).
     */
    public HomeworkStaticstisAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Use this form for the evaluation types, since binding them dereferences both data and
     * context.
     */
    public HomeworkStaticstisAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data, Context context) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.context = context;
        notifyDataSetChanged();
    }

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Hands vlayout the helper supplied at construction; it decides how this section's rows
        // are placed on the page.
        return layoutHelper;
    }

    @NonNull
    @Override
    public StatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both evaluation types share one item layout and both title types share another; only the
        // binding differs. A type outside 1 to 5 matches no branch and returns null.
        StatisticsViewHolder holder = null;
        if (viewType == TYPE_TOP_INFO) {//上面部分统计信息栏
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_statistics_topinfo, parent, false);
            holder = new StatisticsViewHolder(itemView, viewType);
        } else if (viewType == SELF_EVALUATION) {//自行批改
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_statics_info_item, parent, false);
            holder = new StatisticsViewHolder(itemView, viewType);
        } else if (viewType == TEACHER_EVALUATION) {//老师批改
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_statics_info_item, parent, false);
            holder = new StatisticsViewHolder(itemView, viewType);
        } else if (viewType == TYPE_TEACHER_TITLE) {//老师批改title
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_statics_title, parent, false);
            holder = new StatisticsViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SELE_TITLE) {//自己批改title
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_statics_title, parent, false);
            holder = new StatisticsViewHolder(itemView, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsViewHolder holder, int position) {
        if (viewType == TYPE_TOP_INFO) {
            // Shadows the context field, so this branch works even when the adapter was built
            // without a context.
            Context context = UIUtils.getContext();
            if (data != null) {
                // The cast requires data to be the census bean itself, not the enclosing
                // HomeStaticsEntity that the evaluation branches expect.
                HomeStaticsEntity.DATABean.HWCENSUSBean entity = (HomeStaticsEntity.DATABean.HWCENSUSBean) data;
                int allhwnum = entity.getALLHWNUM();
                // Appending an empty string turns each int into its decimal text, e.g. 12 becomes
                // "12".
                holder.tvHomworknum.setText(allhwnum + "");
                holder.tv_homwork_commit.setText(entity.getISSUBNUM() + "");
                holder.tv_homworknum_uncommit.setText(entity.getUNSUBNUM() + "");
                holder.tv_homwork_commit_lv.setText(entity.getSUBCNT() + "");
                holder.tv_homworknum_pigai.setText(entity.getCHECKNUM() + "");
                holder.tv_homworknum_teacher.setText(entity.getTCHECKNUM() + "");
                holder.tv_homworknum_self_pg.setText(entity.getPCHECKNUM() + "");
                holder.tv_homworknum_teacher_pg.setText(entity.getCORCNT() + "");
            } else {
                // With no data every summary figure shows "0", so the row can render before
                // statistics arrive.
                holder.tvHomworknum.setText("0");
                holder.tv_homwork_commit.setText("0");
                holder.tv_homworknum_uncommit.setText("0");
                holder.tv_homwork_commit_lv.setText("0");
                holder.tv_homworknum_pigai.setText("0");
                holder.tv_homworknum_teacher.setText("0");
                holder.tv_homworknum_self_pg.setText("0");
                holder.tv_homworknum_teacher_pg.setText("0");
            }

        } else if (viewType == SELF_EVALUATION) {
            //自行批阅
            holder.tvHint.setText("获得优秀作业的勋章");
            // Stays 0 unless both the grade count and the checked-homework count are non-zero,
            // which makes the bar zero pixels wide.
            float progress = 0;
            // Requires data to be the full HomeStaticsEntity; the census supplies the denominator
            // and PHWSCORE supplies the per-grade counts.
            HomeStaticsEntity entity = (HomeStaticsEntity) data;
            HomeStaticsEntity.DATABean.HWCENSUSBean hwcensus = entity.getDATA().getHWCENSUS();
            // This local named data shadows the field, so from here on data means the PHWSCORE
            // bean, and the null test below checks only that bean.
            HomeStaticsEntity.DATABean.PHWSCOREBean data = entity.getDATA().getPHWSCORE();
            if (data != null) {
                //判断多少颗
                int num = hwcensus.getPCHECKNUM();
                // Position picks the grade: 0 to 4 map to the A to E counts, each with its own
                // icon, encouragement text and bar colours.
                if (position == 0) {
                    int scoreNum = data.getASCORE();
                    // A zero count or a zero denominator both show "0%"; testing num first for
                    // zero avoids an integer division by zero in the else branch.
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        // Fraction of the screen width the coloured bar will cover, e.g. 3 A
                        // grades out of 7 checked gives about 0.4286.
                        progress = (float) scoreNum / num;
                        // Integer arithmetic truncates, so 3 out of 7 computes 300 / 7 = 42 and
                        // shows "42%", while the bar uses the unrounded float.
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是A的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                } else if (position == 1) {
                    // Same rule as position 0, applied to the B count.
                    int scoreNum = data.getBSCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }

                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是B的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    // Same rule applied to the C count.
                    int scoreNum = data.getCSCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }

                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是C的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    // Same rule applied to the D count.
                    int scoreNum = data.getDSCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }

                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是D的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                } else if (position == 4) {
                    // Same rule applied to the E count; positions above 4 skip all five branches
                    // and reach the width step with progress 0.
                    int scoreNum = data.getESCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是E的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                // Bar width is the full screen width times the fraction, rounded up; e.g. 1080 px
                // and 3/7 gives ceil(462.857) = 463 px.
                int realWidth = context.getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                lp.width = (int) Math.ceil(realWidth * progress);
                // Height is set in raw pixels, not density-scaled units, so its visible size
                // varies by screen density.
                lp.height = 25;
                holder.tv_front.setLayoutParams(lp);
            } else {//PHWSCORE为null时显示0颗
                if (position == 0) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                } else if (position == 1) {

                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                } else if (position == 4) {

                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                // Instead of a zero-width bar this branch draws a fixed stub at 6.5% of the
                // screen, e.g. ceil(1080 * 0.065) = 71 px on a 1080 px screen.
                int realWidth = context.getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                lp.width = (int) Math.ceil(realWidth * 0.065);
                lp.height = 25;
                holder.tv_front.setLayoutParams(lp);
            }
        } else if (viewType == TEACHER_EVALUATION) {
            // Same precondition as the self-evaluation branch: data must be the full
            // HomeStaticsEntity with a non-null DATA part.
            HomeStaticsEntity entity = (HomeStaticsEntity) data;
            HomeStaticsEntity.DATABean.HWCENSUSBean hwcensus = entity.getDATA().getHWCENSUS();
            // Shadows the data field; the null test below is on the PHWSCORE bean, not on the
            // field.
            HomeStaticsEntity.DATABean.PHWSCOREBean data = entity.getDATA().getPHWSCORE();
            //判断多少颗
            if (data != null) {
                // Declared inside the non-null branch here; it still stays 0 whenever either count
                // is zero.
                float progress = 0;
                //老师批阅
                holder.tvHint.setText("获得优秀作业的勋章");
                // Percentages in this section divide by the teacher-checked count rather than the
                // self-checked one; the rest of the arithmetic matches the self-evaluation branch.
                int num = hwcensus.getTCHECKNUM();
                if (position == 0) {
                    int scoreNum = data.getASCORE();
                    // As above, a zero count or a zero denominator shows "0%" and never reaches
                    // the division.
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        // Truncating integer percent, e.g. 5 of 8 gives 500 / 8 = 62 and shows
                        // "62%".
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是A的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                } else if (position == 1) {
                    // B count, with the same zero handling and truncation.
                    int scoreNum = data.getBSCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是B的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    // C count, with the same rules.
                    int scoreNum = data.getCSCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是C的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    // D count, with the same rules.
                    int scoreNum = data.getDSCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是D的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                } else if (position == 4) {
                    // E count, with the same rules.
                    int scoreNum = data.getESCORE();
                    if(scoreNum==0){
                        holder.tv_rate.setText("0%");
                    }else if (num==0){
                        holder.tv_rate.setText("0%");
                    }else {
                        progress = (float) scoreNum / num;
                        holder.tv_rate.setText(scoreNum*100/num+"%");
                    }
                    holder.tv_level_num.setText("X " + scoreNum);// 这儿是E的个数 在PHWSCORE
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                // Same width rule as the self-evaluation section: screen width times the fraction,
                // rounded up, e.g. 720 px and 0.5 gives 360 px.
                int realWidth = context.getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                lp.width = (int) Math.ceil(realWidth * progress);
                lp.height = 25;
                holder.tv_front.setLayoutParams(lp);
            } else {
                if (position == 0) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                } else if (position == 1) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");

                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                } else if (position == 4) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X " + 0);
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                int realWidth = context.getResources().getDisplayMetrics().widthPixels;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                // Fixed 6.5% stub, matching the self-evaluation null case, so both sections look
                // the same before scores exist.
                lp.width = (int) Math.ceil(realWidth * 0.065);
                lp.height = 25;
                holder.tv_front.setLayoutParams(lp);
            }
        } else if (viewType == TYPE_TEACHER_TITLE) {
            // Title rows ignore data and position and set fixed text only.
            holder.tvTitle.setText("老师批改给予的作业评级");
        } else if (viewType == TYPE_SELE_TITLE) {
            holder.tvTitle.setText("自行批改给予的作业评级");
        }

    }

    @Override
    public int getItemCount() {
        // Row count comes only from the constructor or setData, not from the data object, so the
        // two must be kept consistent by the caller.
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so one instance never mixes row kinds; a page
        // shows several kinds by stacking separate instances.
        return viewType;
    }

    /**
     * Replaces the data and the count together, then rebinds every row; the new data must be of
     * the class the view type expects (see the data field).
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    /**
     * Holds view references for all row kinds, but the constructor fills only those for the type
     * it is built with; the rest stay null, so a holder must be bound with the same type it was
     * created for.
     */
    public static final class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomworknum;
        TextView tvHint;
        TextView tv_homwork_commit;
        TextView tv_homworknum_uncommit;
        TextView tv_homwork_commit_lv;
        TextView tv_homworknum_pigai;
        TextView tv_homworknum_teacher;
        TextView tv_homworknum_self_pg;
        TextView tv_homworknum_teacher_pg;

        TextView tvTitle;

        TextView tv_front;
        TextView tv_bottom;
        ImageView iv_front_icon;
        RelativeLayout rl_progress;
        ImageView iv_level;
        TextView boom_hint;
        TextView tv_level_num;
        TextView tv_rate;

        /**
         * The viewType argument decides which layout ids are looked up; it must match the layout
         * inflated in onCreateViewHolder, or findViewById finds no views for the ids used.
         */
        public StatisticsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TOP_INFO) {
                tvHomworknum = (TextView) itemView.findViewById(R.id.tv_homworknum);
                tv_homwork_commit = (TextView) itemView.findViewById(R.id.tv_homwork_commit);
                tv_homworknum_uncommit = (TextView) itemView.findViewById(R.id.tv_homworknum_uncommit);
                tv_homwork_commit_lv = (TextView) itemView.findViewById(R.id.tv_homwork_commit_lv);
                tv_homworknum_pigai = (TextView) itemView.findViewById(R.id.tv_homworknum_pigai);
                tv_homworknum_teacher = (TextView) itemView.findViewById(R.id.tv_homworknum_teacher);
                tv_homworknum_self_pg = (TextView) itemView.findViewById(R.id.tv_homworknum_self_pg);
                tv_homworknum_teacher_pg = (TextView) itemView.findViewById(R.id.tv_homworknum_teacher_pg);
            } else if (viewType == SELF_EVALUATION || viewType == TEACHER_EVALUATION) {
                tvHint = (TextView) itemView.findViewById(R.id.tv_hint);

                tv_front = (TextView) itemView.findViewById(R.id.tv_front);
                tv_bottom = (TextView) itemView.findViewById(R.id.tv_bottom);
                iv_front_icon = (ImageView) itemView.findViewById(R.id.iv_front_icon);
                rl_progress = (RelativeLayout) itemView.findViewById(R.id.rl_progress);

                iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
                boom_hint = (TextView) itemView.findViewById(R.id.boom_hint);
                tv_level_num = (TextView) itemView.findViewById(R.id.tv_level_num);
                tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
            } else if (viewType == TYPE_TEACHER_TITLE || viewType == TYPE_SELE_TITLE) {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    public void setDateListerner(DateListerner dateListerner) {
        this.dateListerner = dateListerner;
    }

    /**
     * Callback whose single method takes a start date, an end date and a search date as strings;
     * setDateListerner stores one instance in the package-visible field.
     */
    public interface DateListerner {
        void setDateListerner(String startDate, String endDate, String searchDate);
    }

}
