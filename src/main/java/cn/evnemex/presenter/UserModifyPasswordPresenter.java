/*
 * Changes the logged-in user's password. modifyUserPassword DES-encrypts a signature built from
 * the cached login name and today's date, along with the old and new passwords. It then shows a
 * loading dialog and sends all three with the cached user info. onSuccess closes the dialog and
 * either finishes the activity or toasts the server's DESC message, while onFail toasts the error
 * and closes the dialog.
 */
package cn.evnemex.presenter;

import android.text.format.DateFormat;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserModifyPasswordActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;

public class UserModifyPasswordPresenter extends BasePresenter<UserModifyPasswordActivity> implements ResponseCallback {

    private final int REQUEST_MODIFY_PASSWORD = 1;

    /**
     * 修改密码
     * */
    public void modifyUserPassword(String oldPwd,String newPwd){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        //生成唯一签名
        String encryptStr;
        String encodeOldPwd;
        String encodeNewPwd;
        try {
            String dateStr = DateFormat.format("yyyy-MM-dd",new Date()).toString();
            // The signature text is "<login name>:<yyyy-MM-dd>", so it changes with the device's
            // calendar day. It is built inside the try, so any encryption failure aborts the whole
            // submit.
            encryptStr = DESCryptUtil.encryptContentWithKey(userInfo.getLOGINNAME() + ":" + dateStr);
            //加密密码
            encodeOldPwd = DESCryptUtil.encryptContentWithKey(oldPwd);
            encodeNewPwd = DESCryptUtil.encryptContentWithKey(newPwd);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(),"数据加密发生错误了");
            return;
        }
        // The dialog is shown only after all three values are encrypted, so the early return above
        // never leaves a dialog open.
        getV().showLoadingDialog("提交中...");
        HttpApi.modifyUserPassword(this, REQUEST_MODIFY_PASSWORD, userInfo, encodeOldPwd, encodeNewPwd, encryptStr, this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == REQUEST_MODIFY_PASSWORD){
            getV().dismissLoadingDialog();
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            // On success the activity is closed. On failure the activity stays open with the
            // server's reason toasted, so the user can retry.
            if(result.get("SUCCESS").getAsBoolean()){
                ToastUtil.toastMessage(getV(),"修改密码成功");
                getV().finish();
            }else{
                ToastUtil.toastMessage(getV(),result.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(),responseThrowable.message);
        if(requestId == REQUEST_MODIFY_PASSWORD){
            getV().dismissLoadingDialog();
        }
    }
}
