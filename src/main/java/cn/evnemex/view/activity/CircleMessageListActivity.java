/*
 * Shows a paged message list with pull-to-refresh and load-more. Refresh requests mode 1 from page
 * 0, and load-more requests mode 2 with the page counter kept by RefreshRecyclerView. Public
 * methods replace or append the list, move the page counter and end the loading state. Agree,
 * reject and delete actions record the item position in currentIndex, which deleteItemData later
 * uses to remove that row.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.MessageBean;
import cn.evnemex.presenter.CircleMessageListPresenter;
import cn.evnemex.view.adapter.CircleMessageAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * 消息列表
 */

public class CircleMessageListActivity extends BaseActivity<CircleMessageListPresenter> implements CircleMessageAdapter.AgreeListerner {
    @BindView(R.id.rv_mess)
    RefreshRecyclerView rvMessage; //消息列表
    CircleMessageAdapter messAdapter;
    /**
     * Position of the message last acted on; deleteItemData removes this position, so it must
     * follow the action it belongs to.
     */
    int currentIndex = 0;

    public static void startCircleMessageListActivity(Context context) {
        Intent intent = new Intent(context, CircleMessageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_circle_mess_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("消息");
        // The listener must be installed before autoRefresh, so the first refresh reaches the
        // presenter.
        initRefreshRecyclerView();
        rvMessage.autoRefresh();
    }

    public void setMessList(List<MessageBean.LISTBean> list) {
        // Each call replaces the adapter and its listener rather than updating the old one.
        messAdapter = new CircleMessageAdapter(this, list, R.layout.activity_circle_mess_list_items);
        rvMessage.setAdapter(messAdapter);
        messAdapter.setAgreeListerner(this);
    }

    public void addMessList(List<MessageBean.LISTBean> list) {
        // Requires setMessList to have run first, since messAdapter is only created there.
        messAdapter.addDataList(list);
    }

    public void showLoadContent() {
        rvMessage.setShowLoadContent();
    }

    @Override
    public CircleMessageListPresenter newPresenter() {
        return new CircleMessageListPresenter();
    }

    public void addPages() {
        rvMessage.addPageNumber();

    }

    public void setLoadFinish(boolean isLastPage) {
        rvMessage.setRefreshFinish();
        rvMessage.setLoadMoreFinish(isLastPage);
    }

    public void resetPages() {
        rvMessage.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        rvMessage.setLoadResultEmpty("");
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here, while resetPages sets it to 1.
        rvMessage.resetPageNumber(0);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                persenter.getmessageListAction(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes the current page number kept by the view.
                persenter.getmessageListAction(2, rvMessage.getPageNumber());
            }
        });
    }

    public void setIsAgreenData() {
        rvMessage.autoRefresh();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public void deleteItemData() {
        messAdapter.removeData(currentIndex);
    }

    @Override
    public void setAgreeListerner(int position, String action, String joinid, String actionid, String startUseId) {
        // "agreen" sends "1", "delete" removes by joinid, and any other action sends "2". Every
        // branch records the position first.
        if ("agreen".equals(action)) {
            currentIndex = position;
            persenter.joinAgreeOrNotAction("1", joinid, actionid, startUseId);
        } else if ("delete".equals(action)) {
            currentIndex = position;
            persenter.delMessageAction(joinid);
        } else {
            currentIndex = position;
            persenter.joinAgreeOrNotAction("2", joinid, actionid, startUseId);
        }
    }
}
