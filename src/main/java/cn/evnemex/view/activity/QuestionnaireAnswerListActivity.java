/*
 * Lists the answers filed for one questionnaire, identified by the paper_id extra, with pull to
 * refresh and paged load more. The paper id reaches the presenter before the first refresh.
 * Refresh requests the list with arguments (1, 0), and load more with 2 and the refresh view's
 * current page number. The public methods fill or extend the list, move that page counter, and end
 * loading.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.QuestionnaireAnswerEntity;
import cn.evnemex.presenter.QuestionnaireAnswerListPresenter;
import cn.evnemex.view.adapter.QuestionnaireAnswerAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * 填报问卷列表
 */

public class QuestionnaireAnswerListActivity extends BaseActivity<QuestionnaireAnswerListPresenter> {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private QuestionnaireAnswerAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("已填报了的人员列表");

        // Set before autoRefresh so the first request already has the paper id; a missing extra
        // passes null.
        persenter.setPaperId(intent.getStringExtra("paper_id"));

        initRefreshRecyclerView();

        refreshRecyclerView.autoRefresh();
    }

    @Override
    public QuestionnaireAnswerListPresenter newPresenter() {
        return new QuestionnaireAnswerListPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        refreshRecyclerView.setLayoutManager(layoutManager);
        //设置RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 0 in a pool owned by this list.
        viewPool.setMaxRecycledViews(0, 5);

        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // This DelegateAdapter hosts sub-adapters; QuestionnaireAnswerAdapter is added to it at
        // the end.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getQuestionnaireAnswerList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // The page number comes from the refresh view, so it only advances through
                // addPages and resets through resetPages.
                persenter.getQuestionnaireAnswerList(2, refreshRecyclerView.getPageNumber());
            }

        });

        adapter = new QuestionnaireAnswerAdapter();
        delegateAdapter.addAdapter(adapter);
    }

    /**
     * The paper id given here becomes the extra that initViewData reads.
     */
    public static void startQuestionnaireAnswerListActivity(Context context,String paper_id) {
        Intent intent = new Intent(context,QuestionnaireAnswerListActivity.class);
        intent.putExtra("paper_id",paper_id);
        ActivityUtils.startActivity(intent);
    }

    public void setLoadFinish(boolean isLast) {
        refreshRecyclerView.setRefreshFinish();
        // Ends both a pending refresh and a load more; isLast is passed on to the load-more state.
        refreshRecyclerView.setLoadMoreFinish(isLast);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets the refresh view's page counter back to 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setQuestionnaireList(List<QuestionnaireAnswerEntity> answerList) {
        // A null or empty list is ignored, so the adapter keeps its previous rows.
        if (answerList != null && !answerList.isEmpty()) {
            adapter.setDataList(answerList);
        }
    }

    public void addQuestionnaireList(List<QuestionnaireAnswerEntity> answerList) {
        // A null or empty page is ignored, so nothing is added to the adapter.
        if (answerList != null && !answerList.isEmpty()) {
            adapter.addDataList(answerList);
        }
    }
}
