/*
 * Loads one employee's score analysis for a chosen batch and subject, and posts comments on it.
 * getIntentData must run first to fill orgId, empId and the student name. The activity then sets
 * the batch and subject IDs and the spinner indexes, which the presenter only stores and returns.
 * getScoreAnalysisInfo sends request 1, whose reply fills the batch, subject, option and pie data
 * in the view and records the action ID. addScoreAnalysisComment sends request 2, and a successful
 * post asks the view to auto-refresh.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ScoreRecordAnalysisEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ScoreTeacherAnalysisActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ScoreTeacherAnalysisPresenter extends BasePresenter<ScoreTeacherAnalysisActivity> implements ResponseCallback {
    private int REQUEST_GET_SCORE_ANALYSIS = 1;
    private int REQUEST_ADD_COMMENT = 2;
    private long orgId;
    private long empId;
    /**
     * Both IDs start at 0, so a query sent before the setters run uses batch 0 and subject 0.
     */
    private long subjectId = 0;
    private long batchId = 0;
    /**
     * These selected positions are only kept for the activity; no request here reads them.
     */
    private int batchSelectedIndex = 0;
    private int subjectSelectedIndex = 0;
    private String studentName;
    /**
     * This is set from the last successful reply that had data, and the comment request prefers it
     * over the subject ID.
     */
    private String actionId;

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setBatchSelectedIndex(int batchSelectedIndex) {
        this.batchSelectedIndex = batchSelectedIndex;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getBatchSelectedIndex() {
        return batchSelectedIndex;
    }

    public void setSubjectSelectedIndex(int subjectSelectedIndex) {
        this.subjectSelectedIndex = subjectSelectedIndex;
    }

    public int getSubjectSelectedIndex() {
        return subjectSelectedIndex;
    }

    /**
     * Absent extras give 0 for both IDs and null for the name; the name is only handed back
     * through getStudentName.
     */
    public void getIntentData(Intent intent) {
        orgId = intent.getLongExtra("orgId", 0);
        empId = intent.getLongExtra("empId", 0);
        studentName = intent.getStringExtra("studentInfo");
    }

    public void getScoreAnalysisInfo() {
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId, userInfo.getUNITID(), orgId, empId, this);
    }

    public void addScoreAnalysisComment(String commentString) {
        getV().showLoadingDialog("提交中...");
        // The target ID falls back to the subject ID as text when actionId is null or empty, as it
        // is before any data reply; for example, subject 12 sends "12".
        HttpApi.publishSubjectScoreComment(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(), TextUtils.isEmpty(actionId) ? String.valueOf(subjectId) : actionId, commentString, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            // The refresh ends on every reply to this request, before its flags are checked.
            getV().setRefreshFinish();
            ScoreRecordAnalysisEntity entity = (ScoreRecordAnalysisEntity) response;
            if (entity.isSUCCESS()) {
                ScoreRecordAnalysisEntity.DATAEntity DATA = entity.getDATA();
                if (DATA != null) {
                    getV().showLoadContent();
                    // The ID is kept for the next comment. A later reply with no data does not
                    // clear it, so the older value stays in use.
                    actionId = DATA.getACTIONID();
                    getV().setScoreBatch(DATA.getBATCHLIST());
                    getV().setScoreSubject(DATA.getSUBJECTSCORE());
                    getV().addScoreAnalysisInfo(DATA.getOPTIONS());
                    getV().setScoreStatistics(DATA.getPieData());
                } else {
                    getV().showLoadEmpty(entity.getDESC());
                }
            } else {
                // A rejected reply both toasts its description and shows it as the empty state.
                ToastUtil.toastMessage(getV(), entity.getDESC());
                getV().showLoadEmpty(entity.getDESC());
            }
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
            // The comment reply arrives as raw JSON text rather than a model object; SUCCESS picks
            // the branch and DESC supplies the rejection message.
            JsonObject response1 = new Gson().fromJson((String) response, JsonObject.class);
            if (response1.get("SUCCESS").getAsBoolean()) {
                // The dialog was already dismissed above, so only the toast and the view's
                // auto-refresh follow a successful post.
                ToastUtil.toastMessage(getV(), "评论成功");
                // 刷新界面
                getV().autoRefresh();
            } else {
                ToastUtil.toastMessage(getV(), response1.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure toasts. Only the analysis request switches the page to its error state;
        // the comment request just closes its dialog.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            getV().showLoadError(throwable.message);
        } else if (requestCode == REQUEST_ADD_COMMENT) {
            getV().dismissLoadingDialog();
        }
    }

}
