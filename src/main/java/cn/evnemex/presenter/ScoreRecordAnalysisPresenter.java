/*
 * Fetches score analysis data for the cached user, their unit and an organisation, then hands the
 * student and class lists to its activity. getScoreRecordAnalysisList sends request 1 with this
 * presenter as the callback, and the reply comes back through onSuccess or onFail. Both of those
 * end the view's refresh for that request. setOrgId must run before the request, or orgId 0 is
 * sent.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ScoreAnalysisResponseEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.ScoreRecordAnalysisActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ScoreRecordAnalysisPresenter extends BasePresenter<ScoreRecordAnalysisActivity> implements ResponseCallback {
    private final int REQUEST_GET_SCORE_ANALYSIS = 1;
    private long orgId = 0;

    public ScoreRecordAnalysisPresenter() {
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void getScoreRecordAnalysisList() {
        final UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The cached user is dereferenced without a check, so a null user would throw here before
        // any request is sent.
        HttpApi.getScoreRecordAnalysisList(this, REQUEST_GET_SCORE_ANALYSIS, userInfo.getID(), orgId, userInfo.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            // The refresh ends before the SUCCESS flag is tested, so a rejected reply still stops
            // the refresh but leaves both lists as they were.
            getV().setRefreshFinish();
            ScoreAnalysisResponseEntity entity = (ScoreAnalysisResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setStudentList(entity.getStudent());
                getV().setClassList(entity.getClassList());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast is shown for every failure, whatever the request code.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            getV().setRefreshFinish();
        }
    }
}
