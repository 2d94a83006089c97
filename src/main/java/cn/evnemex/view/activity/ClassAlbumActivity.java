/*
 * Shows a class album as a vlayout list: a sticky selector row of children or classes at the top,
 * then, for each group, a sticky header row followed by a block of record rows. The presenter
 * loads data and calls back into the activity. setChildInfo and setClassInfo fill the selector,
 * setGrowthRecordList handles a refresh and addGrowthRecordList adds later pages, while
 * setLoadComplete and the page methods drive the pull-to-refresh widget. adapterList tracks every
 * header and record adapter currently in the root DelegateAdapter, so that refresh, child
 * switching and deletion can remove exactly those rows while the selector stays. Picking a child,
 * or a publish event posted elsewhere, triggers a fresh refresh.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ChildGrowthRecordEntity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.ClassAlbumPresenter;
import cn.evnemex.view.adapter.ChildGrowthRecordAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级相册列表
 *
 */
public class ClassAlbumActivity extends BaseActivity<ClassAlbumPresenter> implements ChildGrowthRecordAdapter.OnSelectedChildListener, ChildGrowthRecordAdapter.OnDeleteGrowthRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Root adapter. It holds the selector adapter first, then all group adapters in display order.
     */
    private DelegateAdapter adapter;
    /**
     * Selector adapter. It is added once in initRefreshRecyclerView and kept across every refresh
     * and child switch.
     */
    private ChildGrowthRecordAdapter groupAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Header and record adapters added by the load methods, kept in the same order as in the root
     * adapter. It stays null until the first non-empty setGrowthRecordList.
     */
    private List<DelegateAdapter.Adapter> adapterList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_album_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
         titleBar.setTitleText("班级相册");
         titleBar.setRightImageResource(R.mipmap.ic_publish);
         titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

        initRefreshRecyclerView();
        autoRefresh();
    }

    @Override
    public ClassAlbumPresenter newPresenter() {
        return new ClassAlbumPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {
        // The right icon of the title bar asks the presenter to open the publish screen.
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persenter.startPublishClassAlbum();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRefreshRecyclerView() {
        // Paging starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps up to 5 recycled views of view type 2, the type given to group
        // header adapters below.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads everything through the presenter. Load-more passes the
                // widget's current page number, which addPages and resetPages move.
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                persenter.getClassAlbumList(4, refreshRecyclerView.getPageNumber());
            }
        });

        StickyLayoutHelper headerHelper = new StickyLayoutHelper();
        headerHelper.setBgColor(Color.WHITE);
        // Selector adapter of view type 1, created with a count of 0 until setChildData or
        // setClassData fills it. Its sticky helper has no offset, so it pins to the very top, and
        // group headers use an 85dp offset to pin below it.
        groupAdapter = new ChildGrowthRecordAdapter(1, 0, headerHelper);
        groupAdapter.setOnSelectedChildListener(this);
        adapter.addAdapter(groupAdapter);
    }

    /**
     * 设置孩子信息
     *
     * @param childGroupList
     */
    public void setChildInfo(List<ChildEntity> childGroupList) {
        // Both setChildInfo and setClassInfo pass the presenter's selected index, so the
        // highlighted entry survives a reload.
        groupAdapter.setChildData(childGroupList, persenter.getSelectedIndex());
    }

    /**
     * 设置班级信息
     *
     * @param classList
     */
    public void setClassInfo(List<ClassEntity> classList) {
        groupAdapter.setClassData(classList, persenter.getSelectedIndex());
    }

    /**
     * 加载框
     *
     * @param message
     */
    public void showLoadingDialog(String message) {
        // The dialog is created lazily on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(message);
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 设置班级相册数据
     *
     * @param list
     */
    public void setGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (null == list || list.isEmpty())
            return;

        List<DelegateAdapter.Adapter> separateAdapterList = new ArrayList<>();
        List<ChildGrowthRecordEntity> albumList;
        StickyLayoutHelper headerHelper;
        LinearLayoutHelper linearLayoutHelper;
        ChildGrowthRecordAdapter separateAdapter;
        ChildGrowthRecordAdapter groupHeaderAdapter;
        for (ChildGrowthRecordEntity.GroupEntity entity : list) {
            albumList = entity.getList();
            if (null == albumList || albumList.isEmpty())
                continue;

            headerHelper = new StickyLayoutHelper();
            headerHelper.setOffset(SizeUtils.dp2px(85));
            headerHelper.setBgColor(Color.WHITE);
            groupHeaderAdapter = new ChildGrowthRecordAdapter(2, 1, headerHelper, entity.getGroupName());
            separateAdapterList.add(groupHeaderAdapter);

            for (ChildGrowthRecordEntity record : albumList) {
                // Stamps each record with its group's id before the record goes into a block
                // adapter.
                record.setGroupId(entity.getGroupId());
            }

            linearLayoutHelper = new LinearLayoutHelper();
            separateAdapter = new ChildGrowthRecordAdapter(3, albumList.size(), linearLayoutHelper, albumList);
            separateAdapter.setOnDeleteGrowthRecordListener(this);
            separateAdapterList.add(separateAdapter);
        }

        // If no group had records, the current rows stay. Otherwise the old group adapters are
        // removed before the new ones are added, so the selector stays first and only the group
        // rows change.
        if (!separateAdapterList.isEmpty()) {
            if (null == adapterList) {
                adapterList = new ArrayList<>();
            } else if (!adapterList.isEmpty()) {
                adapter.removeAdapters(adapterList);
                adapterList.clear();
            }

            adapterList.addAll(separateAdapterList);
            adapter.addAdapters(adapterList);
            // Re-applies the presenter's selection to the selector after the rebuild.
            groupAdapter.setSelectedChildIndex(persenter.getSelectedIndex());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多数据
     *
     * @param list
     */
    public void addGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (null == list || list.isEmpty())
            return;

        List<DelegateAdapter.Adapter> separateAdapterList = new ArrayList<>();
        List<ChildGrowthRecordEntity> albumList;
        StickyLayoutHelper headerHelper;
        LinearLayoutHelper linearLayoutHelper;
        ChildGrowthRecordAdapter separateAdapter;
        ChildGrowthRecordAdapter groupHeaderAdapter;
        for (ChildGrowthRecordEntity.GroupEntity entity : list) {
            albumList = entity.getList();
            if (null == albumList || albumList.isEmpty())
                continue;

            headerHelper = new StickyLayoutHelper();
            // Same 85dp header offset as setGrowthRecordList.
            headerHelper.setOffset(SizeUtils.dp2px(85));
            headerHelper.setBgColor(Color.WHITE);
            groupHeaderAdapter = new ChildGrowthRecordAdapter(2, 1, headerHelper, entity.getGroupName());
            separateAdapterList.add(groupHeaderAdapter);

            for (ChildGrowthRecordEntity record : albumList) {
                record.setGroupId(entity.getGroupId());
            }

            linearLayoutHelper = new LinearLayoutHelper();
            separateAdapter = new ChildGrowthRecordAdapter(3, albumList.size(), linearLayoutHelper, albumList);
            separateAdapter.setOnDeleteGrowthRecordListener(this);
            separateAdapterList.add(separateAdapter);
        }

        if (!separateAdapterList.isEmpty()) {
            // The new adapters are appended to both the root adapter and adapterList so the two
            // keep the same order. notifyDeleteGrowthRecord relies on that order when it looks one
            // slot back for a header.
            adapter.addAdapters(separateAdapterList);
            adapterList.addAll(separateAdapterList);
        }
    }

    /**
     * 数据加载完毕
     *
     * @param flag
     */
    public void setLoadComplete(boolean flag) {
        // Ends both the refresh and the load-more spinners. flag is passed straight to
        // setLoadMoreFinish.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(flag);
    }

    /**
     * 页码加1
     */
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * 重置页码
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 刷新数据
     */
    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedChild(int selectedIndex, long selectedId, Object object) {
        KLog.i("index:" + selectedIndex);
        KLog.i("id:" + selectedId);
        // Stores the new index and id in the presenter, removes the group rows from the root
        // adapter, then refreshes, so getData runs with the new selection.
        persenter.setSelectedIndex(selectedIndex);
        persenter.setGroupId(selectedId);

        if (null != adapterList && !adapterList.isEmpty()) {
            adapter.removeAdapters(adapterList);
        }
        autoRefresh();
    }

    @Override
    public void onDeletedGrowthRecord(final int position, final ChildGrowthRecordEntity info) {
        // The delete request reaches the presenter only from the dialog's click listener. Closing
        // the dialog any other way does nothing.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteGrowthRecord(position, info);
            }
        }).show();
    }

    /**
     * 通知删除成长记录item
     *
     * @param position
     * @param entity
     */
    public void notifyDeleteGrowthRecord(int position, ChildGrowthRecordEntity entity) {
        DelegateAdapter.Adapter itemAdapter;
        ChildGrowthRecordAdapter recordAdapter;
        int index = 0;

        if (null != adapterList && !adapterList.isEmpty()) {
            for (DelegateAdapter.Adapter adapterItem : adapterList) {
                if (!(adapterItem instanceof ChildGrowthRecordAdapter)) {
                    index++;
                    continue;
                }

                itemAdapter = adapterItem;
                recordAdapter = (ChildGrowthRecordAdapter) itemAdapter;
                if (3 == recordAdapter.getViewType()) {
                    Object obj = recordAdapter.getData();
                    if (null != obj) {
                        List<ChildGrowthRecordEntity> growthRecordList = (List<ChildGrowthRecordEntity>) obj;
                        if (!growthRecordList.isEmpty() && -1 != growthRecordList.indexOf(entity)) {
                            growthRecordList.remove(entity);
                            recordAdapter.setData(growthRecordList, growthRecordList.size());
                            if (growthRecordList.isEmpty()) {
                                adapter.removeAdapter(itemAdapter);
                                adapterList.remove(itemAdapter);
                                // The header sits at index-1 and the removal happened at index, so
                                // removing the block does not shift the header's slot.
                                int headerPosition = index - 1;
                                if (headerPosition >= 0) {
                                    itemAdapter = adapterList.get(headerPosition);
                                    if (itemAdapter instanceof ChildGrowthRecordAdapter) {
                                        recordAdapter = (ChildGrowthRecordAdapter) itemAdapter;
                                        if (2 == recordAdapter.getViewType()) {
                                            adapter.removeAdapter(itemAdapter);
                                            adapterList.remove(itemAdapter);
                                        }
                                    }
                                }
                            } else {
                                recordAdapter.notifyDataSetChanged();
                            }

                            // Only the first match is handled. The loop ends after it.
                            break;
                        }
                    }
                }

                index++;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent event) {
        if ("event_user_publish".equals(event.getAction())) {
            if ("publish_class_album".equals(event.getData())) {
                // 刷新数据
                refreshRecyclerView.autoRefresh();
            }
        }
    }
}
