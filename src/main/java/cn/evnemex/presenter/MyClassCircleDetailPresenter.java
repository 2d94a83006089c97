/*
 * Fetches a single class-circle post by ID under a loading dialog and shows the first item of the
 * returned list. A failed request, an unsuccessful response and an empty list all lead to
 * showDeleted with the server or error message, so the screen treats them the same.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.MyClassCircleDetailActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 班级圈详情Presenter: 按动态ID取一条班级圈
 */
public class MyClassCircleDetailPresenter extends BasePresenter<MyClassCircleDetailActivity> implements ResponseCallback {

    private final int REQUEST_DETAIL = 1;

    public void getClassCircleDetail(String actionId) {
        getV().showLoadingDialog("加载中...");
        HttpApi.getClassCircleDetail(this, REQUEST_DETAIL, AppUserCacheInfo.getUserInfo(), actionId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // Closed before the result is read, so the dialog does not stay up after any response.
        getV().dismissLoadingDialog();
        ClassCircleEntity.ResponseEntity entity = (ClassCircleEntity.ResponseEntity) response;
        if (entity.isSUCCESS() && !UIUtils.isListEmpty(entity.getLIST())) {
            getV().setClassCircle(entity.getLIST().get(0));
        } else {
            getV().showDeleted(entity.getDESC());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        getV().dismissLoadingDialog();
        getV().showDeleted(throwable.message);
    }
}
