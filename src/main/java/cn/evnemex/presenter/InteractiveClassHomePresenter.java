/*
 * Loads the interactive class list one page of PAGE_SIZE at a time and passes each page to the
 * activity together with a flag that is true only for page 0. Server failures and request errors
 * both go to showLoadError, and nothing happens once getV() is null.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.InteractiveClassHomeActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 互动课堂列表, 分页加载
 */
public class InteractiveClassHomePresenter extends BasePresenter<InteractiveClassHomeActivity> implements ResponseCallback {
    public static final int PAGE_SIZE = 10;
    private static final int REQUEST_CLASS_LIST = 1;
    /**
     * Page of the latest request; onSuccess reads it to build the first-page flag, so with two
     * requests in flight both responses see the later value.
     */
    private int pageNumber;

    public void getClassList(int pageNumber) {
        this.pageNumber = pageNumber;
        // Offset is pageNumber * PAGE_SIZE, e.g. page 3 starts at row 30.
        HttpApi.getInteractiveClassList(this, REQUEST_CLASS_LIST, AppUserCacheInfo.getUserInfo(),
                pageNumber * PAGE_SIZE, PAGE_SIZE, this);
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (getV() == null) {
            return;
        }
        HomeVideoContentEntity.ResponseEntity response = (HomeVideoContentEntity.ResponseEntity) object;
        if (response.isSUCCESS()) {
            getV().setClassList(response.getDATA(), pageNumber == 0);
        } else {
            getV().showLoadError(response.getDESC());
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable e) {
        if (getV() != null) {
            getV().showLoadError(e.message);
        }
    }
}
