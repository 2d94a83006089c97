/*
 * Invites a relative. The user enters a phone number, requests an SMS code, enters the code, picks
 * a relation and submits. Both buttons pass trimmed field text to the presenter, which reports
 * back through setGetSmsCodeString, dismissDialog and showTipDialog. After a success, the confirm
 * button posts an event that the invite list screen listens for, then closes this screen.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.InviteFamilyPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请亲朋: 被邀请者的手机号码、验证码和身份, 成功后显示给被邀请者的账号说明
 */
public class InviteFamilyActivity extends BaseActivity<InviteFamilyPresenter> {

    @BindView(R.id.et_user_phone) EditText etUserPhone;
    @BindView(R.id.et_phone_vcode) EditText etPhoneVCode;
    @BindView(R.id.tv_get_sms_code) TextView tvGetSmsCode;
    @BindView(R.id.rg_relation) RadioGroup rgRelation;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_invite_family;
    }

    @Override
    public InviteFamilyPresenter newPresenter() {
        return new InviteFamilyPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("邀请亲朋");
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(tvGetSmsCode, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so leading or trailing spaces in the phone field do not
                // reach the request.
                persenter.getSmsVCode(etUserPhone.getText().toString().trim());
            }
        });
        RxClickUtil.handleViewClick(findViewById(R.id.btn_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.inviteFamily(etUserPhone.getText().toString().trim(), etPhoneVCode.getText().toString().trim(),
                        getRelation());
            }
        });
    }

    /**
     * 选择的身份, 未选时为空
     */
    private String getRelation() {
        // With nothing checked, the group returns -1, findViewById finds no view, and the relation
        // is the empty string.
        RadioButton checked = findViewById(rgRelation.getCheckedRadioButtonId());
        return checked == null ? "" : checked.getText().toString();
    }

    /**
     * Sets the code button's label and whether it can be tapped again.
     */
    public void setGetSmsCodeString(String text, boolean enabled) {
        tvGetSmsCode.setText(text);
        tvGetSmsCode.setEnabled(enabled);
    }

    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * 邀请成功: 显示发给被邀请者的说明, 确定后通知邀请列表刷新并关闭
     */
    public void showTipDialog(String shareText) {
        dismissLoadingDialog();
        DialogHelper.getMessageDialog(this, "邀请成功", shareText, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The event carries the share text under the "event_invite_family" action.
                // InviteFamilyManagerActivity answers that action with a list refresh, and finish
                // returns the user there.
                EventBus.getDefault().post(new UserEvent("event_invite_family", shareText));
                finish();
            }
        }).show();
    }
}
