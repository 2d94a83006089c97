/*
 * Lists the user's orders in a pull-to-refresh, paged list backed by MyOrderRecordPresenter. The
 * "is_product" extra switches both the title and the presenter's mode. Each row shows the name,
 * price, payment state and time, and has a delete button. A confirmed delete goes to the
 * presenter, which calls back into deleteMyOrderRecord with the row position. The public methods
 * are the presenter's way to replace, append or remove rows and to switch between content, empty
 * and error states.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.MyOrderRecordEntity;
import cn.evnemex.presenter.MyOrderRecordPresenter;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 我的订单 / 我的抢购(is_product 为 true)
 */
public class MyOrderRecordActivity extends BaseActivity<MyOrderRecordPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BaseAdapter<MyOrderRecordEntity> adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_order_record;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MyOrderRecordPresenter newPresenter() {
        return new MyOrderRecordPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // A missing extra means false, so the screen defaults to the ordinary order list.
        boolean isProduct = intent.getBooleanExtra("is_product", false);
        titleBar.setTitleText(isProduct ? "我的抢购" : "我的订单");
        persenter.setMyProduct(isProduct);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 0.5dp line in colorLine between rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new BaseAdapter<MyOrderRecordEntity>(this, null, R.layout.item_my_order_record) {
            // TOTALFEE is divided by 100 as a float, so 1250 shows as "¥12.5" and 100 as "¥1.0". A
            // STATE of exactly 1 shows as paid and any other value as unpaid.
            @Override
            public void onBind(BaseHolder holder, final MyOrderRecordEntity entity, final int position) {
                ((TextView) holder.getView(R.id.tv_order_name)).setText(entity.getGOODSNAME());
                ((TextView) holder.getView(R.id.tv_order_price)).setText("¥" + entity.getTOTALFEE() / 100F);
                ((TextView) holder.getView(R.id.tv_order_state)).setText(entity.getSTATE() == 1 ? "已支付" : "未支付");
                ((TextView) holder.getView(R.id.tv_order_time)).setText(entity.getCREATETIME());
                // The position captured here is the one from this bind; it stays current because
                // every list change below calls notifyDataSetChanged, which rebinds all rows.
                holder.getView(R.id.tv_order_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.getConfirmDialog(MyOrderRecordActivity.this, "", "是否删除该订单", "确定", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Runs only when the dialog's listener fires; nothing is
                                        // removed locally until the presenter calls
                                        // deleteMyOrderRecord.
                                        persenter.deleteMyOrderRecord(entity.getORDERID(), position);
                                    }
                                }).show();
                    }
                });
            }
        };
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests page 0.
                persenter.getMyOrderRecordList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the list's current page counter, which addPages and
                // resetPages (which sets it to 1) move.
                persenter.getMyOrderRecordList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setMyOrderRecord(List<MyOrderRecordEntity> dataList) {
        // Replaces the whole backing list, then redraws every row.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    public void addMyOrderRecord(List<MyOrderRecordEntity> dataList) {
        // Appends to the list already held by the adapter, so this depends on setMyOrderRecord
        // having installed a list first.
        adapter.getData().addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    public void deleteMyOrderRecord(int position) {
        // An out-of-range position removes nothing, so a stale callback cannot throw here.
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        }
        // Removing the last order switches the list to the "暂无订单" empty state.
        if (adapter.getItemCount() == 0) {
            showLoadEmpty();
        }
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("暂无订单");
    }

    public void showLoadError(String message) {
        // The error state appears only when no rows are shown, so a failed load-more leaves
        // already loaded orders visible.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }
}
