/*
 * Drives a two-step password recovery by SMS. getSmsVCode validates the phone number, signs it
 * with the current date and asks for a code. checkSmsCode validates the phone and the code, then
 * asks the server to check them. Both requests report back through onSuccess or onFail, which tell
 * them apart by request id and restore the view's button text or loading dialog. A successful code
 * request starts a 60-second countdown on the get-code button, and a successful check opens
 * UserSetPasswordActivity with the phone number that checkSmsCode saved.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.evnemex.R;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserForgetPasswordActivity;
import cn.evnemex.view.activity.UserSetPasswordActivity;

import com.blankj.utilcode.util.ActivityUtils;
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

public class UserForgetPasswordPresenter extends BasePresenter<UserForgetPasswordActivity> implements ResponseCallback {

    /**
     * Request ids are passed to HttpApi and echoed back to onSuccess and onFail, which branch on
     * them, so the two values must stay distinct.
     */
    private final int REQUEST_GET_SMS_CODE = 1;
    private final int REQUEST_CHECK_SMS_CODE = 2;

    /**
     * Phone number of the latest check request, kept so onSuccess can forward it once the server
     * accepts the code.
     */
    private String userPhone;

    /**
     * 忘记密码第一步 获取手机验证码
     * */
    public void getSmsVCode(String mUserPhone){
        // An empty or malformed number stops here with a toast and focus on the phone field,
        // before any signing or network call.
        if(TextUtils.isEmpty(mUserPhone)){
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if(!RegexUtils.isMobileSimple(mUserPhone)){
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        //生成唯一签名
        String dateStr = DateFormat.format("yyyy-MM-dd",new Date()).toString();
        String signature;
        try {
            signature = DESCryptUtil.encryptContentWithKey(mUserPhone + ":" + dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(),"数据加密发生错误了");
            return;
        }
        //发送获取验证码请求
        getV().setGetSmsCodeString("请求中...",false);
        HttpApi.getPhoneSmsCode(this, REQUEST_GET_SMS_CODE, mUserPhone, signature, this);
    }

    /**
     * 验证码倒计时
     * @param times 倒计时秒数
     * */
    private void schedulerTime(final int times){
        // Ticks 0, 1, 2 and so on, one per second on the main thread, and stops after times ticks.
        // With times 60 the label reads 60, 59 and so on down to 1 second, and after the 60th tick
        // the completion action re-enables the button. The subscription is registered through
        // addDisposable.
        addDisposable(Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(times)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tValue) throws Exception {
                        KLog.i("times:" + tValue);
                        getV().setGetSmsCodeString(times -tValue + "秒后可获取",false);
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
     * 忘记密码第二步 验证短信验证码
     * */
    public void checkSmsCode(String mUserPhone,String phoneSmsVCode){
        if(TextUtils.isEmpty(mUserPhone)){
            ToastUtils.showShort("请输入手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if(!RegexUtils.isMobileSimple(mUserPhone)){
            ToastUtils.showShort("请输入正确的手机号码");
            getV().requestFocus(R.id.et_user_phone);
            return;
        }
        if(TextUtils.isEmpty(phoneSmsVCode)){
            ToastUtils.showShort("请输入验证码");
            getV().requestFocus(R.id.et_phone_vcode);
            return;
        }
        getV().showLoadingDialog("请求中...");
        // Saved only after validation passes and just before sending, so the number forwarded on
        // success is the one that was checked.
        this.userPhone = mUserPhone;
        HttpApi.checkSmsCode(this, REQUEST_CHECK_SMS_CODE, mUserPhone, phoneSmsVCode, this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == REQUEST_GET_SMS_CODE){
            // The reply is parsed as a JSON string with a boolean SUCCESS and, when that is false,
            // a DESC message that is shown to the user.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            if(result.get("SUCCESS").getAsBoolean()){
                ToastUtils.showShort("获取验证码成功");
                schedulerTime(60);//60秒倒计时后重新获取验证码
            }else{
                ToastUtils.showShort(result.get("DESC").getAsString());
                getV().setGetSmsCodeString("获取验证码",true);
            }
        }else if(requestId == REQUEST_CHECK_SMS_CODE){
            // The loading dialog that checkSmsCode opened is closed before the reply is read,
            // whatever the result.
            getV().dismissLoadingDialog();
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            if(result.get("SUCCESS").getAsBoolean()){
                ToastUtils.showShort("验证手机号码成功");
                Intent toModifyPwdIntent = new Intent(getV(), UserSetPasswordActivity.class);
                toModifyPwdIntent.putExtra("user_phone",userPhone);
                ActivityUtils.startActivity(toModifyPwdIntent);
            }else{
                ToastUtils.showShort(result.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The error message is toasted for every request id; after that, only the view state
        // belonging to that request is restored.
        ToastUtils.showShort(responseThrowable.message);
        if(requestId == REQUEST_GET_SMS_CODE){
            getV().setGetSmsCodeString("获取验证码",true);
        }else if(requestId == REQUEST_CHECK_SMS_CODE){
            getV().dismissLoadingDialog();
        }
    }
}
