/*
 * Shows points-shop products grouped by category in a vlayout DelegateAdapter. Each time a group
 * list arrives, the DelegateAdapter is rebuilt with one title sub-adapter followed by one product
 * sub-adapter per group. A list of three groups therefore yields six sub-adapters, in title,
 * products order for each group.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.presenter.UserPointsProductPresenter;
import cn.evnemex.view.adapter.UserPointsProductAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

public class UserPointsProductFragment extends BaseFragment<UserPointsProductPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private DelegateAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_points_product;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public UserPointsProductPresenter newPresenter() {
        return new UserPointsProductPresenter();
    }

    public void getData() {
        persenter.getUserPointsProductList();
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // At most five recycled views of view type 2 are kept.
        viewPool.setMaxRecycledViews(2, 5);
        recyclerView.setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);
    }

    public void setUserPointsProductList(List<UserPointsProductEntity.GroupEntity> groupEntityList) {
        // A null or empty reply returns early and keeps the current groups on screen.
        if (groupEntityList == null || groupEntityList.isEmpty()) return;
        // Old sub-adapters are dropped before rebuilding so groups are not added twice on a
        // reload.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        for (UserPointsProductEntity.GroupEntity groupEntity : groupEntityList) {
            UserPointsProductAdapter titleAdapter = new UserPointsProductAdapter(groupEntity.getTYPECODE(), groupEntity.getTYPENAME());
            adapter.addAdapter(titleAdapter);
            // This local shadows the field, which is why the next line uses this.adapter.
            UserPointsProductAdapter adapter = new UserPointsProductAdapter(groupEntity.getGifts(), false);
            this.adapter.addAdapter(adapter);
        }
        // One full refresh after all sub-adapters have been added.
        adapter.notifyDataSetChanged();
    }
}
