/*
 * Drives phone-number registration: it checks input, asks the server for an SMS code, runs the
 * resend countdown and sends the registration. Both requests carry a signature made by encrypting
 * the phone number joined with today's date, and the password is encrypted before sending. Replies
 * come back as JSON strings through onSuccess or onFail and are routed by request code. The SMS
 * path toggles the code button's label and enabled state, while the register path shows and hides
 * a loading dialog.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.RegisterActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 简介: 手机号码注册
 */
public class RegisterPresenter extends BasePresenter<RegisterActivity> implements ResponseCallback {

    private final int REQUEST_GET_SMS_CODE = 1;
    private final int REQUEST_REGISTER = 2;

    /**
     * Set only when the register request is actually sent, and read when its successful reply
     * arrives.
     */
    private String userPhone;

    /**
     * 获取手机验证码
     */
    public void getSmsVCode(String phone) {
        if (!checkPhone(phone)) {
            return;
        }
        String signature;
        try {
            // The signed text is the phone, a colon and the current date as yyyy-MM-dd, so the
            // signature changes from day to day.
            signature = DESCryptUtil.encryptContentWithKey(phone + ":" + DateFormat.format("yyyy-MM-dd", new Date()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption fails, nothing is sent and the button is left as it was.
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // Disables the button until the reply comes. Success starts the countdown, while rejection
        // or failure re-enables the button.
        getV().setGetSmsCodeString("请求中...", false);
        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, phone, signature, this);
    }

    /**
     * 注册
     */
    public void userRegister(String phone, String code, String name, String password, String passwordAgain) {
        // Checks run in form order and stop at the first problem, moving focus to the matching
        // field.
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            getV().requestFocus(R.id.et_user_name);
            return;
        }
        // Length is counted in chars and six or more passes, so "12345" is refused and "123456" is
        // accepted.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showShort("密码至少为6位");
            getV().requestFocus(R.id.et_user_password);
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.showShort("两次密码输入不一致");
            getV().requestFocus(R.id.et_user_password_again);
            return;
        }
        String encryptPass;
        String signature;
        try {
            // Both values must encrypt before anything is sent. If either fails, the whole
            // registration is aborted.
            encryptPass = DESCryptUtil.encryptContentWithKey(password);
            signature = DESCryptUtil.encryptContentWithKey(phone + ":" + DateFormat.format("yyyy-MM-dd", new Date()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // Stored before the request, so onSuccess caches the number that was sent rather than
        // whatever the field holds later.
        userPhone = phone;
        getV().showLoadingDialog("注册中...");
        HttpApi.userRegister(this, REQUEST_REGISTER, phone, code, name, encryptPass, signature, this);
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return false;
        }
        // An empty number is caught first, so the format check only sees non-empty input.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return false;
        }
        return true;
    }

    /**
     * 验证码倒计时
     */
    private void schedulerTime(final int times) {
        // interval emits 0, 1, 2 … once a second on the main thread, and take(times) stops after
        // that many values. With 60, the label reads 60, 59, … down to 1. The first tick arrives
        // one second after subscribing, so the "请求中..." label stays until then. The subscription
        // is passed to addDisposable.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tValue) throws Exception {
                        getV().setGetSmsCodeString(times - tValue + "秒后可获取", false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    // Runs once after the last tick and restores the button's label and enabled
                    // state.
                    @Override
                    public void run() throws Exception {
                        getV().setGetSmsCodeString("获取验证码", true);
                    }
                }));
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Both replies are parsed from a JSON string that carries SUCCESS and DESC fields.
        JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
        if (requestCode == REQUEST_GET_SMS_CODE) {
            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("获取验证码成功");
                schedulerTime(60);
            } else {
                ToastUtils.showShort(result.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码", true);
            }
        } else if (requestCode == REQUEST_REGISTER) {
            getV().dismissLoadingDialog();
            // DESC is shown whether or not registration succeeded.
            ToastUtils.showShort(result.get("DESC").getAsString());
            if (result.get("SUCCESS").getAsBoolean()) {
                // The phone is cached and the screen closes only on success. Otherwise the form
                // stays open for another try.
                AppUserCacheInfo.saveUserPhone(userPhone);
                getV().finish();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Undoes whatever UI state the failed request set: either re-enable the code button or
        // close the register dialog.
        if (requestCode == REQUEST_GET_SMS_CODE) {
            getV().setGetSmsCodeString("获取验证码", true);
        } else if (requestCode == REQUEST_REGISTER) {
            getV().dismissLoadingDialog();
        }
    }
}
