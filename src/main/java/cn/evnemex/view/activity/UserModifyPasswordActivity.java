/*
 * Collects the old password and a new password typed twice, and validates them locally before
 * passing them to the presenter. Each failed check shows a toast, moves focus to the field at
 * fault and stops.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.UserModifyPasswordPresenter;
import cn.evnemex.util.RxClickUtil;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 修改密码: 原密码、新密码(两次)
 */
public class UserModifyPasswordActivity extends BaseActivity<UserModifyPasswordPresenter> {

    @BindView(R.id.et_old_password) EditText etOldPassword;
    @BindView(R.id.et_user_password) EditText etUserPassword;
    @BindView(R.id.et_user_password_again) EditText etUserPasswordAgain;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_modify_password;
    }

    @Override
    public UserModifyPasswordPresenter newPresenter() {
        return new UserModifyPasswordPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("修改密码");
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.btn_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: old password present, new password
     * present, at least 6 characters, then a match with the repeat. For example, old "abc" with
     * new "12345" fails the length check and focuses the new-password field. The text is not
     * trimmed, so spaces count toward the length and the match.
     */
    private void modifyPassword() {
        String oldPassword = etOldPassword.getText().toString();
        String password = etUserPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("请输入原密码");
            requestFocus(R.id.et_old_password);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入新密码");
            requestFocus(R.id.et_user_password);
            return;
        }
        // Length counts characters, so "12345 " with a trailing space passes with 6.
        if (password.length() < 6) {
            ToastUtils.showShort("密码至少为6位");
            requestFocus(R.id.et_user_password);
            return;
        }
        // The repeat field has no emptiness check of its own; an empty repeat simply fails this
        // comparison.
        if (!password.equals(etUserPasswordAgain.getText().toString())) {
            ToastUtils.showShort("两次密码输入不一致");
            requestFocus(R.id.et_user_password_again);
            return;
        }
        // Reached only when every check above has passed.
        persenter.modifyUserPassword(oldPassword, password);
    }
}
