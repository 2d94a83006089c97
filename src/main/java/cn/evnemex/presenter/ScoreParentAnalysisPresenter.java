/*
 * Drives the parent's score-analysis screen in two steps. With no child chosen, it fetches the
 * child list, picks the first child and then requests that child's analysis. The selected child,
 * the batch and subject IDs, and the view's selected indexes are kept here between calls.
 * getScoreAnalysisInfo sends whatever values are current, so the view sets the IDs before asking
 * again. Choosing another child resets the batch and subject to 0.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ScoreRecordAnalysisEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ScoreParentAnalysisActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 家长端成绩分析: 先取孩子列表(默认第一个孩子), 再取所选孩子的成绩分析
 */
public class ScoreParentAnalysisPresenter extends BasePresenter<ScoreParentAnalysisActivity> implements ResponseCallback {
    private final int REQUEST_CHILD_LIST = 1;
    private final int REQUEST_GET_SCORE_ANALYSIS = 2;
    /**
     * Null until the child list loads or the view picks a child. It decides which request
     * getScoreAnalysisInfo sends.
     */
    private ChildEntity selectedChild;
    /**
     * 0 is both the starting value and the reset value, and it is sent when no subject or batch
     * has been set.
     */
    private long subjectId = 0;
    private long batchId = 0;
    /**
     * These selected positions are stored for the view and are not sent to the server.
     */
    private int batchSelectedIndex = 0;
    private int subjectSelectedIndex = 0;

    /**
     * 换孩子时考试和科目回到默认
     */
    public void setSelectedChild(ChildEntity selectedChild) {
        // Sets the child and zeroes both IDs and both indexes, so the previous child's batch and
        // subject are not reused.
        this.selectedChild = selectedChild;
        batchId = 0;
        subjectId = 0;
        batchSelectedIndex = 0;
        subjectSelectedIndex = 0;
    }

    public String getStudentName() {
        // Returns an empty string before any child is chosen.
        return selectedChild == null ? "" : selectedChild.getEMPNAME();
    }

    /**
     * Changing the batch does not reset subjectId or the indexes.
     */
    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getBatchSelectedIndex() {
        return batchSelectedIndex;
    }

    public void setBatchSelectedIndex(int batchSelectedIndex) {
        this.batchSelectedIndex = batchSelectedIndex;
    }

    public int getSubjectSelectedIndex() {
        return subjectSelectedIndex;
    }

    public void setSubjectSelectedIndex(int subjectSelectedIndex) {
        this.subjectSelectedIndex = subjectSelectedIndex;
    }

    public void getScoreAnalysisInfo() {
        if (selectedChild == null) {
            // On the first call the child-list reply selects a child and calls back into this
            // method, which then takes the else branch.
            HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
        } else {
            // Sends the unit ID from the cached user, the child's ORGID and EMPID, and the current
            // batchId and subjectId.
            HttpApi.getScoreRecordAnalysisInfo(this, REQUEST_GET_SCORE_ANALYSIS, batchId, subjectId,
                    AppUserCacheInfo.getUserInfo().getUNITID(), selectedChild.getORGID(), selectedChild.getEMPID(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHILD_LIST) {
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<ChildEntity> childList = entity.getLIST();
                if (childList != null && !childList.isEmpty()) {
                    getV().setChildList(childList);
                    // setSelectedChild resets the IDs to 0 before the recursive call, so the first
                    // analysis request uses those defaults.
                    setSelectedChild(childList.get(0));
                    getScoreAnalysisInfo();
                    return;
                }
            }
            // A rejected reply, a null list or an empty list all end the refresh and show the
            // no-children message.
            getV().setRefreshFinish();
            getV().showLoadEmpty("抱歉，没有找到您的子女信息");
        } else if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
            ScoreRecordAnalysisEntity entity = (ScoreRecordAnalysisEntity) response;
            ScoreRecordAnalysisEntity.DATAEntity data = entity.getDATA();
            // The view is filled in order: batches, subjects, option analysis, then pie
            // statistics. A rejected reply or missing DATA shows DESC as the empty message.
            if (entity.isSUCCESS() && data != null) {
                getV().showLoadContent();
                getV().setScoreBatch(data.getBATCHLIST());
                getV().setScoreSubject(data.getSUBJECTSCORE());
                getV().addScoreAnalysisInfo(data.getOPTIONS());
                getV().setScoreStatistics(data.getPieData());
            } else {
                getV().showLoadEmpty(entity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Both request codes fail the same way: a toast, the end of the refresh, and the error
        // state with the same message.
        ToastUtil.toastMessage(getV(), throwable.message);
        getV().setRefreshFinish();
        getV().showLoadError(throwable.message);
    }
}
