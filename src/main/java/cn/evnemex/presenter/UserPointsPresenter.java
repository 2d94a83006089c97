/*
 * Fetches the points summary for the cached user id and passes its DATA to the activity when the
 * reply's SUCCESS flag is true. An unsuccessful reply shows nothing, and a failed request prints
 * the error and toasts its message.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserPointsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.UserPointsActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class UserPointsPresenter extends BasePresenter<UserPointsActivity> implements ResponseCallback {

    /**
     * Request id that onSuccess checks before casting the reply to the points entity type.
     */
    private final int REQUEST_USER_POINTS = 1;

    /**
     * 加载用户积分信息
     * */
    public void getUserPoints(){
        HttpApi.getUserPoints(this, REQUEST_USER_POINTS, AppUserCacheInfo.getUserId(),this);
    }

    @Override
    public <T> void onSuccess(int requestId, T response) {
        if(requestId == REQUEST_USER_POINTS) {
            UserPointsEntity.ResponseEntity responseEntity = (UserPointsEntity.ResponseEntity) response;
            if(responseEntity.isSUCCESS()){
                getV().setUserPointsInfo(responseEntity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        responseThrowable.printStackTrace();
        ToastUtil.toastMessage(getV(),responseThrowable.message);
    }
}
