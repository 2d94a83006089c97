/*
 * Loads the correction result for one homework answer, either by question, child and answer ids or
 * by answer-sheet id, and passes it to the activity. Both requests share one request code, so
 * onSuccess handles them alike.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CorrectEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.CorrectionResultActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 批改结果: 学生的作业(HA)与老师或家长的批改(HC)
 */
public class CorrectionResultPresenter extends BasePresenter<CorrectionResultActivity> implements ResponseCallback {

    private final int REQUEST_GET_CORRECT = 1;

    /**
     * 按作业、学生和答案获取批改结果
     */
    public void getCorrectData(String quesid, String childid, String ansid, String year) {
        HttpApi.getCorrectAction(this, REQUEST_GET_CORRECT, AppUserCacheInfo.getUserInfo(), quesid, childid, ansid, year, this);
    }

    /**
     * 按答题ID获取批改结果
     */
    public void getHomeworkDetailItem(String sansid, String childid, String submitdate, String year) {
        UserInfoEntity info = AppUserCacheInfo.getUserInfo();
        // This variant sends the cached user's fields one by one instead of the user object.
        HttpApi.getChildAnssBySansIdAction(this, REQUEST_GET_CORRECT, info.getUNITID(), info.getID(), info.getLOGINTYPE(),
                info.getLOGINNAME(), info.getNAME(), sansid, childid, submitdate, year, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_CORRECT) {
            CorrectEntity entity = (CorrectEntity) response;
            // The entity reaches the view only when it succeeded and holds both the HA and the HC
            // part; a reply with just one of them shows the same "no result yet" toast as a
            // failure.
            if (entity.isSUCCESS() && entity.getDATA() != null && entity.getDATA().getHA() != null
                    && entity.getDATA().getHC() != null) {
                getV().setData(entity);
            } else {
                ToastUtil.toastMessage(getV(), "暂无批改结果");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
    }
}
