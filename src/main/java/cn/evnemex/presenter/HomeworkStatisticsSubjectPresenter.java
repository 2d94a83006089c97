/*
 * Shows one subject's homework statistics taken from the intent, then refreshes them from the
 * server. handleIntent must run first because it stores the subject, date and class id that the
 * analysis request reads. It also shows the intent's subject at once.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.HomeworkStatisticsSubjectActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class HomeworkStatisticsSubjectPresenter extends BasePresenter<HomeworkStatisticsSubjectActivity> implements ResponseCallback {

    private HomeworkStatisticsEntity info;
    private String date;
    private String classId;

    public void handleIntent(Intent intent) {
        info = intent.getParcelableExtra("subject");
        date = intent.getStringExtra("date");
        classId = intent.getStringExtra("classid");

        // Calls the view while the intent is handled, so a view must already be attached.
        getV().setHomeworkSubjectInfo(info, date);

    }

    public void getHomeworkSubjectAnalysis() {
        // No request is sent when the intent had no subject, so no refresh-finish callback arrives
        // either.
        if (info != null) {
            HttpApi.getHomeWorkSubjectAnalysis(this, 1, String.valueOf(AppUserCacheInfo.getUserId()), classId, info.getId(), date, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            getV().setRefreshFinish();
            HomeworkStatisticsEntity.ResponseEntity responseEntity = (HomeworkStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                // A successful response replaces the shown subject with the server's DATA under
                // the same date. An unsuccessful one leaves the intent's data in place and shows
                // no message.
                getV().setHomeworkSubjectInfo(responseEntity.getDATA(), date);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == 1) {
            getV().setRefreshFinish();
        }
    }
}
