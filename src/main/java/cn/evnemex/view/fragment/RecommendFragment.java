/*
 * Shows a refreshable list made of two stacked sections in one DelegateAdapter: a top section from
 * topData and a list of recommendations. A pull refresh, the initial autoRefresh, or a matching
 * EventBus event asks the presenter for top data. setTopData stores that list and then asks the
 * presenter for the recommendations. setRecommendList clears the delegate adapter and rebuilds
 * both sections. The top section therefore shows whatever topData held when setRecommendList ran.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.CircleRecommendFragmentPresenter;
import cn.evnemex.view.adapter.NewCircleRecommendAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment<CircleRecommendFragmentPresenter> implements View.OnClickListener {

    NewCircleRecommendAdapter recommendAdapter;

    /**
     * Null until setTopData is called; passed as-is into the top section each time
     * setRecommendList rebuilds it.
     */
    List<MineCallCardEntity.LISTBean> topData;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;

    private List<DelegateAdapter.Adapter> adapterList;

    boolean isFirst = true;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {


        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

    }

    public void setTopData(List<MineCallCardEntity.LISTBean> mineCallCardEntity){
        this.topData = mineCallCardEntity;

        persenter.getData();

    }



    public void setRecommendList(List<RecommendEntity.LISTBean> recommendEntityList) {

        // Removes the sections from the previous load, so repeated refreshes replace the list
        // instead of stacking more sections.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }

        adapterList = new ArrayList<>(2);

        // The top section gets topData and a third argument of 1, while the second section gets
        // the recommendation count in that position.
        recommendAdapter = new NewCircleRecommendAdapter(getActivity(),1,1,new LinearLayoutHelper(),topData);


        adapter.addAdapter(recommendAdapter);

        recommendAdapter.notifyDataSetChanged();


        recommendAdapter = new NewCircleRecommendAdapter(getActivity(),2,recommendEntityList.size(),new LinearLayoutHelper(),recommendEntityList);
        // Only the recommendation section receives the presenter; the top section is built without
        // one.
        recommendAdapter.setPresenter((BasePresenter) persenter);


        adapter.addAdapter(recommendAdapter);

        recommendAdapter.notifyDataSetChanged();

    }

    private void initRefreshRecyclerView() {
        // Load-more is disabled, so only refreshes fetch data; onLoadMore itself only shows a
        // toast.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);


        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        // Lets up to 5 detached views of view type 2 be kept for reuse.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);

        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getTopData();
            }

            @Override
            public void onLoadMore() {

                Toast.makeText(getActivity(), "更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public CircleRecommendFragmentPresenter newPresenter() {
        return new CircleRecommendFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommed_corcern;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Only stops the refresh indicator; the list itself is updated by setRecommendList.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }


    /**
     * Runs on the main thread, so it can touch the presenter and views directly. Both actions
     * trigger a new top-data fetch, but only when the event data is the string "refresh". The cast
     * throws a ClassCastException if the data is a non-String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent userEvent) {
        if ("event_refresh_circle".equals(userEvent.getAction())||"event_refresh_call_card_circle".equals(userEvent.getAction())) {
            String data = (String) userEvent.getData();

            KLog.i("data.....:"+data);



            if ("refresh".equals(data)){
                persenter.getTopData();
            }
        }
    }
}
