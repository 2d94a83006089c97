/*
 * Loads and edits the reply thread for one homework item, identified by the org_id and id intent
 * extras. getData sends two independent requests: one for the user info and one for the first page
 * of replies. Loading later pages, adding a reply and deleting one all go through the same HttpApi
 * layer, and each result comes back through onSuccess or onFail keyed by the request constant that
 * was passed in. The id and orgId come from the intent, so handleIntent must run before any
 * request is sent.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkReplayEntity;
import cn.evnemex.model.HomeworkReplayUserEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeworkReplayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkReplayPresenter extends BasePresenter<HomeworkReplayActivity> implements ResponseCallback {

    /**
     * Request codes passed to HttpApi and matched again in the callbacks to tell which call
     * finished, so each value must stay distinct.
     */
    public final int REQUEST_REPLAY_USER_LIST = 1;
    public final int REQUEST_REPLAY_REFRESH = 2;
    public final int REQUEST_REPLAY_LOAD_MORE = 3;
    public final int REQUEST_ADD_COMMENT = 4;
    public final int REQUEST_DELETE_COMMENT = 5;
    private long id;
    private int orgId;
    private String handleId;
    /**
     * handleId and handlePosition are shared between add and delete. setHandleId and
     * deleteHomeworkReplay both write handleId, and addHomeworkReply sends its current value. The
     * delete callback reads both fields to tell the view which row to remove, and -1 means no row
     * has been chosen yet.
     */
    private int handlePosition = -1;

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public void setHandlePosition(int handlePosition) {
        this.handlePosition = handlePosition;
    }

    public void handleIntent(Intent intent) {
        // A missing extra leaves -1 here, and that -1 is sent to the server unchanged.
        orgId = intent.getIntExtra("org_id", -1);
        id = intent.getLongExtra("id", -1L);
    }

    public void getData() {
        getHomeworkReplayUserList();
        getHomeworkReplayList(REQUEST_REPLAY_REFRESH, 0);
    }

    public void getHomeworkReplayUserList() {
        HttpApi.getHomeworkReplayUserList(this, REQUEST_REPLAY_USER_LIST, orgId, id, this);
    }

    /**
     * The second argument is multiplied by 10 and sent with a fixed 10, so 0 sends 0 and 10, and 2
     * sends 20 and 10. requestType decides whether onSuccess replaces the list or appends to it.
     */
    public void getHomeworkReplayList(int requestType, int pageSize) {
        HttpApi.getHomeworkReplayList(this, requestType, id, AppUserCacheInfo.getUserInfo(), pageSize * 10, 10, this);
    }

    public void addHomeworkReply(String replayInfo) {
        getV().showLoadingDialog("提交中...");
        HttpApi.addHomeworkReplay(this, REQUEST_ADD_COMMENT, id + "", AppUserCacheInfo.getUserInfo(), handleId, replayInfo, this);
    }

    /**
     * The id and position are stored before the request because the response carries only a
     * SUCCESS flag, and onSuccess needs them to remove the right row.
     */
    public void deleteHomeworkReplay(String replayId, int position) {
        handlePosition = position;
        handleId = replayId;
        HttpApi.deleteHomeworkComment(this, REQUEST_DELETE_COMMENT, replayId, this);
    }

    @Override
    public <T> void onSuccess(int requestType, T model) {
        if (requestType == REQUEST_REPLAY_USER_LIST) {
            HomeworkReplayUserEntity.ResponseEntity response = (HomeworkReplayUserEntity.ResponseEntity) model;
            if (response.isSUCCESS()) {
                //需要直接在Activity处理
                getV().setReplayUserInfo(response);
            }
        } else if (requestType == REQUEST_REPLAY_REFRESH) {
            HomeworkReplayEntity.ResponseEntity response = (HomeworkReplayEntity.ResponseEntity) model;
            if (response.isSUCCESS()) {
                List<HomeworkReplayEntity> list = response.getComment();
                if (list != null && !list.isEmpty()) {
                    getV().setReplayList(list);
                    // A page with fewer than 10 items sends setLoadFinish(false), while a full
                    // page of 10 sends true and calls resetPages. For example, 10 items back keeps
                    // loading open and 7 closes it.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached on an unsuccessful response or a null or empty list, which is treated the
            // same as a short page.
            getV().setLoadFinish(false);
        } else if (requestType == REQUEST_REPLAY_LOAD_MORE) {
            HomeworkReplayEntity.ResponseEntity response = (HomeworkReplayEntity.ResponseEntity) model;
            if (response.isSUCCESS()) {
                List<HomeworkReplayEntity> list = response.getComment();
                if (list != null && !list.isEmpty()) {
                    getV().addReplayList(list);
                    // Uses the same size rule as the refresh branch, but a full page calls
                    // addPages instead, so 10 appended items keep loading open and 3 end it.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestType == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            // Add and delete answers arrive as a raw JSON string, so SUCCESS is read through Gson.
            // If a body has no SUCCESS field, get returns null and getAsBoolean throws.
            String json = (String) model;
            Gson gson = new Gson();
            JsonObject jObj = gson.fromJson(json, JsonObject.class);
            boolean isSuccess = jObj.get("SUCCESS").getAsBoolean();

            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "回复成功");
                // The reply is not inserted here; the view's autoRefresh is triggered instead.
                getV().autoRefresh();
            } else {

                ToastUtil.toastMessage(getV(), "回复失败");
            }
        } else if (requestType == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
            getV().dismissLoadingDialog();
            String json = (String) model;
            Gson gson = new Gson();
            JsonObject jObj = gson.fromJson(json, JsonObject.class);
            boolean isSuccess = jObj.get("SUCCESS").getAsBoolean();

            if (isSuccess) {
                ToastUtil.toastMessage(getV(), "删除成功");
                // Uses the id and position stored by deleteHomeworkReplay.
                getV().deleteTeacherReply(handleId, handlePosition);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows the server message. List requests then send setLoadFinish(true), add
        // and delete close the loading dialog, and a failed user-info request only shows the
        // message.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestType == REQUEST_REPLAY_REFRESH || requestType == REQUEST_REPLAY_LOAD_MORE) {
            getV().setLoadFinish(true);
        } else if (requestType == REQUEST_ADD_COMMENT || requestType == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
