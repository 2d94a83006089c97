/*
 * Shows the login screen: it fills the phone field from the cached user phone, styles the brief
 * and agreement texts, and wires the forgot-password, register and login taps, with login handing
 * the phone, password and check box state to the presenter. When the soft keyboard opens, the
 * login content block slides up by the logo block's height plus the status bar's height over 500
 * ms, and it slides back to zero when the keyboard closes. The loading dialog is created on the
 * first show and reused after that. The presenter side can move focus between the two input fields
 * by view id.
 */
package cn.evnemex.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.refactor.library.SmoothCheckBox;
import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.presenter.LoginPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.StatusBarUtil;
import cn.evnemex.util.TextViewUtil;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.SoftKeyboardLayout;
import cn.evnemex.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * desc : 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements SoftKeyboardSizeWatchLayout.OnResizeListener, View.OnClickListener{


    /**
     * These views are assigned by LoginActivity_ViewBinding from the content layout, each by its
     * id, and they are null again after unbind.
     */
    @BindView(R.id.status_bar)                  View statusBar;
    @BindView(R.id.tv_app_brief)                TextView tvAppBrief;
    @BindView(R.id.tv_app_agreement)            TextView tvAppAgreement;
    @BindView(R.id.softkeyboard_layout)         SoftKeyboardLayout softKeyboardLayout;
    @BindView(R.id.layout_app_logo)             LinearLayout layoutAppLogo;
    @BindView(R.id.layout_login_content)        LinearLayout layoutLoginContent;
    @BindView(R.id.checked)                     SmoothCheckBox checkBox;
    @BindView(R.id.et_username)                 EditText etPhone;
    @BindView(R.id.et_password)                 EditText etPassword;
    /**
     * Stays null until the first showLoadingDialog call, so getLoadingDialog can return null
     * before then.
     */
    private LoadingDialog loadingDialog;                    //加载进度条

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isLightMode() {
        return true;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // The box starts ticked each time the screen is built, and its state goes to userLogin as
        // the third argument.
        checkBox.setChecked(true);

        // On API 19 and up the placeholder view takes the real status bar height, so the content
        // starts below the bar; that height is also part of the slide distance in OnSoftPop and
        // OnSoftClose.
        if(Build.VERSION.SDK_INT >= 19){
            int statusHeight = StatusBarUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
            statusBar.setLayoutParams(params);
        }

        // Prefills the cached phone and puts the cursor after its last character; a null or empty
        // value leaves the field as laid out.
        String phone = AppUserCacheInfo.getUserPhone();
        if(!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }

        // Only the agreement text gets a ClickableSpan; the brief text passes null in that place,
        // so it has no tap action.
        Resources resources = getResources();
        //设置app简介格式
        TextViewUtil.setTextViewFormatString(tvAppBrief, resources.getString(R.string.str_app_brief),"1586354",resources.getColor(R.color.colorPrimary),1.0f,null);
        //设置app隐私权限格式
        TextViewUtil.setTextViewFormatString(tvAppAgreement, resources.getString(R.string.str_app_agreement),"《月亮巴巴使用协议》", resources.getColor(R.color.colorPrimary), 1.0f, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page in the web view activity, passing the page address and
                // a type extra.
                Intent intent1 = new Intent(LoginActivity.this, ComX5WebviewActivity.class);
                intent1.putExtra("url","http://docs.example/agreement.html");
                intent1.putExtra("type" , "yinsi");//隐私
                ActivityUtils.startActivity(intent1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span keeps the paint settings from super and only turns the underline off.
                ds.setUnderlineText(false);//去掉下划线字体
            }
        });

        // The activity registers itself, so OnSoftPop and OnSoftClose below run as the keyboard
        // opens and closes.
        softKeyboardLayout.addOnResizeListener(this);                   //设置键盘弹起相应监听事件

    }

    @Override
    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // All three views send taps to onClick below through RxClickUtil, so these ids must match
        // its cases.
        RxClickUtil.handleViewClick(findViewById(R.id.lose_password),this);
        RxClickUtil.handleViewClick(findViewById(R.id.user_register),this);
        RxClickUtil.handleViewClick(findViewById(R.id.btn_login),this);
    }

    @Override
    public void OnSoftPop(int KeyboardHeight) {
        //软键盘弹起的时候
        int height = layoutAppLogo.getHeight() + statusBar.getHeight();
        // Example: a 300 px logo block and a 60 px status bar give height 360, so the content
        // moves from 0 to -360 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutLoginContent,"translationY",0 , -height);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Uses the same 500 ms as the closing slide in OnSoftClose.
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void OnSoftClose() {
        int height = layoutAppLogo.getHeight() + statusBar.getHeight();
        // The start offset is worked out again from the current heights instead of being read from
        // the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutLoginContent,"translationY",-height ,0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * desc : 显示加载进度条
     */
    public void showLoadingDialog(String message){
        // Later calls reuse the same instance and only pass the new message.
        if(null == loadingDialog)loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * desc : 隐藏加载进度条
     */
    public void dismissLoadingDialog(){
        // Does nothing if the dialog was never shown.
        if(null != loadingDialog)loadingDialog.dismissLoadingDialog();
    }

    /**
     * desc : 让指定的输入框获取焦点
     * @param loginEditContent 输入框的控件id
     */
    public void requestFocus(int loginEditContent) {

        // Any id other than the two input ids is ignored.
        if(loginEditContent == R.id.et_username){
            etPhone.requestFocus();
        }else if (loginEditContent == R.id.et_password){
            etPassword.requestFocus();
        }
    }

    public LoadingDialog getLoadingDialog(){
        return loadingDialog;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()){

            case R.id.lose_password:
            {
                //忘记密码
                ActivityUtils.startActivity(UserForgetPasswordActivity.class);
            }
            break;
            case R.id.user_register:
            {
                //注册
                ActivityUtils.startActivity(RegisterActivity.class);
            }
            break;
            // Sends the raw text of both fields, untrimmed, together with the check box state.
            case R.id.btn_login:
            {
                //登录
                persenter.userLogin(etPhone.getText().toString() , etPassword.getText().toString() , checkBox.isChecked());
            }
            break;
        }
    }
}
