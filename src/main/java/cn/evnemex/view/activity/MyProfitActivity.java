/*
 * Shows the user's withdrawable balance and a paged list of profit records, and opens the
 * withdrawal screen with the current balance. The list widget's refresh and load-more callbacks
 * ask the presenter for page data. The public methods below feed results back onto the screen:
 * balance text, replaced or appended rows, the widget's page counter and the end of loading. The
 * list refreshes on first open and again whenever the activity restarts.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.MyProfitEntity;
import cn.evnemex.presenter.MyProfitPresenter;
import cn.evnemex.view.adapter.BaseAdapter;
import cn.evnemex.view.adapter.BaseHolder;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

/**
 * 分享返现: 可提现余额、返现记录, 可申请提现
 */
public class MyProfitActivity extends BaseActivity<MyProfitPresenter> {

    @BindView(R.id.tv_my_amount)
    TextView tvMyAmount;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private BaseAdapter<MyProfitEntity> adapter;
    /**
     * Last parsed balance; it starts at 0 and is what the withdraw button passes on, so it stays 0
     * until setMyAmount has run.
     */
    private float myAmount = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public MyProfitPresenter newPresenter() {
        return new MyProfitPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("分享返现");
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A half-dp divider in the line colour, converted to pixels for this device.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        // Starts with no data, and rows arrive later through the setters. Each row puts a plus
        // sign before the amount, so an amount of 12.5 shows as +12.5.
        adapter = new BaseAdapter<MyProfitEntity>(this, null, R.layout.item_my_profit) {
            @Override
            public void onBind(BaseHolder holder, MyProfitEntity entity, int position) {
                ((TextView) holder.getView(R.id.tv_profit_name)).setText(entity.getNAME());
                ((TextView) holder.getView(R.id.tv_profit_time)).setText(entity.getCREATETIME());
                ((TextView) holder.getView(R.id.tv_profit_amount)).setText("+" + entity.getAMOUNT());
            }
        };
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, whatever page the widget currently holds.
                persenter.getMyProfitInfo(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for whatever page number the widget holds at that moment;
                // resetPages and addPages keep that number up to date.
                persenter.getMyProfitInfo(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyProfitActivity.this, UserWithdrawCashActivity.class);
                // Sent as a float extra, so the receiving screen must read it with getFloatExtra.
                intent.putExtra("my_profit", myAmount);
                startActivity(intent);
            }
        });
    }

    /**
     * 提现后回到此页时刷新余额
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshRecyclerView.autoRefresh();
    }

    public void setMyAmount(String amount) {
        // Null or empty text gives 0; any other text must parse as a float or this throws
        // NumberFormatException. For example, "12" becomes 12.0 and shows as ¥12.0.
        myAmount = TextUtils.isEmpty(amount) ? 0 : Float.parseFloat(amount);
        tvMyAmount.setText("¥" + myAmount);
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets the counter to 1, not 0, so a load-more right after this asks for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setMyProfitList(List<MyProfitEntity> dataList) {
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    public void addMyProfitList(List<MyProfitEntity> dataList) {
        // Appends to the list the adapter already holds, keeping earlier pages, then redraws every
        // row.
        adapter.getData().addAll(dataList);
        adapter.notifyDataSetChanged();
    }
}
