/*
 * Screen where the user enters a phone number, requests an SMS code and then submits the number
 * and code for checking. Both actions are passed to the presenter, and setGetSmsCodeString exposes
 * the get-code button's label and enabled state. The screen listens for user events and closes
 * itself when a password change is announced.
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
import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.UserForgetPasswordPresenter;
import cn.evnemex.util.RxClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码: 验证手机号码(短信验证码)后设置新密码
 */
public class UserForgetPasswordActivity extends BaseActivity<UserForgetPasswordPresenter> {

    @BindView(R.id.et_user_phone) EditText etUserPhone;
    @BindView(R.id.et_phone_vcode) EditText etPhoneVCode;
    @BindView(R.id.tv_get_sms_code) TextView tvGetSmsCode;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    public UserForgetPasswordPresenter newPresenter() {
        return new UserForgetPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        // True because handleUserEvent is a @Subscribe method, which EventBus only calls on a
        // registered subscriber.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("忘记密码");
    }

    @Override
    public void setEventListener() {
        // The base setup runs first; this screen then adds its two click handlers.
        super.setEventListener();
        RxClickUtil.handleViewClick(tvGetSmsCode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding spaces are trimmed here before the number is passed on.
                persenter.getSmsVCode(etUserPhone.getText().toString().trim());
            }
        });
        // The next button is looked up by id here rather than bound as a field.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the phone number and the code are trimmed before they are sent for
                // checking.
                persenter.checkSmsCode(etUserPhone.getText().toString().trim(), etPhoneVCode.getText().toString().trim());
            }
        });
    }

    /**
     * 获取验证码按钮的文字及是否可点击
     */
    public void setGetSmsCodeString(String text, boolean enabled) {
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enabled);
    }

    /**
     * 新密码设置成功后关闭本页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserEvent(UserEvent event) {
        // Any other UserEvent action is ignored. equals is called on the constant, so a null
        // action does not throw.
        if (BaseEvent.EVENT_MODIFY_PASSWORD.equals(event.getAction())) {
            finish();
        }
    }
}
