/*
 * Lists the user's collected items of one type with pull-to-refresh and paged load-more, and lets
 * the user cancel a collection after confirming in a dialog. The type comes from the fragment
 * arguments and is stored on the presenter, then passed to the adapter, so the arguments bundle
 * must be present before initViewData. Refresh and load-more callbacks ask the presenter for a
 * page. The presenter answers through the public setters, which replace or append rows, move the
 * page counter kept by RefreshRecyclerView and switch between content, empty and error states.
 */
package cn.evnemex.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.UserCollectionEntity;
import cn.evnemex.presenter.UserCollectionPresenter;
import cn.evnemex.view.adapter.UserCollectionAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class UserCollectionFragment extends BaseFragment<UserCollectionPresenter> implements UserCollectionAdapter.OnCancelCollectionListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private UserCollectionAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_collection_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // getInt yields 0 when the key is absent; setType must come before initRefreshRecyclerView
        // because the adapter is constructed with persenter.getType().
        persenter.setType(getArguments().getInt("collect_type"));
        initRefreshRecyclerView();
        // The listener and adapter are already in place here, so the first refresh has somewhere
        // to report and show its results.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserCollectionPresenter newPresenter() {
        return new UserCollectionPresenter();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, (int) SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        // The adapter keeps the type read at construction; a later setType on the presenter does
        // not reach it.
        adapter = new UserCollectionAdapter(persenter.getType());
        adapter.setOnCancelCollectionListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: refresh request
                persenter.getUserCollectionList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // 2: load-more request
                persenter.getUserCollectionList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state in one call, since either request may be the
     * one finishing; the flag is passed on to setLoadMoreFinish.
     */
    public void setLoadFinish(boolean isSetNoMoreData) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isSetNoMoreData);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the page counter back to 1; load-more requests read it through getPageNumber.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserCollectionList(List<UserCollectionEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void addUserCollectionList(List<UserCollectionEntity> dataList) {
        adapter.addDataList(dataList);
    }

    /**
     * Only the positive button of the confirm dialog calls the presenter, so dismissing the dialog
     * changes nothing. The parameters are final so the anonymous listener can capture them.
     */
    @Override
    public void onCancelCollect(final int position, final int type, final UserCollectionEntity info) {
        //对话框
        DialogHelper.getConfirmDialog(getActivity(), "", "是否取消收藏", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.cancelUserCollect(type, position, info);
            }
        }).show();
    }

    public void showLoadingDialog(String content) {
        // The dialog is created lazily on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(content);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void removeItem(int position) {
        // After the last row is removed, the empty state is shown so the list does not stay blank.
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            showLoadEmpty();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String errMsg) {
        // When rows are already shown, an error leaves them visible; the error state only replaces
        // an empty list.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errMsg);
        }
    }
}
