/*
 * Shows a paged, pull-to-refresh list of issued notices. Each item can be deleted, and a title-bar
 * icon opens the publish screen. The refresh and load-more callbacks ask the presenter for data.
 * The public methods below replace or append rows, end the pull states, move the page counter and
 * switch between the content, empty and error states. A publish event posted on the event bus runs
 * the refresh again.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.NoticeIssuedPresenter;
import cn.evnemex.view.adapter.MessageNotifyAdapter;
import cn.evnemex.view.adapter.NoticeIssuedAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知下发列表
 */
public class NoticeIssuedActivity extends BaseActivity<NoticeIssuedPresenter> implements MessageNotifyAdapter.OnClickDeleteItemListener {

    private RefreshRecyclerView refreshRecyclerView;
    private NoticeIssuedAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued;
    }

    @Override
    public NoticeIssuedPresenter newPresenter() {
        return new NoticeIssuedPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true to match the @Subscribe method at the end; the screens here that return
        // false declare no subscriber.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("通知下发");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // Forces the right-hand title icon into a 20 by 20 dp box, converted to pixels for the
        // screen density.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are half a dp thick and use the line colour.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new NoticeIssuedAdapter();
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for type 1 from page 0. Load-more asks for type 2 at the view's
                // current page counter, which addPages advances and resetPages sets back to 1.
                persenter.getNoticeIssuedList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getNoticeIssuedList(2, refreshRecyclerView.getPageNumber());
            }
        });
        // Starts the first load as soon as the screen is set up.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(NoticeIssuedPublishActivity.class);
            }
        });
    }

    public void setNotifyIssuedList(List<MessageNotifyEntity> list) {
        adapter.setDataList(list);
    }

    public void addNotifyIssuedList(List<MessageNotifyEntity> list) {
        adapter.addDataList(list);
    }

    public void setLoadFinish(boolean hasMore) {
        // Ends both pull states at once; passing false for hasMore tells the list there is nothing
        // more to load.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty() {
        // Clears the old rows with null before showing the empty message, so stale items don't sit
        // behind it.
        adapter.setDataList(null);
        refreshRecyclerView.setLoadResultEmpty("暂无下发的通知");
    }

    public void showLoadError(String message) {
        // Shows the error view only when the list is empty, so a failed load-more leaves the rows
        // already shown in place.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
        // Deleting the last row switches to the same empty message that an empty load shows.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultEmpty("暂无下发的通知");
        }
    }

    @Override
    public void onDeleteItem(final int position, final MessageNotifyEntity info) {
        // Captures position and info as final so the confirm button deletes exactly the row that
        // was tapped; dismissing the dialog deletes nothing.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteMessageNotify(position, info);
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishEvent(UserEvent event) {
        // Refreshes only when the action is event_user_publish and the data equals the string
        // "1024"; every other event is ignored. Runs on the main thread because it touches views.
        if ("event_user_publish".equals(event.getAction()) && "1024".equals(event.getData())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
