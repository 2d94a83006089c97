/*
 * Validates a new password for a phone number and submits it. handleSetPassword checks, in order:
 * the phone is present, the password is non-empty and at least 6 characters, the two entries
 * match, and isJudge accepts the password. The first failing check shows a toast and, for the
 * password checks, focuses the relevant field. A passing password is encrypted with DESCryptUtil,
 * together with a sign built from the phone and today's date, and sent as REQUEST_SET_PASSWORD. A
 * successful reply posts event_modify_password on EventBus and closes the screen.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import cn.evnemex.R;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserSetPasswordActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 简介: 设置密码
 */
public class UserSetPasswordPresenter extends BasePresenter<UserSetPasswordActivity> implements ResponseCallback {

    private final int REQUEST_SET_PASSWORD = 1;

    public UserSetPasswordPresenter() {
    }

    public void handleSetPassword(String phone, String password, String passwordAgain) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            getV().requestFocus(R.id.et_user_password);
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showShort("密码至少为6位");
            getV().requestFocus(R.id.et_user_password);
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.showShort("两次密码输入不一致");
            getV().requestFocus(R.id.et_user_password_again);
            return;
        }

        if (isJudge(password)) {
            // The sign is the phone, a colon and the current date as yyyy-MM-dd, so the same phone
            // gives a different sign on each day.
            String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
            String password_aes;
            String sign_aes;
            // If either encryption throws, nothing is sent and the loading dialog is never shown.
            try {
                password_aes = DESCryptUtil.encryptContentWithKey(password);
                sign_aes = DESCryptUtil.encryptContentWithKey(phone + ":" + date);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toastMessage(getV(), "数据加密发生错误了");
                return;
            }

            getV().showLoadingDialog("请求中...");
            HttpApi.modifyUserPassword(this, REQUEST_SET_PASSWORD, phone, password_aes, sign_aes, this);
        } else {
            // This branch is reached only when isJudge rejects the password, since the length
            // check above has already passed.
            ToastUtil.toastMessage(getV(), "密码必须含有数字和字母组合" +
                    "6~20位"
            );
        }
    }

    public boolean isJudge(String password) {

        // The pattern accepts any string of at least 6 characters unless it is made only of
        // digits, only of ASCII letters, or only of other characters; parentheses count as other
        // characters. For example, abc123 and abc!!! pass, while 123456, abcdef and !!!!!! fail.
        // No upper length limit applies.
        Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\(\\)])+$)([^(0-9a-zA-Z)]|[\\(\\)]|[a-zA-Z]|[0-9]){6,}$");
        Log.d("inputJudge", "pattern: " + pattern);
        Matcher matcher = pattern.matcher(password);
        Log.d("inputJudge", "matcher: " + matcher);
        boolean matches = matcher.matches();
        return matches;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SET_PASSWORD) {
            getV().dismissLoadingDialog();

            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            // The reply must contain both SUCCESS and DESC, and DESC is shown in either branch.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
                EventBus.getDefault().post(new UserEvent("event_modify_password", "ok"));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The failure message is toasted for any request code, but the dialog is closed only for
        // the password request.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_SET_PASSWORD) {
            getV().dismissLoadingDialog();
        }
    }
}
