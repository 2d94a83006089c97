/*
 * Loads the campus live list page by page for CampusLiveActivity and sends the cached user info
 * with each request. getLiveList remembers the page it asked for so onSuccess can tell the view
 * whether to replace the list (page 0) or append to it. Replies that arrive after the view is gone
 * are dropped.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.CampusLiveActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 校园直播列表, 分页加载
 */
public class CampusLivePresenter extends BasePresenter<CampusLiveActivity> implements ResponseCallback {
    public static final int PAGE_SIZE = 10;
    private static final int REQUEST_LIVE_LIST = 1;
    /**
     * Holds the last page requested. If two requests overlap, each reply is judged by the later
     * call's page.
     */
    private int pageNumber;

    public void getLiveList(int pageNumber) {
        this.pageNumber = pageNumber;
        // The offset is pageNumber * PAGE_SIZE, so page 2 starts at item 20.
        HttpApi.getCampusLiveList(this, REQUEST_LIVE_LIST, AppUserCacheInfo.getUserInfo(), pageNumber * PAGE_SIZE,
                PAGE_SIZE, this);
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        // Guards against a reply that arrives after the view has detached.
        if (getV() == null) {
            return;
        }
        HomeVideoContentEntity.ResponseEntity response = (HomeVideoContentEntity.ResponseEntity) object;
        if (response.isSUCCESS()) {
            getV().setLiveList(response.getDATA(), pageNumber == 0);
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
