/*
 * Shows clock-in statistics for one action, split by day and by circle group, and lets the user
 * remind members who have not clocked in. The screen's inputs come from the launching Intent and
 * from the presenter. setDateSelete stores the selectable dates, and setGroupData stores the
 * groups and builds the list. Each pull-to-refresh picks a date and a group, defaulting to the
 * first of each, and asks the presenter for the clocked and unclocked member lists. setStaticsList
 * then rebuilds every section. Date picks, group taps and the card button all work through the
 * shared fields seleteDate, time, groupid, groupType and reduceAdapter.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.ScanResultEntity;
import cn.evnemex.model.StatisticsBean;
import cn.evnemex.model.TimesBean;
import cn.evnemex.presenter.CircleCallStatisticsPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.CallCardStaticstisAdapter;
import cn.evnemex.view.dialog.ClassCircleTypeDialog;
import cn.evnemex.view.dialog.StaticsDatePickerDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈组专用统计
 */
public class CircleCallStatisticsActivity extends BaseActivity<CircleCallStatisticsPresenter> implements ClassCircleTypeDialog.OnClassCirclePublishListener
        , CallCardStaticstisAdapter.DateListerner, StaticsDatePickerDialog.OnSelectedDateListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_call_card)
    TextView tvCallCard; //考勤卡
    private StaticsDatePickerDialog datePickerDialog;
    private DelegateAdapter adapter;
    /**
     * Passed to every section adapter; it is true only for the first setStaticsList call and is
     * cleared at its end.
     */
    boolean isinit = true;
    /**
     * Label handed to the header section: "今日" when the chosen day is today, otherwise the chosen
     * date string itself.
     */
    String time = "今日";
    /**
     * Set by a group tap and cleared by the next onRefresh that sees a stored groupType.
     */
    boolean isSelectGroup = false;
    String groupid; //群id
    String groupType; //群类型
    /**
     * Key sent with every presenter request and with the record screen launches.
     */
    String actionid; //行为id
    String themename;
    String publishnum;
    String circletotal;
    String imgpath;
    /**
     * Reassigned once per section in setStaticsList, so afterwards it holds the last section
     * added, the unclocked member section the card button reads from.
     */
    CallCardStaticstisAdapter reduceAdapter;
    ClassCircleTypeDialog typeDialog;
    /**
     * Display labels built in setDateSelete, one per entry of list.
     */
    List<ClassListTypeEntity.LISTBean> listBeans;
    /**
     * Date sent with the member query; it stays empty until onRefresh defaults it to the first
     * entry of list.
     */
    String seleteDate;
    /**
     * Dates from setDateSelete; index 0 is treated as today wherever "今日" is resolved back to a
     * date.
     */
    List<TimesBean.LISTBean> list;
    List<RankThreeEntity.LISTBean> groupList;
    /**
     * Comma-joined user ids, for example users 3, 7 and 9 give "3,7,9".
     */
    String linkStrName;
    String jumptype;
    String publishTime;//主题发布时间
    String topicId;
    //是否显示提醒按钮功能
    String isclose = "0";
    boolean isCloseCard;


    /**
     * 行为trendid    jumptype：主题跳转类型
     */
    public static void startCircleCallStatisticsActivity(Context context, String actionid, String themename, String publishnum, String circletotal, String imgpath, String publish_time, boolean isCloseCard, String jumptype, String topicId) {
        // The keys must match those read in initViewData; note that publish_time travels under
        // "topic_publish_time".
        Intent intent = new Intent(context, CircleCallStatisticsActivity.class);
        intent.putExtra("actionid", actionid);
        intent.putExtra("topicId", topicId);
        intent.putExtra("themename", themename);
        intent.putExtra("publishnum", publishnum);
        intent.putExtra("circletotal", circletotal);
        intent.putExtra("imgpath", imgpath);
        intent.putExtra("jumptype", jumptype);
        intent.putExtra("isCloseCard", isCloseCard);
        intent.putExtra("topic_publish_time", publish_time);
        // NEW_TASK allows a context that is not an Activity to start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The button is made visible first; the isCloseCard check below may hide it again.
        tvCallCard.setVisibility(View.VISIBLE);
        actionid = intent.getStringExtra("actionid");
        topicId = intent.getStringExtra("topicId");
        jumptype = intent.getStringExtra("jumptype");
        themename = intent.getStringExtra("themename");
        publishnum = intent.getStringExtra("publishnum");
        circletotal = intent.getStringExtra("circletotal");
        imgpath = intent.getStringExtra("imgpath");
        publishTime = intent.getStringExtra("topic_publish_time");
        isCloseCard = intent.getBooleanExtra("isCloseCard", false);
        if (isCloseCard) {
            tvCallCard.setVisibility(View.GONE);
            refreshRecyclerView.setPadding(0, 0, 0, 0);
            isclose = "0";
        } else {
            isclose = "1";
            tvCallCard.setVisibility(View.VISIBLE);
        }
        // Both requests key on actionid; the date request also uses the topic publish time.
        persenter.getNowToFirstSevenDays(publishTime, actionid);
        persenter.getGroupsAction(actionid);
        // This runs before any refresh listener exists, because initRefreshRecyclerView is only
        // reached through setGroupData.
        refreshRecyclerView.autoRefresh();
        RxClickUtil.handleViewClick(tvCallCard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until setStaticsList has built the sections at least
                // once.
                if (reduceAdapter == null) {
                    return;
                }
                // reduceAdapter here is the unclocked member section, the last one added in
                // setStaticsList, so the selection comes from that section.
                List<StatisticsBean.DATABean.NOCLOCKLISTBean> selectedUser
                        = reduceAdapter.getSelectedUser();
                StringBuilder sb = new StringBuilder();
                int i = 0;
                for (StatisticsBean.DATABean.NOCLOCKLISTBean item : selectedUser) {
                    if (i == 0) {
                        item.getUSERID();
                        sb.append(item.getUSERID()); //拼接成1,2,3字符串
                    } else {
                        sb.append(",");
                        item.getUSERID();
                        sb.append(item.getUSERID()); //拼接成1,2,3字符串
                    }
                    i++;
                }
                linkStrName = sb.toString();
                Log.d("TAG", "onClick: " + linkStrName);
                // An empty string means nobody was selected, so a toast is shown instead of
                // sending the notice.
                if (!TextUtils.isEmpty(linkStrName)) {
                    persenter.noticeNoClockUserAction(linkStrName, groupType, actionid);
                } else {
                    Toast.makeText(CircleCallStatisticsActivity.this, "请选择需要提醒的人员", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * This runs on every setGroupData call and installs a fresh layout manager, adapter and
     * listener each time.
     */
    private void initRefreshRecyclerView() {
        // Load-more is switched off, so onLoadMore below is not expected to fire.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView
                .getRecyclerView().setBackgroundResource(R.color.colorLine);
        //创建VirtualLayoutManager对象
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        //设置回收内部缓存池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(2, 6);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // With the second argument true, vlayout uses the sections' view types as-is, so sections
        // with equal types share recycled holders.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //默认选择第一天的
                if (TextUtils.isEmpty(seleteDate)) {
                    // Needs list already filled by setDateSelete. A refresh before that has no
                    // date to fall back on and ends without a request.
                    if (UIUtils.isListEmpty(list)) {
                        setRefreshFinish();
                        return;
                    }
                    seleteDate = list.get(0).getDATE();
                }
                // With no groups, no query is sent.
                if (!UIUtils.isListEmpty(groupList)) {
                    String g_id;
                    String groupm_type;
                    //默认选择第一个圈组
                    if (TextUtils.isEmpty(groupType)) {
                        g_id = groupList.get(0).getGCID();
                        groupm_type = groupList.get(0).getTYPE();
                        groupType = groupm_type;
                        groupid = g_id;
                    } else {
                        //存在已经选择的圈组切换日期
                        if (isSelectGroup) { //圈组切换日期
                            isSelectGroup = false;
                            g_id = groupid;
                            groupm_type = groupType;
                            //日期切换
                        } else if (!TextUtils.isEmpty(groupType)) {
                            g_id = groupid;
                            groupm_type = groupType;
                        } else {
                            g_id = groupList.get(0).getGCID();
                            groupm_type = groupList.get(0).getTYPE();
                            groupType = groupm_type;
                        }
                    }
                    // Queries members for this action, the chosen date and the chosen group type
                    // and id.
                    persenter.getClockUserListAction(actionid, seleteDate, groupm_type, g_id);

                }
            }

            @Override
            public void onLoadMore() {
                Toast.makeText(CircleCallStatisticsActivity.this, "更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds every section from scratch, in this order: header, group selector, clocked title,
     * clocked grid, a type-4 section, unclocked title and unclocked list. Both lists must be
     * non-null, because their sizes are read unconditionally.
     */
    public void setStaticsList(List<StatisticsBean.DATABean.CLOCKEDLISTBean> clockList, List<StatisticsBean.DATABean.NOCLOCKLISTBean> noClockList) {
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        //组装选择的用户
        StringBuilder sb = new StringBuilder();
        if (!UIUtils.isListEmpty(noClockList)) {
            int i = 0;
            for (StatisticsBean.DATABean.NOCLOCKLISTBean item : noClockList) {
                if (i == 0) {
                    item.getUSERID();
                    sb.append(item.getUSERID()); //拼接成1,2,3字符串
                } else {
                    sb.append(",");
                    item.getUSERID();
                    sb.append(item.getUSERID()); //拼接成1,2,3字符串
                }
                i++;
            }
            linkStrName = sb.toString();
        }
        List<ScanResultEntity> scanResultEntities = new ArrayList<>();
        ScanResultEntity scanResultEntity = new ScanResultEntity();
        scanResultEntity.setName(themename);
        scanResultEntity.setNums(publishnum);
        scanResultEntity.setTotals(circletotal);
        scanResultEntity.setImg(imgpath);
        scanResultEntities.add(scanResultEntity);
        // The header gets the theme name, counts and image from the Intent, plus the time label
        // showing the chosen day.
        reduceAdapter = new CallCardStaticstisAdapter(1, 1, new LinearLayoutHelper(), scanResultEntities, isinit, time);
        reduceAdapter.setThemType(jumptype, topicId, actionid, publishTime);
        reduceAdapter.setDateListerner(this);
        adapter.addAdapter(reduceAdapter);

        reduceAdapter = new CallCardStaticstisAdapter(6, 1, new SingleLayoutHelper(), groupList, isinit, "");
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);

        //已打卡组装
        LinearLayoutHelper clockTitleHelper = new LinearLayoutHelper();
        // The title carries the count, for example four clocked members give "已打卡成员(4人)".
        reduceAdapter = new CallCardStaticstisAdapter(3, 1, clockTitleHelper, "已打卡成员(" + clockList.size() + "人)", isinit, "");
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);
        // Five columns with 10dp gaps and 15dp side margins; with auto-expand off, a short last
        // row keeps the normal cell width.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setGap(SizeUtils.dp2px(10));
        gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
        gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
        gridLayoutHelper.setAutoExpand(false);
        // The item count equals the number of clocked members, and only this section receives the
        // presenter.
        reduceAdapter = new CallCardStaticstisAdapter(5, clockList.size(), gridLayoutHelper, clockList, isinit, "");
        reduceAdapter.setPresenter(persenter);
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);
        //未打卡组装
        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(4, 1, linearLayoutHelper2);
        adapter.addAdapter(reduceAdapter);

        GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(5);
        gridLayoutHelper2.setGap(SizeUtils.dp2px(10));
        gridLayoutHelper2.setMarginLeft(SizeUtils.dp2px(15));
        gridLayoutHelper2.setMarginRight(SizeUtils.dp2px(15));
        gridLayoutHelper2.setAutoExpand(false);
        LinearLayoutHelper noClockTitleHelper = new LinearLayoutHelper();
        reduceAdapter = new CallCardStaticstisAdapter(3, 1, noClockTitleHelper, "未打卡成员(" + noClockList.size() + "人)", isinit, "");
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.notifyDataSetChanged();
        // It receives isclose rather than a time label; being added last, it stays in
        // reduceAdapter for the card button.
        reduceAdapter = new CallCardStaticstisAdapter(7, 1, new SingleLayoutHelper(), noClockList, isinit, isclose);
        adapter.addAdapter(reduceAdapter);
        reduceAdapter.setDateListerner(this);
        if (isinit) {
            isinit = false;
        }
    }

    /**
     * Storing groups before initRefreshRecyclerView matters, because the refresh listener it
     * installs reads groupList.
     */
    public void setGroupData(List<RankThreeEntity.LISTBean> groups) {
        this.groupList = groups;
        initRefreshRecyclerView();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_statics_circle;
    }

    @Override
    public CircleCallStatisticsPresenter newPresenter() {
        return new CircleCallStatisticsPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    /**
     * Labels the first date "今日" and the rest by their own date; for example dates [d0, d1, d2]
     * give ["今日", d1, d2].
     */
    public void setDateSelete(TimesBean o) {
        listBeans = new ArrayList<>();
        list = o.getLIST();
        for (int i = 0; i < list.size(); i++) {
            ClassListTypeEntity.LISTBean listBean = new ClassListTypeEntity.LISTBean();
            if (i == 0) {
                listBean.setName("今日");
            } else {
                listBean.setName(list.get(i).getDATE());
            }
            listBeans.add(listBean);
        }
        // Refreshes only when setGroupData has already built the adapter and no date is chosen
        // yet, which covers dates arriving after groups.
        if (adapter != null && TextUtils.isEmpty(seleteDate)) {
            refreshRecyclerView.autoRefresh();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showDatePickerDialog() {
        // The dialog is created once, bounded by publishTime, and reused for later picks.
        if (datePickerDialog == null) {
            datePickerDialog = new StaticsDatePickerDialog(this, publishTime);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onQueryCircleListType(Long typeId, String selectedDate) {
        // "今日" is mapped back to the first entry of list, matching the labels built in
        // setDateSelete.
        if ("今日".equals(selectedDate)) {
            seleteDate = list.get(0).getDATE();
            time = "今日";
        } else {
            seleteDate = selectedDate;
            time = seleteDate;
        }
        typeDialog.dismiss();
        refreshRecyclerView.autoRefresh(); //刷新数据
    }

    @Override
    public void setDateListerner(String action, String groupid, String groupType) {
        if ("date".equals(action)) {
            showDatePickerDialog();
        } else if ("group".equals(action)) {
            this.groupid = groupid;
            this.groupType = groupType;
            refreshRecyclerView.autoRefresh(); //刷新数据
            isSelectGroup = true;
        } else if ("uncardjump".equals(action)) {  //未打卡跳转未打卡记录
            // The record screen gets the groupid passed in by the callback but the groupType
            // stored in the field.
            userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), actionid, groupid, this.groupType, seleteDate
                    , "uncardstatics");
        } else { //已打卡记录
            userCallCardRecordActivity.startuserCallCardRecordActivity(UIUtils.getContext(), actionid, groupid, this.groupType, seleteDate
                    , "statics");
        }
    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        // The picked day is formatted as yyyy-MM-dd, the same form passed to UIUtils.isToday.
        String days = DateFormat.format("yyyy-MM-dd", date.getDate()).toString();
        boolean today = false;
        try {
            today = UIUtils.isToday(days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Today maps to the first entry of list, so the query date stays in the form the presenter
        // supplied.
        if (today) {
            seleteDate = list.get(0).getDATE();
            time = "今日";
        } else {
            seleteDate = days;
            time = seleteDate;
        }
        refreshRecyclerView.autoRefresh(); //刷新数据

    }

    private void showCircleTypeDialog(List<ClassListTypeEntity.LISTBean> o) {
    }
}
