/*
 * Lists the VIP options that can be bought in a swipe-to-refresh list and starts payment for the
 * one the user taps. initViewData wires the list, the pay-click handler and the pull-to-refresh
 * handler, then starts the first load through the presenter. setGenerationPayInfo and
 * setRefreshFinish are the entry points that deliver results back to the screen. Tapping a row
 * stores the chosen entity and its position on the presenter before a pay-channel dialog asks how
 * to pay.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.GenerationPayEntity;
import cn.evnemex.presenter.UpgradeVipPresenter;
import cn.evnemex.view.adapter.GenerationPayAdapter;
import cn.evnemex.view.dialog.PayChannelDialog;

/**
 * 升级VIP(旧版): 列出可购买的VIP, 选择后支付
 */
@Deprecated
public class UpgradeVipActivity extends BaseActivity<UpgradeVipPresenter> {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GenerationPayAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upgrade_vip;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UpgradeVipPresenter newPresenter() {
        return new UpgradeVipPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("升级VIP");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list, so rows appear only once setGenerationPayInfo hands
        // it data.
        adapter = new GenerationPayAdapter(this, null);
        adapter.setOnClickPayListener(new GenerationPayAdapter.OnClickPayListener() {
            @Override
            public void onClickPay(int position, GenerationPayEntity entity) {
                // createPayOrder below receives only the channel, so the chosen entity and its
                // position must be stored on the presenter before the dialog opens.
                persenter.setBuyInfo(entity);
                persenter.setBuyPosition(position);
                // PRICE is divided by 100 as a float for the dialog title, so a PRICE of 9900 is
                // shown as "¥99.0".
                PayChannelDialog.show(UpgradeVipActivity.this, entity.getNAME() + "  ¥" + entity.getPRICE() / 100F,
                        new PayChannelDialog.OnSelectPayChannelListener() {
                            @Override
                            public void onSelectPayChannel(int payChannel) {
                                persenter.createPayOrder(payChannel);
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                persenter.getGenerationPay();
            }
        });
        // setRefreshing(true) only shows the spinner and does not fire onRefresh, which is why the
        // first load is started explicitly on the next line.
        refreshLayout.setRefreshing(true);
        persenter.getGenerationPay();
    }

    public void setRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    public void setGenerationPayInfo(GenerationPayEntity.ResponseEntity responseEntity) {
        // Replaces the whole list and redraws every row; there is no per-item update.
        adapter.setData(responseEntity.getDATA());
        adapter.notifyDataSetChanged();
    }
}
