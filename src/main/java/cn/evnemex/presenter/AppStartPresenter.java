/*
 * Runs app startup. It requests permissions, initialises the app configuration on an IO thread
 * with the grant result, and then fetches the API base URL under code 3. That reply saves any
 * returned URLs, and then Retrofit is rebuilt from the cached base and brand URLs, whether the
 * fetch succeeded or failed, before the view's startRunWork is called. Separately, checkUserLogin
 * (code 1) checks the stored credentials, shows the welcome image, and either schedules a delayed
 * jump or sends the user to login. getTrustWebUrls (code 2) caches the trusted web URL reply as a
 * string.
 */
package cn.evnemex.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.evnemex.AppStartActivity;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.LoginCheckEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.network.HttpUrlInterceptor;
import cn.evnemex.view.activity.LoginActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * App启动Presenter
 */
public class AppStartPresenter extends BasePresenter<AppStartActivity> implements ResponseCallback {
    public final int REQUEST_CHECK_USER_LOGIN = 1;//校验用户是否登录

    /**
     * 权限申请，然后初始化App配置
     */
    public void startAppConfig() {
        // RxPermissions emits one Boolean for the whole request, and it is true only if every
        // permission was granted.
        Disposable disposable = new RxPermissions(getV())
                .request(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CALL_PHONE",
                        "android.permission.SEND_SMS",
                        "android.permission.RECORD_AUDIO"
                )
                .subscribe(new Consumer<Boolean>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The configuration and the URL request both run on the IO scheduler.
                        // Errors they throw reach the empty error consumer and are dropped.
                        Observable.just(granted).doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                KLog.i("初始化启动配置...");
                                //初始化App配置
                                AppConfigInfo.initAppConfig(getV().getApplicationContext(), granted);
                                getAppRequestUrl();
                            }
                        })
                                .subscribeOn(Schedulers.io())//在IO线程中执行上面的操作
                                .observeOn(AndroidSchedulers.mainThread())//回到主线程中执行下面的操作
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable s) throws Exception {

                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                });
                    }
                });
        addDisposable(disposable);
    }

    //校验用户是否登录
    public void checkUserLogin(UserInfoEntity userInfo) {
        // Requires a cached user. The stored password is sent with the id, login type, unit id and
        // app id.
        HttpApi.checkUserLogin(this, REQUEST_CHECK_USER_LOGIN, userInfo.getID(), userInfo.getPSWD(), userInfo.getLOGINTYPE(), userInfo.getUNITID(), AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取WebView 受信任地址
     */
    public void getTrustWebUrls() {
        //获取到UnitID
        String unitId = AppUserCacheInfo.getUserInfo().getUNITID() + "";
        // The literal 2 is the code that onSuccess matches to store the reply string.
        HttpApi.getWebTrustUrls(this, 2, TextUtils.isEmpty(unitId) ? "" : unitId, this);
    }

    /**
     * 获取App接口请求地址
     */
    private void getAppRequestUrl() {
        // The literal 3 is the code that both callbacks match to rebuild Retrofit.
        HttpApi.getAppRequestUrl(this, 3, this);
    }

    @Override
    public <T> void onSuccess(int request_type, T bean) {
        if (request_type == REQUEST_CHECK_USER_LOGIN) {
            LoginCheckEntity loginCheckInfo = (LoginCheckEntity) bean;
            // Success needs both the SUCCESS flag and an exit code of 0. The welcome image is
            // loaded on either path.
            if (loginCheckInfo.isSUCCESS() && loginCheckInfo.getEXITCODE() == 0) {
                getV().loadWelcomeImage(loginCheckInfo.getLAUNCHER(), loginCheckInfo.getTARGET(), loginCheckInfo.getSTATES(), loginCheckInfo.getEAVAL());
                //如果当前用户的登录状态为没有生效，则修改状态
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                // A cached user marked 0 is switched to 1 and saved again.
                if (userInfo != null && userInfo.getISEFFECTIVE() == 0) {
                    //设置登录状态为生效
                    userInfo.setISEFFECTIVE(1);
                    AppUserCacheInfo.saveUserInfo(userInfo);
                }
                //延时跳转
                int timeLong = loginCheckInfo.getTIMELONG();
                // A server value of 0 falls back to 5. For example, a TIMELONG of 3 passes 3, and
                // a TIMELONG of 0 passes 5.
                if (timeLong == 0) timeLong = 5;
                getV().startSchedulerTime(timeLong);
            } else {
                getV().loadWelcomeImage(loginCheckInfo.getLAUNCHER(), loginCheckInfo.getTARGET(), loginCheckInfo.getSTATES(), loginCheckInfo.getEAVAL());
                // Exit code 1 shows the server's text, or a default if it is empty, then opens
                // login and closes this screen. Any other failure schedules the same delayed jump
                // as success.
                if (loginCheckInfo.getEXITCODE() == 1) {
                    String err = loginCheckInfo.getDESC();
                    ToastUtils.showShort(TextUtils.isEmpty(err) ? "登录掉线，请重新登录" : err);
                    ActivityUtils.startActivity(LoginActivity.class);
                    getV().finish();
                } else {
                    //延时跳转
                    int timeLong = loginCheckInfo.getTIMELONG();
                    if (timeLong == 0) timeLong = 5;
                    getV().startSchedulerTime(timeLong);
                }
            }
        } else if (request_type == 2) {
            AppUserCacheInfo.saveTrustWebUrls((String) bean);
        } else if (request_type == 3) {
            JsonObject jsonObject = (JsonObject) bean;
            boolean success = jsonObject.get("SUCCESS").getAsBoolean();
            if (success) {
                JsonElement dataElement = jsonObject.get("DATA");
                // url is read from DATA unconditionally, while brandUrl is optional. An empty
                // value leaves the previously cached URL in place.
                if (dataElement != null && dataElement.isJsonObject()) {
                    JsonObject data = dataElement.getAsJsonObject();
                    String url = data.get("url").getAsString();
                    String brandUrl = null;
                    if (data.get("brandUrl") != null) {
                        brandUrl = data.get("brandUrl").getAsString();
                    }
                    if (!TextUtils.isEmpty(url)) {
                        AppUserCacheInfo.saveAppBaseUrl(url);
                    }
                    if (!TextUtils.isEmpty(brandUrl)) {
                        AppUserCacheInfo.saveBrandBaseUrl(brandUrl);
                    }
                }
            }
            //重新设置Retrofit 基础URL
            RetrofitManager.initRetrofit(getV().getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(),
                    AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
            // Retrofit is rebuilt from the cached URLs whether or not the reply succeeded, so an
            // unsuccessful reply keeps the previously saved URLs.
            getV().startRunWork();
        }
    }

    @Override
    public void onFail(int request_type, HttpExceptionHandler.ResponseThrowable responseThr) {
        ToastUtils.showShort(responseThr.message);
        // A failed login check still schedules the jump, using the default of 5.
        if (request_type == REQUEST_CHECK_USER_LOGIN) {
            //延时跳转
            getV().startSchedulerTime(5);
        } else if (request_type == 3) {
            //重新设置Retrofit 基础URL
            RetrofitManager.initRetrofit(getV().getApplicationContext(), AppUserCacheInfo.getAppBaseUrl(),
                    AppConfigInfo.APP_HTTP_DIR_PATH, new HttpUrlInterceptor(AppUserCacheInfo.getBrandBaseUrl()));
            // Same rebuild as the success path, so startup continues on the cached URLs when the
            // fetch fails.
            getV().startRunWork();
        }
    }
}
