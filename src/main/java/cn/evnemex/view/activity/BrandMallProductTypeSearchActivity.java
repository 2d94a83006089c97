/*
 * Shows a paged, pull-to-refresh list of brand-mall products for one search or category. The
 * static starter packs three ids into the intent. initViewData hands that intent to the presenter,
 * builds the list and then starts a refresh. The refresh listener turns pull and scroll gestures
 * into presenter requests. The presenter calls back into the public methods to fill or extend the
 * adapter, move the page counter kept by RefreshRecyclerView, and end the loading states.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.presenter.BrandMallProductTypeSearchPresenter;
import cn.evnemex.view.adapter.BrandMallProductAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class BrandMallProductTypeSearchActivity extends BaseActivity<BrandMallProductTypeSearchPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private BrandMallProductAdapter adapter;

    /**
     * The three ids go in as string extras under the keys search_id, class_id and subject_id.
     * Those keys are the only link to whatever reads the intent later, so renaming one silently
     * loses that id.
     */
    public static void startBrandMallProductTypeSearch(Context context,String  searchId,String classId,String subjectId){
        Intent intent = new Intent(context, BrandMallProductTypeSearchActivity.class);
        intent.putExtra("search_id",searchId);
        intent.putExtra("class_id",classId);
        intent.putExtra("subject_id",subjectId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        titleBar.setTitleText("分类标题");
        // The presenter gets the intent before the list and its listener exist. autoRefresh runs
        // last, so any load it starts reaches a presenter that already has the ids.
        persenter.handleIntent(intent);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_type_search;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallProductTypeSearchPresenter newPresenter() {
        return new BrandMallProductTypeSearchPresenter();
    }

    private void initRefreshRecyclerView(){
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(BrandMallProductTypeSearchActivity.this));
        // The divider height is 0.5 dp converted to pixels, so it keeps the same physical
        // thickness on every screen density.
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),getResources().getColor(R.color.colorLine)));
        adapter = new BrandMallProductAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            // A refresh always asks with mode 1 and page 0, whatever the current counter is.
            @Override
            public void onRefresh() {
                // 1 = 刷新
                persenter.getBandMallProductList(1,0);
            }

            // Load-more sends mode 2 with the widget's current page counter, which addPages and
            // resetPages keep up to date.
            @Override
            public void onLoadMore() {
                // 2 = 加载更多
                persenter.getBandMallProductList(2,refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends the refresh and load-more states together. The flag decides whether the list may load
     * further pages.
     */
    public void setLoadFinish(boolean loadMoreEnable){
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(loadMoreEnable);
    }

    /**
     * Advances the page counter that the next onLoadMore sends.
     */
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the page counter back to 1.
     */
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Replaces the adapter's whole data set, as after a refresh.
     */
    public void setBrandMallList(List<BrandMallProductEntity> list){
        adapter.setDataList(list);
    }

    /**
     * Appends to the existing data, as after a load-more page.
     */
    public void addBrandMallList(List<BrandMallProductEntity> list){
        adapter.addDataList(list);
    }

}
