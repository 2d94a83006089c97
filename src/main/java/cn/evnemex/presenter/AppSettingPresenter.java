/*
 * Drives the settings screen: logging out, measuring and clearing the cache, requesting the
 * microphone permission, and checking for updates. The cache is measured over the image-loader
 * cache directory plus four app directories. The measuring runs on an IO thread, stores the byte
 * total in appCacheSize, and delivers a formatted string to the view on the main thread.
 * clearAppCache acts only when the stored total is positive, so a measurement must have run first.
 * Logout and update replies reach onSuccess under codes 1 and 2.
 */
package cn.evnemex.presenter;

import android.annotation.SuppressLint;

import cn.jpush.android.api.JPushInterface;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.AppUpdateEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.AppSettingActivity;
import cn.evnemex.view.activity.LoginActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.eagle.im.TIMService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用设置Presenter
 */
public class AppSettingPresenter extends BasePresenter<AppSettingActivity> implements ResponseCallback {
    //用户登出
    private final int REQUEST_LOGOUT = 1;
    /**
     * Holds the last measured byte total and stays 0 until a measurement finishes. The map
     * functions write it on an IO thread.
     */
    private long appCacheSize = 0;

    public long getAppCacheSize() {
        return appCacheSize;
    }

    public void userLogout() {
        getV().showLoadingDialog("退出中...");
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Requires a cached user.
        HttpApi.userLogout(this, REQUEST_LOGOUT, userInfo.getID(), userInfo.getLOGINTYPE(), AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取App缓存
     */
    @SuppressLint("CheckResult")
    public void getAppCache() {
        // The directory list is built on the calling thread, and only the map step below runs on
        // the IO scheduler.
        Disposable disposable = Observable.just(new String[]{Glide.getPhotoCacheDir(getV()).getAbsolutePath(),
                AppConfigInfo.APP_HTTP_DIR_PATH,
                AppConfigInfo.APP_IMAGES_DIR_PATH,
                AppConfigInfo.APP_VIDEO_DIR_PATH,
                AppConfigInfo.APP_VOICE_DIR_PATH})
                .map(new Function<String[], String>() {
                    @Override
                    @SuppressLint("DefaultLocale")
                    public String apply(String[] dir) throws Exception {
                        //计算缓存大小
                        long size = 0L;
                        // Sums the length of every directory into one total.
                        for (String dirPath : dir) {
                            long dirSize = FileUtils.getDirLength(dirPath);
                            KLog.i("dirSize:" + dirSize);
                            size += dirSize;
                        }
                        // Stored before formatting, so clearAppCache sees the new total.
                        appCacheSize = size;
                        KLog.i("size:" + size);
                        // A negative total gives an empty string.
                        if (size < 0) {
                            return "";
                        } else if (size < 1024L) { // B
                            return String.format("%.3fB", (double) size);
                        } else if (size < 1024L * 1024L) { // KB
                            // Each unit step divides by 1024. For example, 1536 bytes fails the
                            // first check and gives 1.500KB. The decimal separator follows the
                            // device locale.
                            return String.format("%.3fKB", (double) size / 1024);
                        } else if (size < 1024L * 1024L * 1024L) { // MB
                            return String.format("%.3fMB", (double) size / 1024 / 1024);
                        } else { // GB
                            return String.format("%.3fGB", (double) size / 1024 / 1024 / 1024);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String size) throws Exception {
                        getV().setAppCacheSize(size);
                    }
                });
        // The subscription is registered with the base presenter.
        addDisposable(disposable);
    }

    /**
     * 清除应用缓存
     */
    @SuppressLint("CheckResult")
    public void clearAppCache() {
        // With a stored total of 0, nothing is deleted and nothing is sent to the view.
        if (appCacheSize > 0) {
            Disposable disposable = Observable.just(new String[]{Glide.getPhotoCacheDir(getV()).getAbsolutePath(),
                    AppConfigInfo.APP_HTTP_DIR_PATH,
                    AppConfigInfo.APP_IMAGES_DIR_PATH,
                    AppConfigInfo.APP_VIDEO_DIR_PATH,
                    AppConfigInfo.APP_VOICE_DIR_PATH})
                    .map(new Function<String[], String>() {
                        @Override
                        @SuppressLint("DefaultLocale")
                        public String apply(String[] dir) throws Exception {
                            for (String dirPath : dir) {
                                // Only the contents of each directory are deleted, and the sizes
                                // are then measured again so the view shows what remains.
                                FileUtils.deleteAllInDir(dirPath);
                            }
                            //计算缓存大小
                            long size = 0L;
                            for (String dirPath : dir) {
                                long dirSize = FileUtils.getDirLength(dirPath);
                                KLog.i("dirSize:" + dirSize);
                                size += dirSize;
                            }
                            appCacheSize = size;
                            KLog.i("size:" + size);
                            if (size < 0) {
                                return "";
                            } else if (size < 1024L) { // B
                                return String.format("%.3fB", (double) size);
                            } else if (size < 1024L * 1024L) { // KB
                                return String.format("%.3fKB", (double) size / 1024);
                            } else if (size < 1024L * 1024L * 1024L) { // MB
                                return String.format("%.3fMB", (double) size / 1024 / 1024);
                            } else { // GB
                                return String.format("%.3fGB", (double) size / 1024 / 1024 / 1024);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String size) throws Exception {
                            // This closes whatever loading dialog the view is showing before the
                            // new size is shown.
                            getV().dismissLoadingDialog();
                            getV().setAppCacheSize(size);
                        }
                    });
            addDisposable(disposable);
        }
    }

    /**
     * 反馈问题
     */
    @SuppressLint("CheckResult")
    public void feedBackProblem() {
        RxPermissions rxPermission = new RxPermissions(getV());
        rxPermission.request("android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                    }
                });
    }

    public void checkAppUpdate() {
        // The dialog is dismissed by the reply under code 2, in either onSuccess or onFail.
        getV().showLoadingDialog("检查更新中...");
        getAppUpdateInfo();
    }

    /**
     * 获取app升级
     */
    public void getAppUpdateInfo() {
        // The literal 2 is the code that onSuccess and onFail match for the update reply.
        HttpApi.getAppUpdateInfo(this, 2, this);
    }

    @Override
    public <T> void onSuccess(int request_type, T bean) {
        if (request_type == REQUEST_LOGOUT) {
            getV().dismissLoadingDialog();
            // The logout reply arrives as a raw JSON string. The SUCCESS flag decides the path,
            // and on failure the DESC text is shown.
            JsonObject logoutResult = new Gson().fromJson((String) bean, JsonObject.class);
            if (logoutResult.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "退出成功");
                //清除tag和别名
                JPushInterface.cleanTags(getV(), 34);
                JPushInterface.deleteAlias(getV(), 17);
                TIMService.logoutIM();
                //退出清除用户信息
                AppUserCacheInfo.quitUserLogin();
                //退出登录，跳转到登录页面
                ActivityUtils.finishAllActivitiesExceptNewest(true);
                ActivityUtils.startActivity(LoginActivity.class);
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), logoutResult.get("DESC").getAsString());
            }
        } else if (request_type == 2) {
            getV().dismissLoadingDialog();
            AppUpdateEntity.ResponseEntity response = (AppUpdateEntity.ResponseEntity) bean;
            // A status code other than 0, or a missing detail, ends the check with no message.
            if (response.getStatusCode() == 0) {
                AppUpdateEntity appUpdateEntity = response.getDetail();
                if (appUpdateEntity != null) {
                    int appVersion = AppUtils.getAppVersionCode();
                    // The server sends its version as a string. For example, a local version 12
                    // and a server version "13" show the dialog, while "12" shows the up-to-date
                    // toast. A non-numeric string throws NumberFormatException.
                    if (appVersion < Integer.parseInt(appUpdateEntity.getApp_version_code())) {
                        getV().showAppUpdateDialog(appUpdateEntity);
                    } else {
                        //已是最新版本了
                        ToastUtils.showShort("已是最新版本了");
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int request_type, HttpExceptionHandler.ResponseThrowable responseThr) {
        ToastUtil.toastMessage(getV(), responseThr.message);
        // Only these two codes ever show a dialog, so only they dismiss one.
        if (request_type == REQUEST_LOGOUT || request_type == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
