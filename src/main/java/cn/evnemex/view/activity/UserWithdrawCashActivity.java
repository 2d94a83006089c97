/*
 * Withdrawal request screen. It hands the launching intent to the presenter and exposes two
 * methods for the presenter to drive: one shows the withdrawable balance and one focuses the
 * amount field. The withdraw button sends the trimmed amount text to the presenter.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.UserWithdrawCashPresenter;
import cn.evnemex.util.RxClickUtil;

/**
 * 余额提现申请
 */
public class UserWithdrawCashActivity extends BaseActivity<UserWithdrawCashPresenter> {

    @BindView(R.id.tv_withdraw_balance)
    TextView tvBalance;
    @BindView(R.id.et_withdraw_cash)
    EditText etWithdrawCash;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_withdraw_cash;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public UserWithdrawCashPresenter newPresenter() {
        return new UserWithdrawCashPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("余额提现");
        // The whole intent is passed on. This screen reads no extras itself.
        persenter.handleIntent(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnWithdraw, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed off. An empty field arrives as "".
                persenter.userWithdrawCash(etWithdrawCash.getText().toString().trim());
            }
        });
    }

    public void setUserWithdrawCashInfo(float myProfit) {
        // The float is formatted by string concatenation, so 12.5 shows as "可提现金额 ¥12.5" and 10
        // shows as "¥10.0".
        tvBalance.setText("可提现金额 ¥" + myProfit);
    }

    public void editCashRequestFocus() {
        etWithdrawCash.requestFocus();
    }
}
