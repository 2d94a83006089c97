/*
 * Shows a circle's intro text and, when hot check-in items exist, a two-column grid of them, in a
 * pull-to-refresh list built from vlayout sub-adapters. initViewData reads the arguments, builds
 * the list and starts an automatic refresh. The refresh listener asks the presenter for data.
 * Results come back through setCircleData or setAllData, and both rebuild the list through
 * setAdapterList. setAdapterList reads the intro from reducedata in every branch, so setCircleData
 * has to store it before any call to setAllData.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.NewCicleRecomendDetailBean;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.presenter.ReduceFragmentPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.CallCardReduceAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class ReduceFragment extends BaseFragment<ReduceFragmentPresenter> implements View.OnClickListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;
    /**
     * The value 5 sends the refresh to getDataTheme instead of getData.
     */
    private int functionType;//功能类型
    CallCardReduceAdapter reduceAdapter;
    /**
     * These come from the arguments. topidId is the id for the theme request and the fallback id
     * for getData.
     */
    String topidId, actionid, cid, school_type, topicType;
    /**
     * Stored by setCircleData and read by setAdapterList for the intro text.
     */
    NewCicleRecomendDetailBean.DATABean reducedata;

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        // A string key missing from the arguments gives null, which TextUtils.isEmpty in onRefresh
        // treats the same as an empty value.
        functionType = getArguments().getInt("function_type", 0);
        topidId = getArguments().getString("topicid");
        actionid = getArguments().getString("action_id");
        cid = getArguments().getString("c_id");
        topicType = getArguments().getString("topic_jump_type");
        school_type = getArguments().getString("schooltype");
        initRefreshRecyclerView();
        // The first load triggers onRefresh, so it takes the same path as a manual pull.
        refreshRecyclerView.getRefreshLayout().autoRefresh();

    }

    //圈子详情简介
    public void setCircleData(NewCicleRecomendDetailBean.DATABean reducedata, String type) {
        this.reducedata = reducedata;
        // The type "0" shows only the intro section, so no hot list is needed here.
        setAdapterList(null, "0");
    }


    public void setAllData(List<RecommendEntity.LISTBean> hotlist, String type) {
        setAdapterList(hotlist, type);
    }


    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }


    public void setAdapterList(List<RecommendEntity.LISTBean> hotlist, String type) {
        // Removes the sections from the previous load, so repeated refreshes do not stack
        // duplicate sections.
        if (adapter.getItemCount() > 0) adapter.clear();
        if ("0".equals(type)) {
            if (!TextUtils.isEmpty(reducedata.getINTRO())) {
                List<String> datas = new ArrayList<>();
                if (reducedata.getINTRO() != null) {
                    datas.add(reducedata.getINTRO());
                }
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                reduceAdapter = new CallCardReduceAdapter(1, 1, linearLayoutHelper, datas);
                adapter.addAdapter(reduceAdapter);
            } else {
                showLoadEmpty();
            }

        } else {
            // The empty state shows only when both the hot list and the intro are empty, and in
            // that case no section is added.
            if (UIUtils.isListEmpty(hotlist)&&TextUtils.isEmpty(reducedata.getINTRO())) {
                showLoadEmpty();
                return;
            }
            //简介
            if(!TextUtils.isEmpty(reducedata.getINTRO())) {
                List<String> datas = new ArrayList<>();
                datas.add(reducedata.getINTRO());
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                reduceAdapter = new CallCardReduceAdapter(1, 1, linearLayoutHelper, datas);
                adapter.addAdapter(reduceAdapter);
            }
            //热门打卡
            if (!UIUtils.isListEmpty(hotlist)) {
                //标签
                LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                // A one-row heading labelled with the text for hot check-ins sits above the grid.
                reduceAdapter = new CallCardReduceAdapter(3, 1, linearLayoutHelper, "热门打卡");
                adapter.addAdapter(reduceAdapter);
                //item
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                gridLayoutHelper.setGap(SizeUtils.dp2px(10));
                gridLayoutHelper.setMarginLeft(SizeUtils.dp2px(15));
                gridLayoutHelper.setMarginRight(SizeUtils.dp2px(15));
                gridLayoutHelper.setAutoExpand(false);
                // The count is the list size capped at two: a list of 5 passes 2, and a list of 1
                // passes 1.
                reduceAdapter = new CallCardReduceAdapter(2, hotlist.size() > 1 ? 2 : hotlist.size(), gridLayoutHelper, hotlist);
                // In this fragment, only the grid section receives the presenter.
                reduceAdapter.setPresenter(persenter);
                adapter.addAdapter(reduceAdapter);
            }
        }

    }


    //初始化RefreshRecyclerView
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most five spare views of item type 2 for reuse.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // The true flag lets sub-adapters that report the same item type share recycled views,
        // which is why the pool is sized per type.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Function type 5, or any school type, requests the theme with topidId and "1".
                // Otherwise a non-empty action id is sent with "1", and when there is none topidId
                // is sent with "2".
                if (functionType == 5 || !TextUtils.isEmpty(school_type)) {
                    persenter.getDataTheme(topidId, "1");
                } else {
                    if (!TextUtils.isEmpty(actionid)) {
                        persenter.getData(actionid, "1");

                    } else {
                        persenter.getData(topidId, "2");

                    }
                }


            }

            @Override
            public void onLoadMore() {
                Toast.makeText(getActivity(), "更多", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public ReduceFragmentPresenter newPresenter() {
        return new ReduceFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommed_circle;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isBindEventBus() {
        // This fragment does not register for EventBus events.
        return false;
    }


}
