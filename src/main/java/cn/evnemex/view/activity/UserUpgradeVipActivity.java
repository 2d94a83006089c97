/*
 * VIP upgrade screen that asks the presenter for upgrade info when it opens and on
 * pull-to-refresh, and is filled through public setters for the summary, the feature rows and the
 * package rows. Tapping a package row highlights it and stores it in selectedPackage. The upgrade
 * button sends that package, possibly null, to prePayVipPackage. A successful prepay response
 * opens a pay-channel dialog, whose choice goes to createPayOrder. A pay-success OrderPayEvent is
 * re-posted as a VIP pay-success event, and then the screen closes.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.UpgradeVipFunctionEntity;
import cn.evnemex.model.UpgradeVipPackageEntity;
import cn.evnemex.model.UpgradeVipPayEntity;
import cn.evnemex.model.UpgradeVipSummaryEntity;
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.OrderPayEvent;
import cn.evnemex.presenter.UserUpgradeVipPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.dialog.PayChannelDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * VIP升级: VIP说明、特权、套餐; 选择套餐后预支付, 确认后选择支付宝或微信支付
 */
public class UserUpgradeVipActivity extends BaseActivity<UserUpgradeVipPresenter> {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_vip_summary_title)
    TextView tvSummaryTitle;
    @BindView(R.id.tv_vip_summary)
    TextView tvSummary;
    @BindView(R.id.layout_vip_function)
    LinearLayout layoutFunction;
    @BindView(R.id.layout_vip_package)
    LinearLayout layoutPackage;
    @BindView(R.id.btn_upgrade_vip)
    TextView btnUpgrade;

    /**
     * Set only by a tap on a package row and reset to null whenever the package list is rebuilt,
     * so it stays null until the user picks a package.
     */
    private UpgradeVipPackageEntity selectedPackage;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_upgrade_vip;
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true so that the @Subscribe handler at the end of the class can receive
        // OrderPayEvent.
        return true;
    }

    @Override
    public UserUpgradeVipPresenter newPresenter() {
        return new UserUpgradeVipPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("VIP升级");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                persenter.getUpgradeVipInfo();
            }
        });
        // Shows the spinner for the first load by hand, because setRefreshing(true) does not call
        // the refresh listener. setRefreshFinish turns it off.
        refreshLayout.setRefreshing(true);
        persenter.getUpgradeVipInfo();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnUpgrade, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPackage is null if no row has been tapped since the list was last built.
                persenter.prePayVipPackage(selectedPackage);
            }
        });
    }

    /**
     * Stops the spinner started in initViewData or by a swipe.
     */
    public void setRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    public void setUpgradeVipSummary(UpgradeVipSummaryEntity summary) {
        // A null summary leaves the previous title and text in place.
        if (summary != null) {
            tvSummaryTitle.setText(summary.getTitle());
            tvSummary.setText(summary.getContent());
        }
    }

    public void setUpgradeVipFunction(List<UpgradeVipFunctionEntity> functionList) {
        // Old rows are removed first, so each call replaces the feature list. A null list leaves
        // the list empty.
        layoutFunction.removeAllViews();
        if (functionList == null) {
            return;
        }
        for (UpgradeVipFunctionEntity entity : functionList) {
            // Inflated with attachToRoot false so the row gets layout params from the parent, and
            // then added explicitly below.
            View view = LayoutInflater.from(this).inflate(R.layout.item_vip_function, layoutFunction, false);
            ((TextView) view.findViewById(R.id.tv_function_name)).setText(entity.getName());
            ((TextView) view.findViewById(R.id.tv_function_summary)).setText(entity.getSummary());
            layoutFunction.addView(view);
        }
    }

    /**
     * 套餐列表, 点选一个套餐
     */
    public void setUserUpgradeVipInfo(List<UpgradeVipPackageEntity> packageList) {
        layoutPackage.removeAllViews();
        // The old selection is dropped too, because it may not exist in the new list.
        selectedPackage = null;
        if (packageList == null) {
            return;
        }
        for (final UpgradeVipPackageEntity entity : packageList) {
            // The price is divided by 100F, so a value of 1990 shows as "¥19.9".
            final View view = LayoutInflater.from(this).inflate(R.layout.item_vip_package, layoutPackage, false);
            ((TextView) view.findViewById(R.id.tv_package_name)).setText(entity.getName());
            ((TextView) view.findViewById(R.id.tv_package_price)).setText("¥" + entity.getPrice() / 100F);
            ((TextView) view.findViewById(R.id.tv_package_memo)).setText(entity.getMemo());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row is unselected before this one is marked, so only one row is
                    // highlighted and it matches selectedPackage.
                    for (int i = 0; i < layoutPackage.getChildCount(); i++) {
                        layoutPackage.getChildAt(i).setSelected(false);
                    }
                    view.setSelected(true);
                    selectedPackage = entity;
                }
            });
            layoutPackage.addView(view);
        }
    }

    /**
     * 预支付结果: 显示应付金额, 选择支付方式后创建订单
     */
    public void showUpgradeVipPayDialog(UpgradeVipPayEntity.ResponseEntity responseEntity) {
        // On failure or missing data, only the response's DESC is toasted and no dialog appears.
        if (!responseEntity.isSUCCESS() || responseEntity.getDATA() == null) {
            ToastUtil.toastMessage(this, responseEntity.getDESC());
            return;
        }
        UpgradeVipPayEntity payData = responseEntity.getDATA();
        // The pay data is stored in the presenter before the dialog opens, because the dialog
        // callback passes only the chosen channel to createPayOrder.
        persenter.setPayData(payData);
        // Amounts are divided by 100F: price 500, amount 3 and paycost 1500 show as "单价: ¥5.0 x 3"
        // and "应付: ¥15.0".
        String message = payData.getName() + "\n" + payData.getMemo()
                + "\n单价: ¥" + payData.getPrice() / 100F + " x " + payData.getAmount()
                + "\n应付: ¥" + payData.getPaycost() / 100F;
        PayChannelDialog.show(this, message, new PayChannelDialog.OnSelectPayChannelListener() {
            @Override
            public void onSelectPayChannel(int payChannel) {
                persenter.createPayOrder(payChannel);
            }
        });
    }

    /**
     * 支付成功: 通知首页刷新(VIP功能)并关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOrderPayEvent(OrderPayEvent event) {
        // Only EVENT_PAY_SUCCESS is handled. Events with any other action are ignored.
        if (BaseEvent.EVENT_PAY_SUCCESS.equals(event.getAction())) {
            // Re-posts the event with the same data under EVENT_PAY_VIP_SUCCESS. This handler also
            // subscribes to OrderPayEvent, but the new action fails the check above, so it does
            // not loop.
            EventBus.getDefault().post(new OrderPayEvent(BaseEvent.EVENT_PAY_VIP_SUCCESS, event.getData()));
            finish();
        }
    }
}
