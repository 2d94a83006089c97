/*
 * Checks and submits a new sunshine service post with a title, a body, the current user's details
 * and any images the screen holds. publishSunshineService stops at the first empty field, then
 * shows a loading dialog and sends the request. onSuccess or onFail must close that dialog again.
 * A successful reply broadcasts a publish event and closes the screen.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.SunshineServicePublishActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

// 发布阳光小管家
public class SunshineServicePublishPresenter extends BasePresenter<SunshineServicePublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH_PRESENTER = 0x01;// 发表阳光小管家

    // 发表
    public void publishSunshineService(String title, String content) {
        // The title is checked before the content, so when both are empty only the title prompt
        // appears and focus moves to the title field.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            getV().requestFocus(R.id.edit_title);
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            getV().requestFocus(R.id.edit_content);
            return;
        }

        // The dialog stays open until onSuccess or onFail dismisses it for this action id.
        getV().showLoadingDialog("提交中...");

        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>(6);
        params.put("userid", String.valueOf(user.getID()));
        params.put("unitid", String.valueOf(user.getUNITID()));
        params.put("username", user.getNAME());
        params.put("content", content);
        params.put("title", title);
        // TextUtils.isEmpty treats null and "" alike, so a user with no image path sends an empty
        // icon value.
        params.put("icon", TextUtils.isEmpty(user.getIMGPATH()) ? "" : user.getIMGPATH());
        HttpApi.publishSunshineService(this, REQUEST_PUBLISH_PRESENTER, params, getV().getPublishImages(), this);
    }

    @Override
    public <T> void onSuccess(int actionId, T content) {
        if (actionId == REQUEST_PUBLISH_PRESENTER) {
            getV().dismissLoadingDialog();
            // This reply arrives as a raw JSON string. Its flag and message keys are upper case,
            // "SUCCESS" and "DESC".
            JsonObject jsonObject = new Gson().fromJson((String) content, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // 发送发布事件
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_sunshine_service"));

                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int actionId, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        if (actionId == REQUEST_PUBLISH_PRESENTER)
            getV().dismissLoadingDialog();
    }
}
