/*
 * Renders one section of a check-in statistics screen inside a vlayout DelegateAdapter. Each
 * instance is built for a single view type and reports it for every position, so the header, class
 * tab strip, checked-in list, not-checked-in lists and title rows come from separate instances
 * stacked by the parent. The untyped data field is cast according to that type when binding, so
 * callers must pass the matching shape: a list of ScanResultEntity, RankThreeEntity.LISTBean,
 * CLOCKEDLISTBean or NOCLOCKLISTBean, or a String title. User actions leave through DateListerner
 * as a command string plus arguments. For TYPE_CALL_UNCARD_LIST_COPY a nested
 * NewCircleStaticsNoticeAdapter shows a grid, and selectedUserList is kept in step with its item
 * and select-all choices for callers of getSelectedUser.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.ScanResultEntity;
import cn.evnemex.model.StatisticsBean;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.StaticsTimeActivity;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.List;

public class CallCardStaticstisAdapter extends DelegateAdapter.Adapter<CallCardStaticstisAdapter.StatisticsViewHolder> {

    /**
     * Row count reported by getItemCount; for list types it must not exceed the size of the list
     * in data, because binding reads data.get(position).
     */
    private int viewCount;

    private BasePresenter presenter;
    /**
     * Untyped payload whose runtime type depends on viewType; it is cast without checks except in
     * setColumnGroupTitle.
     */
    private Object data;

    /**
     * The one type this instance renders; getItemViewType returns it for every position, so
     * onCreateViewHolder always receives this value.
     */
    private int viewType;
    private View.OnClickListener onClickModifyAvatarListener;
    public static final int TYPE_TOP_INFO = 0x0001;//顶部信息类型
    public static final int TYPE_CALL_UNCARD_LIST = 0x0002;//未打卡列表
    public static final int TYPE_GROUP_TITLE = 0x0003;//分类标题
    public static final int TYPE_DIVIDER_LINE = 0x0004;//分割线

    public static final int TYPE_CALL_CARDED_LIST = 0x0005;//打卡列表
    public static final int TYPE_GROUP_INFO = 0x0006;//班级TAB
    public static final int TYPE_CALL_UNCARD_LIST_COPY = 0x0007;//未打卡列表
    /**
     * actionid, publishtime, topicId and topicType are filled by setThemType and only forwarded to
     * StaticsTimeActivity from the header's time label.
     */
    private String actionid;
    private String publishtime;
    private String topicId;
    private String topicType;

    private LayoutHelper layoutHelper;




    /**
     * Not-checked-in users currently selected in the nested grid: item taps add or remove one,
     * select-all replaces the contents, select-none empties it; getSelectedUser hands out this
     * same list object.
     */
    private List<StatisticsBean.DATABean.NOCLOCKLISTBean> selectedUserList = new ArrayList<>();

    /**
     * Read only by TYPE_GROUP_INFO: when false the tab strip is not bound at all and only a log
     * line is written.
     */
    private boolean isinit=true;

    /**
     * Flipped to true on the first select-all change; both branches of that listener then call
     * setSelectAllChange the same way.
     */
    private boolean isAllSelect = false;

    private boolean isFirsrClick = true;

    /**
     * Raised while an item tap unchecks the select-all box in code, so the checkbox listener
     * returns early instead of deselecting every other user.
     */
    private boolean isItemClickUncheck = false;

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public CallCardStaticstisAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }



    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }



    /**
     * time is shown in the header as the check-in date and, for TYPE_CALL_UNCARD_LIST_COPY, the
     * value "1" reveals the select-all row and is also passed to the nested grid adapter.
     */
    public CallCardStaticstisAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data,boolean isinit,String time) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.isinit=isinit;
        this.time=time;
        notifyDataSetChanged();
    }

    private String time;


    /**
     * Must be called before the header's time label is tapped, otherwise StaticsTimeActivity
     * receives null ids.
     */
    public void setThemType(String type, String id,String actionid,String publishtime) {
        topicType=type;
        topicId=id;
        this.actionid=actionid;
        this.publishtime=publishtime;

    }




    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public StatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null if viewType matches none of the branches below.
        StatisticsViewHolder holder = null;

        if (viewType==TYPE_TOP_INFO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_circle_call_card_statistics,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);
        }else if (viewType==TYPE_GROUP_INFO){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_info_item,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);

        }else if (viewType==TYPE_CALL_CARDED_LIST){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statistic_item,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);
        }else if (this.viewType==TYPE_GROUP_TITLE){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);
        }else if (viewType==TYPE_DIVIDER_LINE){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);
        }

        else if (viewType==TYPE_CALL_UNCARD_LIST){
            // Not-checked-in rows share layout_statistic_item with the checked-in rows, and the
            // holder looks up the same four views for both.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statistic_item,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);
        }else  if (viewType== TYPE_CALL_UNCARD_LIST_COPY){
            // The copy type inflates statics_info_item and shares the rv_tab, ll_all and
            // ck_box_all lookups with TYPE_GROUP_INFO.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.statics_info_item,parent,false);
            holder = new StatisticsViewHolder(itemView,viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsViewHolder holder, int position) {
        if (viewType == TYPE_TOP_INFO) {//处理顶部信息数据
            final Context context=UIUtils.getContext();
            if (data != null) {
               // Position indexes the ScanResultEntity list directly, so the list needs at least
               // viewCount entries.
               final ScanResultEntity item = ((List<ScanResultEntity>) data).get(position);
                holder.tvName.setText(item.getName());
                holder.tv_time.setText("打卡日期:"+time);
                holder.tv_time_staticsa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StaticsTimeActivity.startStaticsTimeActivityy(context,actionid,topicId,topicType,publishtime);

                    }
                });
                holder.tvPoints.setText("打卡人数："+item.getNums()+" | 魅力值"+ item.getTotals());

                // The card-data click is wired only if a listener is already set at bind time;
                // setting one later needs a rebind. It sends "date" with empty arguments.
                if (dateListerner!=null) {
                    RxClickUtil.handleViewClick(holder.ll_card_data, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dateListerner.setDateListerner("date", "", "");

                        }
                    });
                }
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), item.getImg(),
                        R.mipmap.default_head, holder.iv_cover);


            }
        } else if (viewType == TYPE_GROUP_INFO) {
            // The tab list is rebuilt on each bind by converting every RankThreeEntity entry into
            // a ThemeEntity.LISTBean; GCID goes through Integer.parseInt, so a non-numeric GCID
            // throws NumberFormatException here.
            if (isinit) {
                List<RankThreeEntity.LISTBean> mbeans = (List<RankThreeEntity.LISTBean>) data;
                final List<ThemeEntity.LISTBean> mlist = new ArrayList<>();

                for (int i = 0; i < mbeans.size(); i++) {
                    ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                    bean.setTYPEID(Integer.parseInt(mbeans.get(i).getGCID()));
                    bean.setTYPENAME(mbeans.get(i).getGCNAME());
                    bean.setTYPE(mbeans.get(i).getTYPE());
                    mlist.add(bean);

                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rv_tab.setLayoutManager(layoutManager);
                final ThemeTabAdapter finalAdapter = new ThemeTabAdapter(UIUtils.getContext(), mlist, R.layout.add_group_tab_item);
                holder.rv_tab.setAdapter(finalAdapter);


                // A tap marks that tab selected, redraws the strip, then sends "group" with the
                // tab's TYPEID as text and its TYPE.
                finalAdapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
                    @Override
                    public void setItemListenre(int position) {
                        finalAdapter.setSelectedPosition(position);
                        finalAdapter.notifyDataSetChanged();
                        if (dateListerner!=null) {
                            dateListerner.setDateListerner("group", "" + mlist.get(position).getTYPEID(), mlist.get(position).getTYPE());
                        }
                    }
                });
            }else {
                Log.d("qqq", "onBindViewHolder: "+isinit);
            }

        }  else if (viewType == TYPE_CALL_CARDED_LIST) {
        if (data != null) {
            final List<StatisticsBean.DATABean.CLOCKEDLISTBean> beans = (List<StatisticsBean.DATABean.CLOCKEDLISTBean>) data;
                holder.tvTime.setVisibility(View.GONE);
                holder.tvTitleName.setText(beans.get(position).getUSERNAME());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), beans.get(position).getIMGPATH(),
                        R.mipmap.default_head, holder.ivHead);
            // Status 1 hides the badge at full opacity, status 2 shows the "补" badge with the head
            // at 0.8 alpha; any other status leaves badge and alpha as the recycled view last had
            // them.
            int status=beans.get(position).getSTATUS();
            if (status==1){
                holder.tvCard.setVisibility(View.GONE);
                holder.ivHead.setAlpha(1f);

            }else if (status==2){
                holder.tvCard.setText("补");
                holder.tvCard.setVisibility(View.VISIBLE);
                holder.ivHead.setAlpha((float) 0.8);
            }
                if (dateListerner != null) {
                    holder.ivHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bound position is captured, so the tap sends "jump" with that
                            // row's USERID.
                            dateListerner.setDateListerner("jump", "" + beans.get(position).getUSERID(), "");
                        }
                    });
                }
            }
        }

        else if (viewType == TYPE_CALL_UNCARD_LIST) {
            if (data != null) {
                final List<StatisticsBean.DATABean.NOCLOCKLISTBean> beans = (List<StatisticsBean.DATABean.NOCLOCKLISTBean>) data;
                holder.tvTime.setVisibility(View.GONE);
                holder.tvTitleName.setText(beans.get(position).getUSERNAME());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), beans.get(position).getIMGPATH(),
                        R.mipmap.default_head, holder.ivHead);
                if (dateListerner != null) {
                    holder.ivHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same as the checked-in list but sends "uncardjump".
                            dateListerner.setDateListerner("uncardjump", "" + beans.get(position).getUSERID(), "");
                        }
                    });
                }

            }

        }else  if (viewType==TYPE_GROUP_TITLE){
            setColumnGroupTitle(holder);

        }
        else if (viewType==TYPE_CALL_UNCARD_LIST_COPY){
            if (data != null) {
                final List<StatisticsBean.DATABean.NOCLOCKLISTBean> listbeans = (List<StatisticsBean.DATABean.NOCLOCKLISTBean>) data;
                // The select-all row appears only when time equals "1"; any other value, including
                // null, hides it.
                if (("1").equals(time)){
                    holder.ll_all.setVisibility(View.VISIBLE);
                    holder.ck_box_all.setVisibility(View.VISIBLE);
                }else {
                    holder.ll_all.setVisibility(View.GONE);
                    holder.ck_box_all.setVisibility(View.GONE);
                }

                // A null or empty list leaves whatever the grid showed before untouched.
                if (!UIUtils.isListEmpty(listbeans)) {
                    // Five heads per row.
                    GridLayoutManager layoutManager = new GridLayoutManager(UIUtils.getContext(), 5);
                    holder.rv_tab.setLayoutManager(layoutManager);

                    final NewCircleStaticsNoticeAdapter finalAdapter = new NewCircleStaticsNoticeAdapter(time);
                    finalAdapter.setDataList(listbeans);
                    holder.rv_tab.setAdapter(finalAdapter);
                    // The listener is detached first so the setChecked(true) below cannot fire a
                    // listener left over from an earlier bind; each bind then starts with every
                    // user selected and selectedUserList replaced by the nested adapter's list.
                    holder.ck_box_all.setOnCheckedChangeListener(null);
                    setSelectAllChange(finalAdapter, true);
                    holder.ck_box_all.setChecked(true);
                    finalAdapter.setHeadListerner(new NewCircleStaticsNoticeAdapter.HeadListerner() {
                        @Override
                        public void setUncardHeadListerner(String id) {
                            // dateListerner must be set before a head is tapped here, since this
                            // call has no null check.
                            dateListerner.setDateListerner("uncardjump", id,"");

                        }
                    });

                    finalAdapter.setOnClickItemListener(new OnClickRecyclerViewItemListener() {
                        @Override
                        public void onClickItem(int position) {
                            // Toggles one user. Example: five users all selected, tapping one
                            // deselects it, leaves four in selectedUserList and unchecks the
                            // select-all box under the guard so the other four stay selected;
                            // tapping it again selects it and appends it.
                            StatisticsBean.DATABean.NOCLOCKLISTBean selectedLinkUserBean = finalAdapter.getLinkUser(position);
                            if (selectedLinkUserBean.isSelected()) {
                                selectedLinkUserBean.setSelected(false);
                                selectedUserList.remove(selectedLinkUserBean);
                                isItemClickUncheck = true;
                                holder.ck_box_all.setChecked(false);
                                isItemClickUncheck = false;
                            } else {
                                selectedLinkUserBean.setSelected(true);
                                //添加到选中列表中
                                addSelectedUser(selectedLinkUserBean);
                            }
                            //刷新被点击的关联用户
                            finalAdapter.updateLinkUserItem(position);
                        }
                    });

                    // Checking the box selects every user and copies them into selectedUserList;
                    // unchecking clears the list and deselects every user.
                    holder.ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isItemClickUncheck) {
                                return;
                            }
                            if (!isAllSelect){
                                isAllSelect = true;
                                //通知adapter设置全选/全不选
                                setSelectAllChange(finalAdapter, isChecked);
                            }else{
                                //通知adapter设置全选/全不选
                                setSelectAllChange(finalAdapter, isChecked);
                            }
                        }
                    });
                }
            }
        }



    }

    /**
     * Only a String payload is applied: it becomes a bold title with the mark icon and the "more"
     * label hidden; any other payload leaves the row as inflated.
     */
    private void setColumnGroupTitle(StatisticsViewHolder holder) {
        if (data != null && data instanceof String) {
            String title = (String) data;
            holder.tvColumnTitle.setText(title);
            holder.tvColumnTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.ivMark.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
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
     * Replaces payload and row count together with a full refresh; data must match the type this
     * instance was built with.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    /**
     * Single outlet for user actions: the first argument is the command ("date", "group", "jump"
     * or "uncardjump"), the second an id or empty, the third a type or empty.
     */
    DateListerner dateListerner;
    public void setDateListerner(DateListerner dateListerner) {
        this.dateListerner = dateListerner;
    }

    public interface DateListerner {
        void setDateListerner(String string, String date,String type);
    }

    /**
     * Returns the internal list itself, so later selection changes show through it.
     */
    public List<StatisticsBean.DATABean.NOCLOCKLISTBean> getSelectedUser(){
        return selectedUserList;
    }

    /**
     * 添加选中的用户
     */
    public void addSelectedUser(StatisticsBean.DATABean.NOCLOCKLISTBean selectedLinkUserBean){
        // No duplicate check; the item toggle only calls this for a user that was not selected.
        selectedUserList.add(selectedLinkUserBean);
    }

    /**
     * 清空选中的用户
     */
    public void removeAllSelectedUserList(){
        if (!selectedUserList.isEmpty()){
            selectedUserList.clear();
        }
    }
    /**
     * 选中全部
     */
    public void addAllSelectedUserList(List<StatisticsBean.DATABean.NOCLOCKLISTBean> selectedUserList){
        // Replaces the contents with the elements of the given list; the argument list itself is
        // not kept.
        if (!this.selectedUserList.isEmpty()){
            this.selectedUserList.clear();
        }
        this.selectedUserList.addAll(selectedUserList);
    }
    /**
     * Which fields are looked up depends on the viewType passed in; fields of other types stay
     * null.
     */
    public static final class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvHint;
        //===============================顶部统计信息======================================
        TextView tvName;
        TextView tvPoints;
        LinearLayout ll_card_data;
        ImageView iv_cover;
        TextView tv_time;
        TextView tv_time_staticsa;






        TextView tvTitleName;
        TextView tvTime;
        ImageView ivHead;
        RecyclerView  rv_tab;
        TextView tvColumnTitle;
        ImageView ivMark;
        TextView tvMore;
        TextView tvCard;

        LinearLayout ll_all;
        CheckBox ck_box_all;
        MaterialCalendarView calendarView;

        public StatisticsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TOP_INFO) {//设置顶部信息类型
                tvName = itemView.findViewById(R.id.tv_user_name);
                tvPoints = itemView.findViewById(R.id.tv_user_points);
                ll_card_data = itemView.findViewById(R.id.ll_card_data);
                iv_cover = itemView.findViewById(R.id.iv_cover);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_time_staticsa = itemView.findViewById(R.id.tv_time_staticsa);
                calendarView = itemView.findViewById(R.id.calendarView);

            }

            else  if (viewType==TYPE_CALL_CARDED_LIST){
                ivHead = itemView.findViewById(R.id.iv_head);
                tvTitleName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvCard=itemView.findViewById(R.id.tv_card);
            }
            else  if (viewType==TYPE_CALL_UNCARD_LIST){
                ivHead = itemView.findViewById(R.id.iv_head);
                tvTitleName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvCard=itemView.findViewById(R.id.tv_card);
            }
            else if (viewType==TYPE_GROUP_TITLE){
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
                ivMark = itemView.findViewById(R.id.iv_mark);
                tvMore = itemView.findViewById(R.id.tv_more);
            }else if (viewType==TYPE_GROUP_INFO||viewType==TYPE_CALL_UNCARD_LIST_COPY){
                rv_tab = itemView.findViewById(R.id.rv_tab);
                ll_all = itemView.findViewById(R.id.ll_all);
                ck_box_all= itemView.findViewById(R.id.ck_box_all);
            }

        }
    }
    /**
     * 设置全选/全不选改变
     */
    private void setSelectAllChange(NewCircleStaticsNoticeAdapter adapter, boolean isAllSelect){
        // Does nothing when the nested adapter is empty. Selecting marks every item and then
        // copies getLinkUserList into selectedUserList; deselecting clears the list first and then
        // unmarks every item.
        if (adapter.getItemCount() > 0){
            if (isAllSelect){
                adapter.setSelectedAll(true);
                addAllSelectedUserList(adapter.getLinkUserList());
            }else{
                removeAllSelectedUserList();
                adapter.setSelectedAll(false);
            }
        }
    }
}
