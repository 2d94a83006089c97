/*
 * A RecyclerView adapter shows a ranking as one header row followed by one row per remaining
 * entry. The header holds the current user's own rank, a top-three podium and filter spinners.
 * setDataList keeps the whole list for the podium and copies the entries from index 3 on into the
 * body list, and addDataList appends later pages to that body list. functionType "1" selects score
 * mode (user names, scores, a group spinner, a rules link), and any other value selects department
 * activity mode. Spinner picks are reported through the GroupListerner given to
 * setGroupTitemListerner, and the isInit flag decides whether a header bind rebuilds the spinners.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.DepentEntity;
import cn.evnemex.model.ProjectTypeEntity;
import cn.evnemex.model.RankEntity;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.WebViewActivity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.jaredrummler.materialspinner.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is the header row, and positions from headCount on map to dataList index position
 * minus headCount.
 */
public class IntegralSortAdapter extends RecyclerView.Adapter<IntegralSortAdapter.RecommendViewHolder> {
    /**
     * Item 类型
     */
    private static final int HEAD_ITEM = 1;
    /**
     * View-type codes returned by getItemViewType; the view holder also stores them to choose
     * which views to look up.
     */
    private static final int MAIN_ITEM = 2;
    /**
     * Number of header rows ahead of the list entries; it is 1 and never changed here, so
     * getItemCount is the body size plus one.
     */
    private int headCount = 1;
    private Context context;
    private BasePresenter presenter;
    /**
     * When true, binding the header rebuilds the spinner adapters and listeners; setDataList
     * always overwrites it, and addDataList overwrites it only when given data.
     */
    private boolean isInit;
    /**
     * "1" selects the score ranking; any other value, including this empty default, selects the
     * department activity ranking.
     */
    private String functionType = "";
    private View.OnClickListener onClickModifyAvatarListener;
    /**
     * Adapter of the date spinner, used by its listener to look up the selected entry.
     */
    private ProjectAndTypeSpinnerAdapter projectAdapter;
    /**
     * Shared by the group spinner and the department spinner; only one of them is built per bind,
     * chosen by functionType.
     */
    private ProjectAndTypeSpinnerAdapter projectAdapter1;
    /**
     * Last selected index of each spinner, written by the selection listeners: department, group,
     * date in department mode, date in score mode.
     */
    private int classActivePosition = 0;
    private int scorePosition = 0;
    private int dateclassPosition = 0;
    private int datescorePosition = 0;
    /**
     * Sources for the group spinner (score mode) and the department spinner (other modes); they
     * are read each time that spinner is built, so they must be non-null then.
     */
    private List<ChatConversationEntity> grouplist;
    private List<DepentEntity.DEPLISTBean> depentdatas;

    /**
     * subList is a view of the entries after the first three of the last list given to
     * setDataList; headList holds that whole list for the podium.
     */
    List<RankEntity.DATABean.UlBean> subList = null;
    List<RankEntity.DATABean.UlBean> headList = null;

    private GroupListerner groupListerner;
    /**
     * The current user's own rank shown in the header; in score mode the podium is filled only
     * when it is non-null.
     */
    RankEntity.DATABean.MYRANKBean myrank;

    /**
     * Stores the spinner sources and the mode; dataList starts empty, so at first the adapter
     * shows only the header.
     */
    public IntegralSortAdapter(Context context, String functionType, List<ChatConversationEntity> grouplist, List<DepentEntity.DEPLISTBean> depentdatas, boolean isInit) {
        this.context = context;
        this.functionType = functionType;
        this.grouplist = grouplist;
        this.depentdatas = depentdatas;
        this.isInit = isInit;
    }

