/*
 * Publishes a growth record for the person set through setEmpId, with required text and whatever
 * images the activity holds at that moment. setEmpId must be called first: while empId stays -1,
 * publishChildGrowthRecord does nothing, not even the empty-text check. On a successful reply it
 * toasts, posts a user event on EventBus so other screens can react, and closes the activity;
 * otherwise it shows the server's DESC text.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ChildGrowthRecordPublishActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布生长记录: 文字必填, 图片可选
 */
public class ChildGrowthRecordPublishPresenter extends BasePresenter<ChildGrowthRecordPublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH_GROWTH_RECORD = 1;

    private long empId = -1;

    public void setEmpId(long empId) {
        this.empId = empId;
    }

    public void publishChildGrowthRecord(String content) {
        if (empId != -1) {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getV(), "请输入生长记录内容");
                getV().editContentRequestFocus();
                return;
            }
            // This dialog is closed again in onSuccess or onFail for this request code.
            getV().showLoadingDialog("提交中...");
            HttpApi.publishChildGrowthRecord(this, REQUEST_PUBLISH_GROWTH_RECORD, AppUserCacheInfo.getUserInfo(),
                    empId, content, getV().getPublishImages(), this);
        }
    }

    @Override
    public <T> void onSuccess(int flag, T response) {
        if (flag == REQUEST_PUBLISH_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
            // This reply is raw JSON text, so it is parsed into a JsonObject to read SUCCESS and
            // DESC.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                // The event is posted before finish(), so listeners receive it while the activity
                // is still open.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_growth_record"));
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        // The failure message is shown for any request code, but the dialog is closed only for the
        // publish request.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (flag == REQUEST_PUBLISH_GROWTH_RECORD) {
            getV().dismissLoadingDialog();
        }
    }
}
