/*
 * Registration screen that collects a phone number, an SMS code, a name and a password typed
 * twice, and passes them to the presenter. Field views are bound through ButterKnife annotations,
 * and the get-code button's text and clickability are set from outside through
 * setGetSmsCodeString.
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
import cn.evnemex.presenter.RegisterPresenter;
import cn.evnemex.util.RxClickUtil;

/**
 * 注册: 手机号码(短信验证码)、姓名、密码
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> {

    @BindView(R.id.et_user_phone) EditText etUserPhone;
    @BindView(R.id.et_phone_vcode) EditText etPhoneVCode;
    @BindView(R.id.tv_get_sms_code) TextView tvGetSmsCode;
    @BindView(R.id.et_user_name) EditText etUserName;
    @BindView(R.id.et_user_password) EditText etUserPassword;
    @BindView(R.id.et_user_password_again) EditText etUserPasswordAgain;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("注册");
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvGetSmsCode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed phone number is sent when asking for a code.
                persenter.getSmsVCode(etUserPhone.getText().toString().trim());
            }
        });
        RxClickUtil.handleViewClick(findViewById(R.id.btn_register), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone, code and name are trimmed, but both passwords are passed as typed, so
                // spaces at either end remain part of them. No comparison of the two passwords
                // happens in this class.
                persenter.userRegister(etUserPhone.getText().toString().trim(), etPhoneVCode.getText().toString().trim(),
                        etUserName.getText().toString().trim(), etUserPassword.getText().toString(),
                        etUserPasswordAgain.getText().toString());
            }
        });
    }

    /**
     * 获取验证码按钮的文字及是否可点击
     */
    public void setGetSmsCodeString(String text, boolean enabled) {
        // Text and enabled state are set in one call, so the label and the clickability always
        // change together.
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enabled);
    }
}