    /**
     * Replaces the content. Example: a 10-entry list keeps all 10 in headList and copies entries 3
     * to 9 into dataList, giving 7 body rows and getItemCount 8; with 3 or fewer entries dataList
     * stays empty and only the header shows.
     */
    public void setDataList(List<RankEntity.DATABean.UlBean> list, RankEntity.DATABean.MYRANKBean myrank, boolean isInit) {
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            this.myrank = myrank;
            this.headList = list;
            if (list.size() > 3) {
                // subList is backed by list, but addAll copies its elements into dataList, so
                // later changes to dataList leave list as it was.
                subList = list.subList(3, list.size());
                dataList.addAll(subList);
            }
            notifyDataSetChanged();
            this.isInit = isInit;
        } else {
            // Null or empty input clears both the body and the stored podium list but still
            // updates myrank, so the header can show the user's rank without a podium.
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            if (!UIUtils.isListEmpty(headList)) {
                // Clears the stored list object itself rather than dropping the reference.
                headList.clear();
            }
            this.myrank = myrank;
            notifyDataSetChanged();
            this.isInit = isInit;
        }
    }

    /**
     * Appends a further page after the current body rows; headList and myrank stay unchanged, so
     * the podium keeps the first three of the setDataList list. Null or empty input changes
     * nothing, not even isInit.
     */
    public void addDataList(List<RankEntity.DATABean.UlBean> list, boolean isInit) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
            this.isInit = isInit;
        }
    }

    /**
     * Returns the live body list, not a copy; changing it without a notify call leaves the
     * RecyclerView out of step.
     */
    public List<RankEntity.DATABean.UlBean> getDataList() {
        return dataList;
    }

    /**
     * Java runs field initializers before the constructor body, so this list exists for every
     * method even though it is declared below some of them.
     */
    private List<RankEntity.DATABean.UlBean> dataList = new ArrayList<RankEntity.DATABean.UlBean>();

    @Override
    @NonNull
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflates the header layout or the row layout and passes the type to the holder, so the
        // holder looks up the views that layout contains.
        switch (type) {
            case HEAD_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.integral_sore_top_info_item, null);
                return new RecommendViewHolder(view, HEAD_ITEM);
            case MAIN_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.sort_list_item, null);
                return new RecommendViewHolder(view, MAIN_ITEM);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, final int position) {
        if (holder.type == HEAD_ITEM) {
            // Spinners are rebuilt only while isInit is true, so binds with isInit false keep the
            // existing spinner adapters and selection.
            if (isInit) {
                initDateSpinner(holder.spinnerData);
            }
            // Placeholder name, replaced by the user's name below when myrank is present.
            holder.tvNameTop.setText("头部");
            if ("1".equals(functionType)) {
                if (isInit) {
                    initSpinner(holder.spinnerClass);
                }
                holder.tvRules.setText("积分规则");
                holder.iv_hint.setVisibility(View.VISIBLE);
                holder.tv_active.setVisibility(View.GONE);
            } else {
                // Department mode fills the podium from headList whether or not myrank is present,
                // using department names and activity values.
                if (isInit) {
                    initDepentSpinner(holder.spinnerClass);
                }
                holder.tvRules.setText("");
                holder.iv_hint.setVisibility(View.GONE);
                holder.tv_active_value_one.setVisibility(View.VISIBLE);
                holder.tv_active_value_two.setVisibility(View.VISIBLE);
                holder.tv_active_value_three.setVisibility(View.VISIBLE);
                holder.tv_active.setVisibility(View.VISIBLE);
                if (!UIUtils.isListEmpty(headList)) {
                    // Slot mapping: headList index 0 goes to the "two" views, index 1 to "one" and
                    // index 2 to "three". With one entry only slot two is visible; the other slots
                    // are reset and made INVISIBLE, so they keep their space in the layout.
                    if (headList.size() < 2) {
                        holder.tv_class_two.setText(headList.get(0).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH(),
                                R.mipmap.default_head, holder.ivCoverTwo);
                        // Example: an activity value of 12 shows as 活跃12, while the reset slots
                        // show the fixed text 活跃 0.
                        holder.tv_active_value_two.setText("活跃" + headList.get(0).getACTIVITY());
                        holder.tv_class_one.setText("");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                                R.mipmap.default_head, holder.ivCoverOne);
                        holder.tv_active_value_one.setText("活跃 0");
                        holder.tv_class_three.setText("");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                                R.mipmap.default_head, holder.ivCoverThree);
                        holder.tv_active_value_three.setText("活跃 0");
                        holder.rl_three.setVisibility(View.INVISIBLE);
                        holder.rl_one.setVisibility(View.INVISIBLE);
                        holder.rl_two.setVisibility(View.VISIBLE);
                    } else if (headList.size() < 3) {
                        holder.tv_class_one.setText(headList.get(1).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH(),
                                R.mipmap.default_head, holder.ivCoverOne);
                        holder.tv_class_two.setText(headList.get(0).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH(),
                                R.mipmap.default_head, holder.ivCoverTwo);
                        holder.tv_active_value_one.setText("活跃" + headList.get(1).getACTIVITY());
                        holder.tv_active_value_two.setText("活跃" + headList.get(0).getACTIVITY());
                        holder.rl_one.setVisibility(View.VISIBLE);
                        holder.rl_two.setVisibility(View.VISIBLE);
                        holder.rl_three.setVisibility(View.INVISIBLE);
                        holder.tv_class_three.setText("");
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                                R.mipmap.default_head, holder.ivCoverThree);
                        holder.tv_active_value_three.setText("活跃 0");
                    } else {
                        // With three or more entries only the first three fill the podium; entries
                        // from index 3 on appear as body rows through dataList.
                        holder.tv_class_one.setText(headList.get(1).getDEPNAME());
                        holder.tv_class_two.setText(headList.get(0).getDEPNAME());
                        holder.tv_class_three.setText(headList.get(2).getDEPNAME());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH(),
                                R.mipmap.default_head, holder.ivCoverOne);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH(),
                                R.mipmap.default_head, holder.ivCoverTwo);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(2).getIMGPATH(),
                                R.mipmap.default_head, holder.ivCoverThree);
                        holder.tv_active_value_one.setText("活跃" + headList.get(1).getACTIVITY());
                        holder.tv_active_value_two.setText("活跃" + headList.get(0).getACTIVITY());
                        holder.tv_active_value_three.setText("活跃" + headList.get(2).getACTIVITY());
                        holder.rl_three.setVisibility(View.VISIBLE);
                        holder.rl_one.setVisibility(View.VISIBLE);
                        holder.rl_two.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without podium data the three slots are GONE, collapsing their space.
                    holder.rl_three.setVisibility(View.GONE);
                    holder.rl_one.setVisibility(View.GONE);
                    holder.rl_two.setVisibility(View.GONE);
                }
            }

            // The user's own rank block; in score mode it also gates the podium, which is filled
            // only inside this branch.
            if (myrank != null) {
                holder.tvNameTop.setText(myrank.getUSERNAME());
                // An empty or null score shows 0 rather than a blank.
                if (!TextUtils.isEmpty(myrank.getSCORE())){
                    holder.tvScore.setText(myrank.getSCORE());
                }else {
                    holder.tvScore.setText("0");
                }
                // Concatenating with an empty string forces the text overload of setText, whatever
                // type the rank has.
                holder.tvLevel.setText(myrank.getRANK() + "");
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), myrank.getIMGPATH(),
                        R.mipmap.default_head, holder.ivCovertop);
                if (!UIUtils.isListEmpty(headList)) {
                    // Score mode uses the same slot mapping as department mode but shows user
                    // names and scores; unused slots get the literal text null.
                    if ("1".equals(functionType)) {
                        if (headList.size() < 2) {
                            holder.tv_class_two.setText(headList.get(0).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH(),
                                    R.mipmap.default_head, holder.ivCoverTwo);
                            holder.tv_class_one.setText("null");
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                                    R.mipmap.default_head, holder.ivCoverOne);
                            holder.tv_class_three.setText("null");
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                                    R.mipmap.default_head, holder.ivCoverThree);
                            holder.tv_active_value_two.setText("" + headList.get(0).getSCORE());
                            holder.rl_three.setVisibility(View.INVISIBLE);
                            holder.rl_one.setVisibility(View.INVISIBLE);
                            holder.rl_two.setVisibility(View.VISIBLE);
                        } else if (headList.size() < 3) {
                            holder.tv_class_one.setText(headList.get(1).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH(),
                                    R.mipmap.default_head, holder.ivCoverOne);
                            holder.tv_class_two.setText(headList.get(0).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH(),
                                    R.mipmap.default_head, holder.ivCoverTwo);
                            holder.tv_class_three.setText("null");
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                                    R.mipmap.default_head, holder.ivCoverThree);
                            holder.tv_active_value_one.setText("" + headList.get(1).getSCORE());
                            holder.tv_active_value_two.setText("" + headList.get(0).getSCORE());
                            holder.rl_three.setVisibility(View.INVISIBLE);
                            holder.rl_one.setVisibility(View.VISIBLE);
                            holder.rl_two.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_class_one.setText(headList.get(1).getUSERNAME());
                            holder.tv_class_two.setText(headList.get(0).getUSERNAME());
                            holder.tv_class_three.setText(headList.get(2).getUSERNAME());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(1).getIMGPATH(),
                                    R.mipmap.default_head, holder.ivCoverOne);
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(0).getIMGPATH(),
                                    R.mipmap.default_head, holder.ivCoverTwo);
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), headList.get(2).getIMGPATH(),
                                    R.mipmap.default_head, holder.ivCoverThree);
                            holder.tv_active_value_one.setText("" + headList.get(1).getSCORE());
                            holder.tv_active_value_two.setText("" + headList.get(0).getSCORE());
                            holder.tv_active_value_three.setText("" + headList.get(2).getSCORE());
                            holder.rl_three.setVisibility(View.VISIBLE);
                            holder.rl_one.setVisibility(View.VISIBLE);
                            holder.rl_two.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // This else pairs with the headList check, so it runs in either mode when
                    // myrank is present and headList is empty.
                    holder.rl_three.setVisibility(View.GONE);
                    holder.rl_one.setVisibility(View.GONE);
                    holder.rl_two.setVisibility(View.GONE);
                }
            } else {
                // The block is hidden when myrank is null, but the functionType check below sets
                // its final visibility.
                holder.rl_root.setVisibility(View.GONE);
            }

            // rl_root is visible only in score mode, whatever myrank holds.
            if ("1".equals(functionType)) {
                holder.rl_root.setVisibility(View.VISIBLE);
            } else {
                holder.rl_root.setVisibility(View.GONE);
            }

        } else {
            // Body rows start after the header, so adapter position 1 maps to dataList index 0.
            int tempPosition = position - headCount;
            // If dataList is empty, nothing in the row is set.
            if (!UIUtils.isListEmpty(dataList)) {
                RankEntity.DATABean.UlBean bean = dataList.get(tempPosition);
                holder.tvName.setText(bean.getUSERNAME());
                // Score mode shows rank, user name, score and avatar, and keeps tv_active hidden.
                if ("1".equals(functionType)) {
                    holder.tv_active.setVisibility(View.GONE);
                    holder.tvLevelList.setText(bean.getRANK() + "");
                    holder.tvName.setText("" + bean.getUSERNAME());
                    holder.tvScoreList.setText("" + bean.getSCORE());
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), bean.getIMGPATH(),
                            R.mipmap.default_head, holder.ivCover);
                } else {
                    // Department mode shows level, department name and activity, and always passes
                    // an empty image path with the default_head placeholder.
                    holder.tv_active.setVisibility(View.VISIBLE);
                    holder.tvLevelList.setText("" + bean.getDEPLEVEL());
                    holder.tvName.setText("" + bean.getDEPNAME());
                    holder.tvScoreList.setText("" + bean.getACTIVITY());
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "",
                            R.mipmap.default_head, holder.ivCover);

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per dataList entry; the header is counted even when dataList
        // is empty.
        return getMainBodySize() + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_ITEM;
        }
        return MAIN_ITEM;
    }


    /**
     * Holds the views of either layout; only the fields of its own type are looked up and the rest
     * stay null, so bind code must branch on type before using them.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {


        TextView tvTitle;
        TextView tv_hint;
        TextView tv_rules;
        TextView tvRules;
        ImageView iv_hint;
        ImageView ivBgOne;
        CircleImageView ivCoverOne;
        ImageView ivBgTwo;
        CircleImageView ivCoverTwo;
        ImageView ivBgThree;
        CircleImageView ivCoverThree;
        LinearLayout rlTopContainer;
        TextView tvLevel;
        CircleImageView ivCovertop;
        TextView tvNameTop;
        TextView tvScore;
        MaterialSpinner spinnerClass;
        MaterialSpinner spinnerData;
        TextView tv_class_one;
        TextView tv_class_two;
        TextView tv_class_three;
        TextView tv_active_value_one;
        TextView tv_active_value_two;
        TextView tv_active_value_three;
        TextView tv_active;
        RelativeLayout rl_root;
        LinearLayout ll_depent;
        LinearLayout ll_date;
        RelativeLayout rl_two;
        RelativeLayout rl_three;
        RelativeLayout rl_one;

        ImageView ivCover;
        TextView tvName;
        TextView tvLevelList;
        RelativeLayout llRoot;
        TextView tvScoreList;
        /**
         * Set from the view type at creation; onBindViewHolder branches on it rather than on
         * position.
         */
        int type;

        public RecommendViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            if (type == HEAD_ITEM) {
                tvRules = itemView.findViewById(R.id.tv_rules);
                iv_hint = itemView.findViewById(R.id.iv_hint);
                ivBgOne = itemView.findViewById(R.id.iv_bg_one);
                ivCoverOne = itemView.findViewById(R.id.iv_cover_one);
                ivBgTwo = itemView.findViewById(R.id.iv_bg_two);
                ivCoverTwo = itemView.findViewById(R.id.iv_cover_two);
                ivBgThree = itemView.findViewById(R.id.iv_bg_three);
                ivCoverThree = itemView.findViewById(R.id.iv_cover_three);
                rlTopContainer = itemView.findViewById(R.id.rl_top_container);
                tvLevel = itemView.findViewById(R.id.tv_level);
                // Both layouts use the ids iv_cover, tv_name, tv_level and tv_score, so the header
                // keeps them in separate fields (ivCovertop, tvNameTop, tvLevel, tvScore) from the
                // row fields.
                ivCovertop = itemView.findViewById(R.id.iv_cover);
                tvNameTop = itemView.findViewById(R.id.tv_name);
                tvScore = itemView.findViewById(R.id.tv_score);
                spinnerClass = itemView.findViewById(R.id.spinner_class);
                spinnerData = itemView.findViewById(R.id.spinner_data);
                tv_class_one = itemView.findViewById(R.id.tv_class_one);
                tv_class_two = itemView.findViewById(R.id.tv_class_two);
                tv_class_three = itemView.findViewById(R.id.tv_class_three);
                tv_active_value_one = itemView.findViewById(R.id.tv_active_value_one);
                tv_active_value_two = itemView.findViewById(R.id.tv_active_value_two);
                tv_active_value_three = itemView.findViewById(R.id.tv_active_value_three);
                tv_active = itemView.findViewById(R.id.tv_active);
                rl_root = itemView.findViewById(R.id.rl_root);
                ll_depent = itemView.findViewById(R.id.ll_depent);
                ll_date = itemView.findViewById(R.id.ll_date);
                rl_two = itemView.findViewById(R.id.rl_two);
                rl_three = itemView.findViewById(R.id.rl_three);
                rl_one = itemView.findViewById(R.id.rl_one);
                // The rules text and the hint icon open the same web page, built from the app base
                // URL plus a fixed relative path and titled with the rules label.
                tvRules.setOnClickListener(v -> WebViewActivity.startWebViewActivity(UIUtils.getContext(), "积分规则", AppUserCacheInfo.getAppBaseUrl() + "frontstage/jifen/jfgz.html"));
                iv_hint.setOnClickListener(v -> WebViewActivity.startWebViewActivity(UIUtils.getContext(), "积分规则", AppUserCacheInfo.getAppBaseUrl() + "frontstage/jifen/jfgz.html"));
            } else if (type == MAIN_ITEM) {
                // Row views; tv_active is shared with the header field of the same name because
                // both layouts contain it.
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvName = itemView.findViewById(R.id.tv_name);
                tvLevelList = itemView.findViewById(R.id.tv_level);
                llRoot = itemView.findViewById(R.id.ll_root);
                tvScoreList = itemView.findViewById(R.id.tv_score);
                tv_active = itemView.findViewById(R.id.tv_active);
            }

        }
    }

    /**
     * Builds a fixed five-entry period list with ids 1 to 5 in list order and preselects index 1,
     * the entry with id 2. A pick reports the key date with the entry id and index, then stores
     * the index in the field for the current mode.
     */
    private void initDateSpinner(MaterialSpinner spinnerf) {
        List<ProjectTypeEntity> list = new ArrayList<>();

        ProjectTypeEntity entity = new ProjectTypeEntity();
        entity.setName("昨日");
        entity.setId(1L);
        ProjectTypeEntity entity1 = new ProjectTypeEntity();
        entity1.setName("本周");
        entity1.setId(2L);
        ProjectTypeEntity entity2 = new ProjectTypeEntity();
        entity2.setName("上周");
        entity2.setId(3L);
        ProjectTypeEntity entity3 = new ProjectTypeEntity();
        entity3.setName("本月");
        entity3.setId(4L);
        ProjectTypeEntity entity4 = new ProjectTypeEntity();
        entity4.setName("本年");
        entity4.setId(5L);


        list.add(entity);
        list.add(entity1);
        list.add(entity2);
        list.add(entity3);
        list.add(entity4);

        // The list built above is never empty, so this check always passes and projectAdapter is
        // set.
        if (!UIUtils.isListEmpty(list)) {
            projectAdapter = new ProjectAndTypeSpinnerAdapter(context, list);
            spinnerf.setAdapter(projectAdapter);
        }
        spinnerf.setSelectedIndex(1);
        spinnerf.setGravity(Gravity.CENTER);
        spinnerf.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinnerf.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter != null) {
                    ProjectTypeEntity project = projectAdapter.getItemEntity(view.getSelectedIndex());
                    int position1 = view.getSelectedIndex();
                    // Called without a null check, so the callback has to be registered before the
                    // user picks an entry.
                    groupListerner.setGroupListerner("date", project.getId(), view.getSelectedIndex(), "", "");
                    if ("1".equals(functionType)) {
                        datescorePosition = position1;
                    } else {
                        dateclassPosition = position1;
                    }
                }
            }

        });
    }

    /**
     * Score-mode group spinner: one entry per grouplist item, holding its group id, its name and
     * its group type as text. A pick reports the key groupid with the id, the index and that group
     * type.
     */
    private void initSpinner(MaterialSpinner spinnerf) {
        List<ProjectTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < grouplist.size(); i++) {
            ChatConversationEntity chatConversationEntity = grouplist.get(i);
            long id = chatConversationEntity.getGroupId();
            String name = chatConversationEntity.getGroupName();
            ProjectTypeEntity entity = new ProjectTypeEntity();
            entity.setId(id);
            entity.setName(name);
            entity.setGrouptype(String.valueOf(chatConversationEntity.getGroupType()));
            list.add(entity);
        }

        // With an empty grouplist no adapter is set, and projectAdapter1 keeps whatever was built
        // before, possibly null, which the listener checks.
        if (!UIUtils.isListEmpty(list)) {
            projectAdapter1 = new ProjectAndTypeSpinnerAdapter(context, list);
            spinnerf.setAdapter(projectAdapter1);
        }

        spinnerf.setGravity(Gravity.CENTER);
        spinnerf.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinnerf.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter1 != null) {
                    ProjectTypeEntity project = projectAdapter1.getItemEntity(view.getSelectedIndex());
                    int position1 = view.getSelectedIndex();
                    groupListerner.setGroupListerner("groupid", project.getId(), view.getSelectedIndex(), "", project.getGrouptype());
                    scorePosition = position1;
                }
            }

        });
    }

    /**
     * Department spinner: each entry carries the department id, its name and its level as text in
     * other. A pick reports the key dependid with the id, the index and that level text, and
     * stores the index in classActivePosition.
     */
    private void initDepentSpinner(MaterialSpinner spinnerf) {
        List<ProjectTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < depentdatas.size(); i++) {
            DepentEntity.DEPLISTBean depentEntity = depentdatas.get(i);
            long id = depentEntity.getDepId();
            String name = depentEntity.getDepName();
            int depLevel = depentEntity.getDepLevel();
            ProjectTypeEntity entity = new ProjectTypeEntity();
            entity.setId(id);
            entity.setName(name);
            entity.setOther("" + depLevel);
            list.add(entity);
        }
        // As with the group spinner, an empty source leaves projectAdapter1 unchanged and sets no
        // adapter.
        if (!UIUtils.isListEmpty(list)) {
            projectAdapter1 = new ProjectAndTypeSpinnerAdapter(context, list);
            spinnerf.setAdapter(projectAdapter1);
        }

        spinnerf.setGravity(Gravity.CENTER);
        spinnerf.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinnerf.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (projectAdapter1 != null) {
                    ProjectTypeEntity project = projectAdapter1.getItemEntity(view.getSelectedIndex());
                    int position1 = view.getSelectedIndex();
                    groupListerner.setGroupListerner("dependid", project.getId(), view.getSelectedIndex(), project.getOther(), "");
                    classActivePosition = position1;
                }
            }

        });
    }


    /**
     * 获取 主体部分 长度
     */
    private int getMainBodySize() {
        return dataList.size();
    }

    /**
     * 判断当前位置是否是头部
     */
    private boolean isHead(int position) {
        // With headCount 1 only position 0 is the header; with headCount 0 no position would be.
        return headCount != 0 && position < headCount;

    }

    public interface GroupListerner {
        /**
         * Arguments: the key (date, groupid or dependid), the entry id, its index in the spinner,
         * the department level text or empty, and the group type text or empty.
         */
        void setGroupListerner(String groupid, long titemid, int titemposition, String other, String grouptype);
    }

    /**
     * Must be called before any spinner pick, since each selection listener calls the callback
     * directly.
     */
    public void setGroupTitemListerner(GroupListerner groupListerner) {
        this.groupListerner = groupListerner;
    }
}
