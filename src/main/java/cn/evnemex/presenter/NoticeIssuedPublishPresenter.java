/*
 * Validates and submits a new notice from the publish activity. publishNoticeIssued checks the
 * text and the selected recipients, then joins the recipient ids into one string. It shows a
 * progress dialog and sends the request, with the activity's images and file, under code 1.
 * onSuccess parses the JSON string reply. On success it broadcasts a UserEvent over EventBus and
 * closes the activity; otherwise it shows the server's DESC text.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.NoticeIssuedPublishActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeIssuedPublishPresenter extends BasePresenter<NoticeIssuedPublishActivity> implements ResponseCallback {
    public void publishNoticeIssued(String content) {
        // Empty or null text stops here and moves focus back to the text box.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
            getV().contentEditRequestFocus();
            return;
        }
        List<LinkUserEntity> list = getV().getSelectedLinkUserList();
        if (list.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员、组或班级");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        // Builds a semicolon-separated list, taking ID when it is non-zero and GID otherwise;
        // entities (ID 5) and (ID 0, GID 12) give "5;12". The index test keeps a separator off the
        // front.
        for (LinkUserEntity entity : list) {
            if (index == 0) {
                stringBuilder.append(entity.getID() != 0 ? entity.getID() : entity.getGID());
            } else {
                stringBuilder.append(";");
                stringBuilder.append(entity.getID() != 0 ? entity.getID() : entity.getGID());
            }
            index++;
        }
        String linkStr = stringBuilder.toString();
        KLog.i("linkStr:" + linkStr);
        getV().showLoadingDialog("提交中...");
        HttpApi.publishNoticeIssued(this, 1, AppUserCacheInfo.getUserInfo(), content, linkStr, getV().getPublishImages(), getV().getSelectedFile(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            JsonObject responseEntity = new Gson().fromJson((String) t, JsonObject.class);
            if (responseEntity.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                // Posted before finish(), so the event goes out before this screen closes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "1024"));
                getV().finish();
            } else {
                ToastUtils.showShort(responseEntity.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // Only the publish request opened a dialog, so only code 1 closes it; the toast shows for
        // any code.
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
        }
    }
}
