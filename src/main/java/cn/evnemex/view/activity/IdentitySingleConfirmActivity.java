/*
 * Screen where the user picks one identity. initViewData hands the launching intent to the
 * presenter, and the login button asks the presenter to log in. The activity offers methods to set
 * the list adapter and the identity label, and to show or hide a loading dialog that it creates on
 * first use. The back key and back() both open a confirmation dialog instead of closing at once.
 * Its wording depends on whether a password is cached.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.IdentitySingleConfirmPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.UserIdentityAdapter;
import cn.evnemex.view.dialog.LoadingDialog;

/**
 * 选择单一身份页面
 */

public class IdentitySingleConfirmActivity extends BaseActivity<IdentitySingleConfirmPresenter> {

    @BindView(R.id.tv_identity_type) TextView tvIdentityType;
    @BindView(R.id.lv_user) ListView lvUser;
    /**
     * Stays null until the first showLoadingDialog call, then is reused for every later show and
     * dismiss.
     */
    private LoadingDialog loadingDialog;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择身份");
        persenter.handleIntent(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // btn_login is looked up directly rather than bound as a field, and RxClickUtil wraps its
        // listener.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                persenter.userIdentityLogin();
            }
        });
    }

    @Override
    public IdentitySingleConfirmPresenter newPresenter() {
        return new IdentitySingleConfirmPresenter();
    }

    public void setUserIdentityAdapter(UserIdentityAdapter userIdentityAdapter) {
        lvUser.setAdapter(userIdentityAdapter);
    }

    public void setIdentityType(String identity){
        tvIdentityType.setText(identity);
    }

    public void showLoadingDialog(String message) {
        // Creates the dialog only on the first call, so repeated calls show the same instance with
        // a new message.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog(){
        // Does nothing when no dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    protected void back() {

        // A non-empty cached password switches to the abandon-switch-identity wording. An empty or
        // missing one keeps the abandon-login wording.
        String strTip = "确定退出，放弃登录？";
        String password = AppUserCacheInfo.getUserPassword();
        if(!TextUtils.isEmpty(password)){
            strTip = "确定退出，放弃切换身份?";

        }

        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(strTip)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IdentitySingleConfirmActivity.this.finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        // Touching outside does not dismiss, so the user must pick a button. Cancel only closes
        // the dialog, and OK finishes the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same confirmation instead of finishing directly.
        back();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_identity_single_confirm;
    }

    @Override
    public boolean isBindEventBus() {
        // This screen does not take part in the event bus.
        return false;
    }
}
