/*
 * Checks the user's feedback text, then submits it with the view's images and fields taken from
 * the cached user. The literal request code 1 is used both to send the request and to match its
 * reply. On success a toast is shown and the activity finishes. On an unsuccessful reply the
 * server's DESC text is shown instead.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserFeedbackActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

/**
 * 类描述： 用户反馈 Presenter
 */

public class UserFeedbackPresenter extends BasePresenter<UserFeedbackActivity> implements ResponseCallback {

    //提交反馈
    public void userFeedback(String content) {
        // Null or empty content stops here, before the loading dialog appears and before any
        // request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(getV(), "请输入反馈内容");
            return;
        }

        HashMap<String, String> data = new HashMap<>(4);
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        data.put("userId", String.valueOf(user.getID()));
        // Falls back to the login name when the user's NAME is empty.
        data.put("userName", TextUtils.isEmpty(user.getNAME()) ? user.getLOGINNAME() : user.getNAME());
        data.put("content", content);
        data.put("unitName", user.getUNITNAME()); //单位名称
        data.put("devType", "2"); //设备类型

        // Shown only after the text passes the check. It is dismissed in both onSuccess and onFail
        // for request code 1.
        getV().showLoadingDialog("提交中...");
        //执行上传操作
        HttpApi.userFeedback(this, 1, data, getV().getImages(), this);
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == 1) {
            getV().dismissLoadingDialog();
            JsonObject result = new Gson().fromJson((String) object, JsonObject.class);
            // If Gson returns null, the dialog is already closed and nothing else happens.
            if (result != null && !result.isJsonNull()) {
                if (result.get("SUCCESS").getAsBoolean()) {
                    ToastUtil.toastMessage(getV(), "提交成功");
                    getV().finish();
                } else {
                    ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
                }
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        // Closing the dialog lets the user edit and submit again.
        if (requestType == 1) {
            getV().dismissLoadingDialog();
        }
    }
}
