/*
 * Shows a paged, pull-to-refresh list of homework entries with the shared HomeworkAdapter in its
 * home-school-link mode. The list's refresh and load-more callbacks ask the presenter for data.
 * The presenter answers through the public methods here, which fill, extend, trim or mark rows and
 * switch the list between its content, empty and error states. A refresh always requests page 0,
 * while load-more sends the list's own page counter, which only resetPages and addPages move after
 * setup. Deleting needs a confirm dialog first, and tapping a row hands the entry's id and type to
 * the presenter.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.presenter.HomeSchoolLinkPresenter;
import cn.evnemex.view.adapter.HomeworkAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class HomeSchoolLinkActivity extends BaseActivity<HomeSchoolLinkPresenter> implements HomeworkAdapter.OnClickDeleteItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LoadingDialog loadingDialog;
    private HomeworkAdapter adapter;

    @Override
    public void initViewData(Intent mIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("家校互联");
        // The adapter and the refresh listener must exist before autoRefresh starts the first
        // load, so setup has to come first.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeSchoolLinkPresenter newPresenter() {
        return new HomeSchoolLinkPresenter();
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here, but resetPages sets it to 1, so a counter reset by the
        // presenter differs from the value at launch.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));
        adapter = new HomeworkAdapter();
        // Switches the shared adapter into this screen's mode; the homework list screen builds the
        // same adapter without this flag.
        adapter.setHomeSchoolLink(true);
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        // Refresh passes mode 1 and load-more passes mode 2, so one presenter method serves both
        // kinds of load.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1 = refresh
                persenter.getHomeSchoolListList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // 2 = load more
                persenter.getHomeSchoolListList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both indicators in one call, so it fits the end of a refresh and the end of a load-more
     * alike; isHasMore goes only to the load-more side.
     */
    public void setLoadFinish(boolean isHasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setHomeworkList(List<HomeworkEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void addHomeworkList(List<HomeworkEntity> dataList) {
        adapter.addDataList(dataList);
    }

    @Override
    public void onDeleteItem(final int position, final HomeworkEntity info) {
        // position and info are final so the confirm callback can capture them; the cancel
        // listener is empty, so cancelling leaves the list unchanged.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteHomework(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public void onClickItem(int position, HomeworkEntity info) {
        // Only reports the view to the presenter; the row's read mark changes later, through
        // updateRead.
        persenter.addMessageLookCount(position, info.getID(), info.getNEWSTYPE());
    }

    public void showLoadingDialog(String title) {
        // Created on first use and reused, so repeated calls show the same dialog with a new
        // title.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(title);
    }

    public void dismissLoadingDialog() {
        // The null check makes a dismiss before any show a no-op.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    /**
     * 修改item阅读状态
     * @param position
     */
    public void updateRead(int position) {
        adapter.updateReadItem(position);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String error) {
        // The error view replaces the list only when it holds no rows, so a failed refresh or
        // load-more over existing rows keeps those rows visible.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(error);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_school_link_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
