/*
 * Shows one child's growth records, grouped by date, under a sticky child selector, with paging,
 * deletion and publishing. A DelegateAdapter stacks section adapters: childAdapter is always
 * first, and adapterList holds the date sections after it as header/record pairs. The presenter
 * drives the screen through setChildInfo, setGrowthRecordList for a first page,
 * addGrowthRecordList for later pages, setLoadComplete and the page counter calls. Choosing
 * another child clears the sections and reloads them; a publish event reloads them.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ChildGrowthRecordEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.ChildGrowthRecordPresenter;
import cn.evnemex.view.adapter.ChildGrowthRecordAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 孩子的生长记录: 顶部选择孩子, 记录按发布日期分组
 */
public class ChildGrowthRecordActivity extends BaseActivity<ChildGrowthRecordPresenter> implements ChildGrowthRecordAdapter.OnSelectedChildListener, ChildGrowthRecordAdapter.OnDeleteGrowthRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Sets the order of the sections; childAdapter is added once and never removed.
     */
    private DelegateAdapter adapter;
    private ChildGrowthRecordAdapter childAdapter;
    private LoadingDialog loadingDialog;
    /**
     * 当前显示的分组标题及记录适配器(不含顶部的孩子选择栏)
     */
    private List<DelegateAdapter.Adapter> adapterList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_growth_record;
    }

    @Override
    public ChildGrowthRecordPresenter newPresenter() {
        return new ChildGrowthRecordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("生长记录");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // Shrinks the publish icon to 20 by 20 dp.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

        initRefreshRecyclerView();
        // Starts the first load through the refresh widget rather than calling the presenter
        // directly.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persenter.startPublishChildGrowthRecord();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here; resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                // Sends the counter unchanged, with no +1. resetPages sets it to 1 and addPages
                // adds one, so the value sent is whatever those calls left.
                persenter.getChildGrowthRecordList(persenter.REQUEST_GROWTH_RECORD_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

        StickyLayoutHelper headerHelper = new StickyLayoutHelper();
        headerHelper.setBgColor(Color.WHITE);
        // Sticky selector section of view type 1, starting with no items until setChildData fills
        // it.
        childAdapter = new ChildGrowthRecordAdapter(1, 0, headerHelper);
        childAdapter.setOnSelectedChildListener(this);
        adapter.addAdapter(childAdapter);
    }

    public void setChildInfo(List<ChildEntity> childList) {
        // Passes the presenter's selected index so the selector marks the current child.
        childAdapter.setChildData(childList, persenter.getSelectedChildIndex());
    }

    public void showLoadingDialog(String message) {
        // Created on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 第一页: 替换当前显示的分组
     */
    public void setGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        List<DelegateAdapter.Adapter> groupAdapters = createGroupAdapters(list);
        // The first call creates the list. Later calls take the old sections out of the
        // DelegateAdapter before clearing, so the selector stays and no stale dates remain.
        if (adapterList == null) {
            adapterList = new ArrayList<>();
        } else if (!adapterList.isEmpty()) {
            adapter.removeAdapters(adapterList);
            adapterList.clear();
        }
        adapterList.addAll(groupAdapters);
        adapter.addAdapters(adapterList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 下一页: 分组追加在后面
     */
    public void addGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        List<DelegateAdapter.Adapter> groupAdapters = createGroupAdapters(list);
        // Expects setGrowthRecordList to have run first, because adapterList is created there;
        // nothing is added when every group on the page is empty.
        if (!groupAdapters.isEmpty()) {
            adapter.addAdapters(groupAdapters);
            adapterList.addAll(groupAdapters);
        }
    }

    /**
     * 每个分组: 一个日期标题和一段记录
     */
    private List<DelegateAdapter.Adapter> createGroupAdapters(List<ChildGrowthRecordEntity.GroupEntity> list) {
        List<DelegateAdapter.Adapter> groupAdapters = new ArrayList<>();
        for (ChildGrowthRecordEntity.GroupEntity entity : list) {
            List<ChildGrowthRecordEntity> recordList = entity.getList();
            // Groups without records get no header either, so every header is followed by a
            // non-empty section.
            if (recordList == null || recordList.isEmpty()) {
                continue;
            }
            StickyLayoutHelper headerHelper = new StickyLayoutHelper();
            // Date headers stick 40 dp below the top edge rather than at the edge itself.
            headerHelper.setOffset(SizeUtils.dp2px(40));
            headerHelper.setBgColor(Color.WHITE);
            // View type 2 with a single item, the group name.
            groupAdapters.add(new ChildGrowthRecordAdapter(2, 1, headerHelper, entity.getGroupName()));

            for (ChildGrowthRecordEntity record : recordList) {
                // Each record is tagged with its group's id before it goes into the section.
                record.setGroupId(entity.getGroupId());
            }
            // View type 3 with one row per record.
            ChildGrowthRecordAdapter recordAdapter = new ChildGrowthRecordAdapter(3, recordList.size(), new LinearLayoutHelper(), recordList);
            recordAdapter.setOnDeleteGrowthRecordListener(this);
            groupAdapters.add(recordAdapter);
        }
        return groupAdapters;
    }

    public void setLoadComplete(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public void onSelectedChild(int selectedIndex, long selectedId, Object object) {
        // Stores the selection on the presenter before autoRefresh starts the reload.
        persenter.setSelectedChildIndex(selectedIndex);
        persenter.setSelectedChild((ChildEntity) object);
        if (adapterList != null && !adapterList.isEmpty()) {
            // 先移除上一个孩子的记录
            adapter.removeAdapters(adapterList);
            adapterList.clear();
            adapter.notifyDataSetChanged();
        }
        // Reloads the list for the newly selected child.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onDeletedGrowthRecord(final int position, final ChildGrowthRecordEntity info) {
        // The record is deleted only after the user confirms; the presenter receives both the
        // position and the record.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteGrowthRecord(position, info);
            }
        }).show();
    }

    /**
     * 从所在的记录段中移除; 段落为空时连同日期标题一起移除
     */
    public void notifyDeleteGrowthRecord(int position, ChildGrowthRecordEntity entity) {
        // Nothing can be removed before the first page is shown.
        if (adapterList == null) {
            return;
        }
        for (int i = 0; i < adapterList.size(); i++) {
            ChildGrowthRecordAdapter recordAdapter = (ChildGrowthRecordAdapter) adapterList.get(i);
            // Only record sections (type 3) hold records; headers are skipped.
            if (recordAdapter.getViewType() != 3) {
                continue;
            }
            List<ChildGrowthRecordEntity> recordList = (List<ChildGrowthRecordEntity>) recordAdapter.getData();
            // Matches the record by equals and stops at the first section that held it.
            if (recordList.remove(entity)) {
                if (recordList.isEmpty()) {
                    // The header sits just before its section because sections are built as
                    // header/record pairs, so a type-3 entry at i is always at index 1 or more,
                    // and i-1 is its header.
                    DelegateAdapter.Adapter header = adapterList.get(i - 1);
                    adapter.removeAdapter(recordAdapter);
                    adapter.removeAdapter(header);
                    adapterList.remove(recordAdapter);
                    adapterList.remove(header);
                    // removing sections does not rebind the shown rows
                    adapter.notifyDataSetChanged();
                } else {
                    // Updates the item count, so a section of 3 rows shrinks to 2.
                    recordAdapter.setData(recordList, recordList.size());
                }
                break;
            }
        }
    }

    /**
     * isBindEventBus returns true, so this method receives bus events, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent event) {
        // Reloads only for a growth-record publish, not for other user events.
        if ("event_user_publish".equals(event.getAction()) && "publish_growth_record".equals(event.getData())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
