/*
 * Handles user login: it checks the input, encrypts the password and a MAC made from the phone and
 * date, and sends a multi-login request through HttpApi with this presenter as the callback. On a
 * successful reply it fetches the trusted web domains if none are cached and posts a login event
 * on EventBus. It then saves the phone and encrypted password and passes the result to
 * LoginResultHandler. The phone and plain password are kept in fields between userLogin and the
 * reply, because the success branch needs them again. Request code 1 is the login; code 2 is the
 * trusted-URL request, whose string reply is cached unchanged.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.LoginResultHandler;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.LoginActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter<LoginActivity> implements ResponseCallback {

    private final int REQUEST_USER_LOGIN=1;
    private String userPhone;
    private String userPassword;

    /**
     * 用户登录
     * @param phone 手机号码
     * @param password 密码
     * @param isCheckAgreement 是否同意用户协议
     */
    public void userLogin(String phone,String password,boolean isCheckAgreement) {
        // Username and password are checked first. The keyboard is then closed before the
        // agreement check, so the agreement message shows with the keyboard hidden.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入用户名");
            getV().requestFocus(R.id.et_username);
            return;
        }
        if(TextUtils.isEmpty(password)){
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_password);
            return;
        }
        SoftKeyboardUtil.closeSoftKeyboard(getV());
        if(!isCheckAgreement){
            ToastUtils.showShort("必须同意使用协议后才能登录");
            return;
        }
        // Stored only after all checks pass, for use when the reply arrives.
        userPhone = phone;
        userPassword = password;
        CharSequence formatDate = DateFormat.format("yyyy-MM-dd", new Date());
        String todayString=formatDate.toString();
        String macString="";
        String encryptPass="";
        try{
            // Both values are encrypted before the loading dialog appears. If either encryption
            // fails, nothing is sent and the dialog is never shown.
            macString=DESCryptUtil.encryptContentWithKey(phone + ":" + todayString);
            encryptPass=DESCryptUtil.encryptContentWithKey(password);
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }
        getV().showLoadingDialog("登录中...");
        HttpApi.userAppMultiLogin(this, REQUEST_USER_LOGIN, phone, encryptPass, macString, AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取受信任的域名集合
     */
    public void getTrustWebUrls(){
        String unitId = ""+AppUserCacheInfo.getUserInfo().getUNITID();
        // Uses the literal request code 2, which onSuccess matches to cache the reply.
        HttpApi.getWebTrustUrls(this, 2,TextUtils.isEmpty(unitId)?"":unitId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_USER_LOGIN == requestCode) {
            UserInfoEntity.LoginResponseEntity loginResponseEntity = (UserInfoEntity.LoginResponseEntity) response;
            if (loginResponseEntity.isSUCCESS()) {
                // Trusted URLs are fetched only while the cache is empty.
                if (TextUtils.isEmpty(AppUserCacheInfo.getTrustWebUrls())) {
                    getTrustWebUrls();
                }
                EventBus.getDefault().post(new UserEvent("event_user_login", "ok"));
                KLog.i("userPhone:" + userPhone);

                AppUserCacheInfo.saveUserPhone(userPhone);
                try {
                    // The password is encrypted again from the stored plain text. A failure here
                    // only skips saving it and does not stop the result handling below.
                    String encryptPass = DESCryptUtil.encryptContentWithKey(userPassword);
                    AppUserCacheInfo.saveUserPassword(encryptPass);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                KLog.i(loginResponseEntity.getDESC());

                try {
                    // The loading dialog is passed to LoginResultHandler rather than dismissed
                    // here.
                    LoginResultHandler.handleLoginResult(this, getV(), getV().getLoadingDialog(), loginResponseEntity, userPhone, DESCryptUtil.encryptContentWithKey(userPassword), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getV().dismissLoadingDialog();
                ToastUtils.showShort(loginResponseEntity.getDESC());
            }
        } else if (requestCode == 2) {
            AppUserCacheInfo.saveTrustWebUrls((String) response);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Only login failures close the dialog; a failed trusted-URL fetch just shows the toast.
        if(requestCode==REQUEST_USER_LOGIN) {
            getV().dismissLoadingDialog();
        }
    }
}
