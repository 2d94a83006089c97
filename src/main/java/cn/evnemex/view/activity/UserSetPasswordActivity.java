/*
 * Takes a new password, typed twice, and the phone number from the launching intent, and passes
 * all three to the presenter when the submit button is clicked. This screen does no checks of its
 * own on the entries.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.UserSetPasswordPresenter;
import cn.evnemex.util.RxClickUtil;

/**
 * 设置新密码(手机号码已验证)
 */
public class UserSetPasswordActivity extends BaseActivity<UserSetPasswordPresenter> {

    @BindView(R.id.et_user_password) EditText etUserPassword;
    @BindView(R.id.et_user_password_again) EditText etUserPasswordAgain;
    private String userPhone;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_set_password;
    }

    @Override
    public UserSetPasswordPresenter newPresenter() {
        return new UserSetPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置密码");
        // userPhone is null if the intent has no "user_phone" extra, and that null is forwarded
        // unchanged on submit.
        userPhone = intent.getStringExtra("user_phone");
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.btn_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when the click happens, so the latest typed text is sent,
                // untrimmed and uncompared.
                persenter.handleSetPassword(userPhone, etUserPassword.getText().toString(), etUserPasswordAgain.getText().toString());
            }
        });
    }
}
