/*
 * Fetches the message-center list for the current user in one request keyed by user ID and unit
 * ID, then shows either the list or the empty state. Only REQUEST_REFRESH successes are handled,
 * so a successful REQUEST_LOAD_MORE response changes nothing. Failures of either code still show a
 * toast and pass true to setLoadFinish.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.MessageCenterActivity;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MessageQueryPresenter extends BasePresenter<MessageCenterActivity>  implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;




    /**
     * 获取点击查询时的信息列表
     *
     * @param requestCode
     */
    public void getMessQueryList(int requestCode) {
        // Both IDs are sent as decimal strings with no page arguments. requestCode is passed back
        // in the callback to select the branch.
        HttpApi.getListUserMessage(this, requestCode, AppUserCacheInfo.getUserInfo().getID() + "",AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            KLog.d("data" + response.toString());
            MessCenterListEntity entitys = (MessCenterListEntity) response;
            if (entitys.isSUCCESS()) {
                List<MessCenterListEntity.DATABean> data = entitys.getDATA();
                // Both outcomes pass false to setLoadFinish; a SUCCESS of false leaves the view
                // untouched.
                if (!UIUtils.isListEmpty(data)) {
                    getV().setMessList(data);
                    getV().showLoadContent();
                    getV().setLoadFinish(false);
                }else{
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }
            }
        }
    }


    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The message is shown on the activity itself, and loading is marked finished with true
        // for both list codes.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
    
}
