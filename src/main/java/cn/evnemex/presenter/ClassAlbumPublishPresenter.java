/*
 * Publishes one class-album post for a group. publishClassAlbum checks that a group is set and the
 * text is not empty, shows a loading dialog and sends the text with the view's selected images. On
 * a successful reply it posts a UserEvent on the default EventBus so other screens can refresh,
 * then closes the screen. Failures show a toast and dismiss the dialog.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ClassAlbumPublishActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class ClassAlbumPublishPresenter extends BasePresenter<ClassAlbumPublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH_CLASS_ALBUM_RECORD = 1;

    /**
     * Stays -1 until setGroupId is called; while it is -1, publishClassAlbum sends nothing and
     * shows no message.
     */
    private long groupId = -1;

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void publishClassAlbum(String content) {
        if (groupId != -1) {
            // Null or empty text shows a prompt and moves focus to the input instead of sending.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getV(), "请输入班级相册内容");
                getV().editContentRequestFocus();
                return;
            }
            getV().showLoadingDialog("提交中...");
            HttpApi.publishClassAlbum(this, REQUEST_PUBLISH_CLASS_ALBUM_RECORD, AppUserCacheInfo.getUserInfo(),
                    groupId, content, getV().getPublishImages(), this);
        }
    }

    @Override
    public <T> void onSuccess(int flag, T response) {
        if (flag == REQUEST_PUBLISH_CLASS_ALBUM_RECORD) {
            getV().dismissLoadingDialog();
            // The reply is a raw JSON string, and its SUCCESS boolean chooses between finishing
            // the screen and a failure toast.
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "发布成功");
                EventBus.getDefault().post(new UserEvent("event_user_publish", "publish_class_album"));//发送更新事件
                getV().finish();
            } else {
                ToastUtil.toastMessage(getV(), "发布失败");
            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // Every failure shows its message, but only this request's failure dismisses the loading
        // dialog.
        if (flag == REQUEST_PUBLISH_CLASS_ALBUM_RECORD) {
            getV().dismissLoadingDialog();
        }
    }
}
