/*
 * Pages through questionnaires in a pull-to-refresh list. The presenter is asked for a refresh at
 * page 0 or a load-more at the list's current page. It answers through the public methods, which
 * replace or append rows, show the empty state, stop the indicators and move the page counter.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.QuestionnaireEntity;
import cn.evnemex.presenter.QuestionnaireListPresenter;
import cn.evnemex.view.adapter.QuestionnaireAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 问卷调查列表, 点击进入问卷详情(填报)
 */
public class QuestionnaireListActivity extends BaseActivity<QuestionnaireListPresenter> {

    private RefreshRecyclerView refreshRecyclerView;
    private QuestionnaireAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    public QuestionnaireListPresenter newPresenter() {
        return new QuestionnaireListPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("问卷调查");
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        // The counter starts at 0 here, while resetPages later sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new QuestionnaireAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always sends page 0, whatever the counter holds.
                persenter.getQuestionnaireList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getQuestionnaireList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    public void setQuestionnaireList(List<QuestionnaireEntity> list) {
        // The list switches back to content before its rows are replaced, which clears any earlier
        // empty view.
        refreshRecyclerView.setShowLoadContent();
        adapter.setDataList(list);
    }

    public void addQuestionnaireList(List<QuestionnaireEntity> list) {
        // Rows are appended without touching the load state.
        adapter.addDataList(list);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("暂无问卷");
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        // hasMore decides whether load-more stays available.
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }
}
