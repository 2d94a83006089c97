/*
 * Settings screen that sends taps on its rows to password change, web pages, cache clearing,
 * update checks, feedback, the privacy policy and logout. Work on data goes through the
 * AppSettingPresenter held in persenter. initViewData asks it for the cache size, and
 * clearAppCache and exitLogout call it only after the user confirms. setAppCacheSize and the
 * loading-dialog methods are public so results can be pushed back into the view.
 * showAppUpdateDialog and onClickUpdate both end in a DownloadProgressDialog for the update URL.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.AppUpdateEntity;
import cn.evnemex.presenter.AppSettingPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.dialog.AppUpdateDialog;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.DownloadProgressDialog;
import cn.evnemex.view.dialog.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.bugly.beta.Beta;

/**
 * 应用设置
 */

public class AppSettingActivity extends BaseActivity<AppSettingPresenter> implements View.OnClickListener, AppUpdateDialog.OnClickUpdateListener {

    @BindView(R.id.tv_modify_password)
    TextView tvModifyPassword;

    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;

    @BindView(R.id.tv_law)
    TextView tvLaw;

    @BindView(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;

    @BindView(R.id.tv_app_cache_size)
    TextView tvAppCacheSize;

    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.layout_check_update)
    RelativeLayout layoutCheckUpdate;

    /***
     * 问题反馈
     */
    @BindView(R.id.tv_problem_feedback)
    TextView tvFeedback;

    /***
     * 隐私政策
     */
    @BindView(R.id.tv_secrect)
    TextView tvSecrect;

    /**
     * Created on first use and then reused, so every loading message shares one dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("设置");
        // Only requests the size; the cache text keeps its layout value until setAppCacheSize is
        // called.
        persenter.getAppCache();
        tvAppVersion.setText("当前版本:" + AppUtils.getAppVersionName());
    }

    @Override
    public AppSettingPresenter newPresenter() {
        return new AppSettingPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // The logout button has no bound field, so it is looked up by id here. Each view is
        // registered with this activity as the listener, so all of these taps land in onClick.
        RxClickUtil.handleViewClick(findViewById(R.id.btn_exit_login), this);
        RxClickUtil.handleViewClick(tvModifyPassword, this);
        RxClickUtil.handleViewClick(tvAboutUs, this);
        RxClickUtil.handleViewClick(tvLaw, this);
        RxClickUtil.handleViewClick(layoutClearCache, this);
        RxClickUtil.handleViewClick(layoutCheckUpdate, this);
        RxClickUtil.handleViewClick(tvFeedback, this);
        RxClickUtil.handleViewClick(tvSecrect, this);
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /***
     * 退出登录
     */
    public void exitLogout() {
        // The presenter's logout runs only from the confirm button; closing the dialog any other
        // way does nothing.
        DialogHelper.getConfirmDialog(this, "确认退出？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.userLogout();
                    }
                }
        ).show();

    }

    /***
     * 显示应用缓存大小
     */
    public void setAppCacheSize(String size) {
        tvAppCacheSize.setText(size);
    }

    /***
     * 清除应用缓存
     */
    public void clearAppCache() {
        // Only a size above 1024, as the presenter reports it, opens the confirm dialog. A value
        // of 1024 or less just shows a toast saying the cache is already cleared.
        if (persenter.getAppCacheSize() > 1024) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage("确认清除缓存")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialog("清除缓存中...");

                            // The loading dialog is shown first, and the clear is posted two
                            // seconds later on a Handler for the current thread's looper, so the
                            // message stays up for at least that long. This method never dismisses
                            // the dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    persenter.clearAppCache();
                                }
                            }, 2000);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancelling needs no action, because an AlertDialog button closes the
                        // dialog by itself.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
            dialog.show();
        } else {
            ToastUtil.toastMessage(AppSettingActivity.this, "应用缓存已清空了");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the privacy-policy branch fills this intent.
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_exit_login://退出登录
                exitLogout();
                break;
            case R.id.tv_modify_password://修改密码
                ActivityUtils.startActivity(UserModifyPasswordActivity.class);
                break;
            case R.id.tv_about_us://关于我们
                WebViewActivity.startWebViewActivity(this, "关于我们", "http://down.vendor.example/about.html", false);
                break;
            case R.id.tv_law://用户协议
                WebViewActivity.startWebViewActivity(this, "月亮巴巴使用协议", "http://down.vendor.example/law.html", false);
                break;
            case R.id.layout_clear_cache://清除缓存
                clearAppCache();
                break;
            case R.id.layout_check_update://检查更新
                Beta.checkUpgrade(true, false);
                break;
            case R.id.tv_problem_feedback://问题反馈
                ActivityUtils.startActivity(UserFeedbackActivity.class);
                break;
            case R.id.tv_secrect://隐私政策
                // The privacy policy opens in ComX5WebviewActivity with a type extra, while the
                // about and agreement pages go through WebViewActivity.
                intent = new Intent(this, ComX5WebviewActivity.class);
                intent.putExtra("url", "http://down.vendor.example/law.html");
                intent.putExtra("type", "yinsi");
                ActivityUtils.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /***
     * 显示应用更新弹框
     */
    public void showAppUpdateDialog(AppUpdateEntity info) {
        // An entity without a download URL shows nothing at all.
        if (!TextUtils.isEmpty(info.getApp_url())) {
            // Only a force-update value of exactly "1" gives the single-button message dialog,
            // which has no way to skip. Any other value, null included, opens AppUpdateDialog, and
            // its update tap comes back through onClickUpdate.
            if ("1".equals(info.getIsforce_update())) {//强制更新，隐藏不更新按钮
                DialogHelper.getMessageDialog(this, "", "应用有新的版本，需要强制更新", "立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DownloadProgressDialog(AppSettingActivity.this, info.getApp_url()).show();
                    }
                }).show();
            } else {
                new AppUpdateDialog(this, info, this).show();
            }
        }
    }

    @Override
    public void onClickUpdate(String url) {
        // Same download path as the forced-update button, using the URL that AppUpdateDialog
        // passes back.
        new DownloadProgressDialog(this, url).show();
    }
}
