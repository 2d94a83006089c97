/*
 * Takes a top-up amount and creates an order for one of two payment channels. Both buttons read
 * the same field and differ only in the channel code sent to the presenter.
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
import cn.evnemex.presenter.DepositPresenter;
import cn.evnemex.util.RxClickUtil;

/**
 * 充值: 输入金额, 选择支付宝或微信支付
 */
public class DepositActivity extends BaseActivity<DepositPresenter> {

    @BindView(R.id.et_deposit_amount)
    EditText etAmount;
    @BindView(R.id.btn_pay_ali)
    TextView btnPayAli;
    @BindView(R.id.btn_pay_wechat)
    TextView btnPayWeChat;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public DepositPresenter newPresenter() {
        return new DepositPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("充值");
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btnPayAli, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is trimmed but not parsed here; channel 1 belongs to the first pay
                // button.
                persenter.createDepositOrder(etAmount.getText().toString().trim(), 1);
            }
        });
        RxClickUtil.handleViewClick(btnPayWeChat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel 2 belongs to the second button; an input of " 50 " is sent as "50".
                persenter.createDepositOrder(etAmount.getText().toString().trim(), 2);
            }
        });
    }
}
