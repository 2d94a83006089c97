/*
 * Fetches one interactive class by ID while a loading dialog is shown, then gives the data to the
 * activity or toasts the server's DESC. Both callbacks close the dialog and skip all view work
 * when getV() returns null, so a response arriving after the view is gone is dropped.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.InteractiveClassEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.InteractiveClassDetailActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 互动课堂详情
 */
public class InteractiveClassDetailPresenter extends BasePresenter<InteractiveClassDetailActivity> implements ResponseCallback {
    private static final int REQUEST_CLASS_DETAIL = 1;

    public void getClassDetail(String classId) {
        getV().showLoadingDialog("加载中...");
        HttpApi.getInteractiveClassDetail(this, REQUEST_CLASS_DETAIL, AppUserCacheInfo.getUserInfo(), classId, this);
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (getV() == null) {
            return;
        }
        getV().dismissLoadingDialog();
        InteractiveClassEntity.ResponseEntity response = (InteractiveClassEntity.ResponseEntity) object;
        // A successful response with no DATA is treated like a failure and only shows DESC.
        if (response.isSUCCESS() && response.getDATA() != null) {
            getV().setClassDetail(response.getDATA());
        } else {
            ToastUtil.toastMessage(getV(), response.getDESC());
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable e) {
        if (getV() != null) {
            getV().dismissLoadingDialog();
            ToastUtil.toastMessage(getV(), e.message);
        }
    }
}
