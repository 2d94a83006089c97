/*
 * Lists the classes and teacher groups a notice can be sent to and lets the user confirm a choice.
 * The list loads through pull-to-refresh with load-more turned off. setListData fills the rows and
 * setRefreshFinish ends the spinner. Tapping "确定" hands the adapter's current selection to the
 * presenter's save call.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.NoticeIssuedGroupEntity;
import cn.evnemex.presenter.NoticeIssuedSelectGroupPresenter;
import cn.evnemex.view.adapter.NoticeIssuedGroupAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 选择通知下发的班级、教师组, "确定"把选择交回发布页面
 */
public class NoticeIssuedSelectGroupActivity extends BaseActivity<NoticeIssuedSelectGroupPresenter> {

    private RefreshRecyclerView refreshRecyclerView;
    private NoticeIssuedGroupAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued_select_group;
    }

    @Override
    public NoticeIssuedSelectGroupPresenter newPresenter() {
        return new NoticeIssuedSelectGroupPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // Returns false because this screen declares no event subscriber.
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择下发对象");
        titleBar.setRightText("确定");
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        // Turns paging off because the group list loads with no page argument, which is why
        // onLoadMore below is empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new NoticeIssuedGroupAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Each refresh reloads the full group list.
                persenter.getNoticeIssuedGroupList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever the adapter reports as selected, which may be nothing, on every
                // tap of the button.
                persenter.saveSelectedNoticeIssuedGroupList(adapter.getSelectedList());
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setListData(List<NoticeIssuedGroupEntity> list) {
        adapter.setDataList(list);
    }
}
