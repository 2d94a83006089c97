/*
 * Loads the campus news list ten items at a time and routes each reply to the fragment.
 * getCampusNewsList passes the request code through the network call, so onSuccess can tell a
 * refresh (replace the list or show the empty state) from a load-more (append). A page of ten or
 * more items keeps loading enabled and moves the fragment's page counter; a shorter page ends
 * loading.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.CampusNewsFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 校园新闻列表: 1 刷新, 2 加载更多, 每页10条
 */
public class CampusNewsPresenter extends BasePresenter<CampusNewsFragment> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    public void getCampusNewsList(int requestCode, int page) {
        // The offset is page times ten, so page 0 asks for rows 0 to 9 and page 2 starts at row
        // 20.
        HttpApi.getCampusNewsList(this, requestCode, AppUserCacheInfo.getUserInfo(), page * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        CampusNewsEntity.ResponseEntity entity = (CampusNewsEntity.ResponseEntity) response;
        if (!entity.isSUCCESS()) {
            ToastUtils.showShort(entity.getDESC());
            // A reply the server marks as failed stops further loading after the toast.
            getV().setLoadFinish(false);
            return;
        }
        List<CampusNewsEntity> list = entity.getLIST();
        boolean full = list != null && list.size() >= 10;
        if (requestCode == REQUEST_REFRESH) {
            if (list == null || list.isEmpty()) {
                getV().showLoadEmpty();
            } else {
                getV().setNewsList(list);
            }
            if (full) {
                getV().resetPages();
            }
        } else {
            // Any request code other than REQUEST_REFRESH lands here, and a null list is passed on
            // as is.
            getV().addNewsList(list);
            if (full) {
                getV().addPages();
            }
        }
        // The flag says whether more pages may exist: 10 items pass true, 4 items or a null list
        // pass false.
        getV().setLoadFinish(full);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        getV().setLoadFinish(true);
    }
}
