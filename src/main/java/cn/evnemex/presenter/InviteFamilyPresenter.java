/*
 * Handles the invite-family form: it checks a phone number, requests an SMS code, counts down
 * before another code may be requested, and submits the invite with the code and the invitee's
 * role. Both requests go through HttpApi with this presenter as the callback and return to
 * onSuccess or onFail, told apart by request code. The SMS button's label and enabled state are
 * driven from here. The button is disabled with a waiting label while the request runs, then shows
 * a 60-step countdown on success, and is re-enabled on any failure. Replies are JSON strings
 * parsed with Gson and read through their SUCCESS, DESC and SHARETEXT fields.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.InviteFamilyActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class InviteFamilyPresenter extends BasePresenter<InviteFamilyActivity> implements ResponseCallback {

    private final int REQUEST_GET_SMS_CODE=1;
    private final int REQUEST_INVITE_FAMILY=2;
    private String userPhone;

    /**
     * 获取验证码
     * @param userPhone
     */
    public void getSmsVCode(String userPhone){
        // An empty number and a malformed number get separate messages, and both put focus back on
        // the phone field.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        if(!RegexUtils.isMobileSimple(userPhone)){//不是手机号码
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        // The MAC is built from the phone number, ":" and today's local date as yyyy-MM-dd, then
        // encrypted, so the value sent depends on the device's date.
        CharSequence formatDate = DateFormat.format("yyyy-MM-dd", new Date());
        String todayString=formatDate.toString();
        String macString="";
        try {
            macString=DESCryptUtil.encryptContentWithKey(userPhone + ":" + todayString);

        } catch (Exception e) {
            e.printStackTrace();
            // Returning here leaves the button enabled, because its state has not been changed
            // yet.
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        // The button is disabled before the call so repeated taps cannot send duplicate requests;
        // onSuccess or onFail restores it.
        getV().setGetSmsCodeString("请求中...",false);

        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, userPhone, macString, this);
    }

    /**
     * Emits on the main thread once a second, times emissions in all, so the view can be updated
     * directly. aLong counts from 0, so with times = 60 the labels run 60, 59 … 1; after the last
     * tick the completion action restores the original label and enables the button. The
     * subscription is handed to addDisposable.
     */
    private void schedulerTime(final int times){
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                KLog.i("times:" + aLong);
                getV().setGetSmsCodeString((times-aLong) + "秒后可获取",false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                getV().setGetSmsCodeString("获取验证码",true);
            }
        }));
    }

    /**
     * 提交邀请
     * @param phoneString 手机号码
     * @param codeString 验证码
     * @param shareDepName 身份
     */
    public void inviteFamily(String phoneString,String codeString,String shareDepName){
        // Checks run in this order: phone present, phone format, code present, role chosen. The
        // first failure shows a message and returns without sending anything.
        if (TextUtils.isEmpty(phoneString)) {
            ToastUtil.toastMessage(getV(), "请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }

        if(!RegexUtils.isMobileSimple(phoneString)){//不是手机号码
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if(TextUtils.isEmpty(codeString)){
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        if(TextUtils.isEmpty(shareDepName)){
            ToastUtil.toastMessage(getV(), "请选择被邀请者的身份");
            return;
        }
        // The keyboard is closed and the loading dialog shown before the request; the failure
        // paths call dismissDialog.
        SoftKeyboardUtil.closeSoftKeyboard(getV());
        getV().showLoadingDialog("生成账号中...");
        HttpApi.inviteFamily(this, REQUEST_INVITE_FAMILY, AppUserCacheInfo.getUserInfo(), shareDepName, phoneString, codeString, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if(REQUEST_GET_SMS_CODE==requestCode){
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if(jsonObject.get("SUCCESS").getAsBoolean()){
                ToastUtils.showShort("获取验证码成功");
                schedulerTime(60);
            }else{
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码",true);
            }
        }else if(REQUEST_INVITE_FAMILY==requestCode){
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if(jsonObject.get("SUCCESS").getAsBoolean()){
                // On success the server's SHARETEXT is shown in a tip dialog.
                getV().showTipDialog(jsonObject.get("SHARETEXT").getAsString());

            }else{
                // On a server-side refusal, DESC carries the reason shown to the user.
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
                getV().dismissDialog();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure toasts the throwable's message, then restores only the state tied to that
        // request.
        ToastUtils.showShort(throwable.message);
        if(REQUEST_GET_SMS_CODE==requestCode){
            getV().setGetSmsCodeString("获取验证码",true);
        }else if(REQUEST_INVITE_FAMILY==requestCode){
            getV().dismissDialog();
        }
    }
}
