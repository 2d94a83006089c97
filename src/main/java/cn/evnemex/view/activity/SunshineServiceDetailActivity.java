/*
 * Shows one sunshine service topic, passed as a parcelable under "sunshine_service", above a paged
 * list of comments. A refresh asks the presenter for page 0, and load-more asks for the list's
 * current page number. The public methods setSunshineServiceCommentList, setLoadComplete, addPages
 * and resetPages update the list and the page counter. A comment input opens when the comment area
 * is clicked and sends its text to the presenter. Back closes that input first if it is open.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.SunshineServiceCommentEntity;
import cn.evnemex.model.SunshineServiceEntity;
import cn.evnemex.presenter.SunshineServiceDetailPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.SunshineServiceCommentAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 阳光服务详情: 话题内容及评论, 可发表评论
 */
public class SunshineServiceDetailActivity extends BaseActivity<SunshineServiceDetailPresenter>
        implements UserCommentInputView.OnSendTextListener {

    private RefreshRecyclerView refreshRecyclerView;
    private UserCommentInputView inputView;
    private SunshineServiceCommentAdapter adapter;

    /**
     * Puts the topic into the intent under the same key initViewData reads.
     */
    public static void startSunshineServiceDetailActivity(Context context, SunshineServiceEntity info) {
        Intent intent = new Intent(context, SunshineServiceDetailActivity.class);
        intent.putExtra("sunshine_service", info);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service_detail;
    }

    @Override
    public SunshineServiceDetailPresenter newPresenter() {
        return new SunshineServiceDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阳光服务");
        persenter.handleIntent(intent);
        SunshineServiceEntity info = intent.getParcelableExtra("sunshine_service");
        // The header text views are filled only when the extra is present. Otherwise they keep the
        // layout's text.
        if (info != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(info.getTITLE());
            ((TextView) findViewById(R.id.tv_name)).setText(info.getUSERNAME());
            ((TextView) findViewById(R.id.tv_time)).setText(info.getPUBLISHTIME());
            ((TextView) findViewById(R.id.tv_content)).setText(info.getCONTENT());
        }
        inputView = findViewById(R.id.comment_input);
        inputView.setInputHintText("请输入评论");
        inputView.setOnSendTextListener(this);

        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        // The counter starts at 0. resetPages sets it to 1, so after a refresh of page 0 the next
        // load-more asks for page 1. Each addPages moves it on through addPageNumber.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 0.5dp divider in colorLine between comments.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new SunshineServiceCommentAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSunshineServiceList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getSunshineServiceList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // The first load runs through the same refresh listener as a pull-down.
        autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicking the comment area only opens the input. Sending happens in onSendText.
        RxClickUtil.handleViewClick(findViewById(R.id.layout_comment), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView();
            }
        });
    }

    @Override
    public void onSendText(String text) {
        // The typed text goes to the presenter unchanged.
        persenter.addSunshineServiceComment(text);
    }

    public void setSunshineServiceCommentList(List<SunshineServiceCommentEntity> list) {
        adapter.setDataList(list);
    }

    /**
     * Ends both the refresh and the load-more indicators. hasMore tells the list whether further
     * pages can load.
     */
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

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    @Override
    protected void back() {
        if (inputView.getVisibility() == View.VISIBLE) {
            inputView.closeCommentInputView();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
