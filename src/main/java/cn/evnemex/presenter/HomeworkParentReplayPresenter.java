/*
 * Presenter for a homework's comment thread. handleIntent reads the homework id from the launching
 * Intent, and it must run before any list or add call, because those send that id. Comments are
 * paged ten at a time, with refresh replacing the list and load-more appending to it. Adding and
 * deleting show a loading dialog, which both the success and failure paths dismiss. deletePosition
 * carries the row position from deleteHomeworkComment to its reply, so a second delete started
 * before the first returns overwrites it.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkReplayEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeworkParentReplayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkParentReplayPresenter extends BasePresenter<HomeworkParentReplayActivity> implements ResponseCallback {

    public final int REQUEST_REPLAY_REFRESH = 2;
    public final int REQUEST_REPLAY_LOAD_MORE = 3;
    public final int REQUEST_ADD_COMMENT = 4;
    public final int REQUEST_DELETE_COMMENT = 5;
    /**
     * Both default to -1 when the Intent lacks the extra. deletePosition stays -1 until a delete
     * starts.
     */
    private int orgId, deletePosition = -1;
    private long id;

    public void handleIntent(Intent intent) {
        orgId = intent.getIntExtra("org_id", -1);
        id = intent.getLongExtra("id", -1);
    }

    /**
     * Here the id parameter is the page index, not the homework id, which comes from the field.
     * Page 3 asks for offset 30, count 10.
     */
    public void getHomeworkReplayList(int what, int id) {
        HttpApi.getHomeworkReplayList(this, what, this.id, AppUserCacheInfo.getUserInfo(), id * 10
                , 10, this);
    }

    public void addHomeworkReplay(String content) {
        // On success the view's autoRefresh reloads the list instead of inserting the new comment
        // locally.
        getV().showLoadingDialog("提交中...");
        HttpApi.addHomeworkReplay(this, REQUEST_ADD_COMMENT, String.valueOf(id), AppUserCacheInfo.getUserInfo(), "0", content, this);
    }

    public void deleteHomeworkComment(String parmId, int position) {
        getV().showLoadingDialog("删除中...");
        // Stored before the request so the success branch knows which row to remove.
        deletePosition = position;
        HttpApi.deleteHomeworkComment(this, REQUEST_DELETE_COMMENT, parmId, this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        if (what == REQUEST_REPLAY_REFRESH) {
            HomeworkReplayEntity.ResponseEntity responseEntity = (HomeworkReplayEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<HomeworkReplayEntity> replayList = responseEntity.getComment();
                // A short or empty page passes false to setLoadFinish. Only a full page of 10
                // passes true and resets the page counter. An empty or null list is still handed
                // to setReplayList.
                if (replayList != null && !replayList.isEmpty()) {
                    getV().setReplayList(replayList);
                    if (replayList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    getV().setReplayList(replayList);
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (what == REQUEST_REPLAY_LOAD_MORE) {
            HomeworkReplayEntity.ResponseEntity responseEntity = (HomeworkReplayEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                List<HomeworkReplayEntity> list = responseEntity.getComment();
                if (list != null && !list.isEmpty()) {
                    getV().addReplayList(list);
                    // Only a full page calls addPages, so the next load-more requests the
                    // following offset of 10.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (what == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            // The add and delete replies are raw JSON strings, and SUCCESS is read by key.
            JsonObject jsonObject = new Gson().fromJson((String) data, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "评论成功");
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), "评论失败");
            }
        } else if (what == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) data, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "删除成功");
                getV().deleteReplay(deletePosition);
            } else {
                ToastUtil.toastMessage(getV(), "删除失败");
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.toastMessage(getV(), error.message);
        // A failed list request passes true to setLoadFinish. That is the opposite of a reply the
        // server marks as failed, which passes false.
        if (what == REQUEST_REPLAY_REFRESH || what == REQUEST_REPLAY_LOAD_MORE) {
            getV().setLoadFinish(true);
        } else if (what == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        } else if (what == REQUEST_DELETE_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }
}
