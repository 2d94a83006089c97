/*
 * Presenter for a paged list of the user's own clocked topics. getTopData sends a page request
 * under an id the caller chooses. onSuccess treats REQUEST_GET_FRESH_DATA as replacing the list
 * and REQUEST_GET_MORE_TOP_DATA as appending to it. In both cases a page shorter than 10 items
 * tells the activity that loading is finished. The page counter lives in the activity and is
 * changed here only through resetPages and addPages.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.MineCallCardListActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MineCallCardRecordPresenter extends BasePresenter<MineCallCardListActivity> implements ResponseCallback {

    public final int REQUEST_GET_MORE_TOP_DATA = 1;
    public final int REQUEST_GET_FRESH_DATA = 2;

    public void getTopData(int requestId, int index) {
        // The page index becomes an item offset with a fixed size of 10, so index 2 sends 20 and
        // 10.
        HttpApi.getOwnClockedCommonTopicListAction(this, requestId,
                AppUserCacheInfo.getUserInfo(),
                index * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestId, T data) {
        if (requestId == REQUEST_GET_FRESH_DATA) {
            MineCallCardEntity callCardEntity = (MineCallCardEntity) data;
            List<MineCallCardEntity.LISTBean> list = callCardEntity.getLIST();
            if (callCardEntity.isSUCCESS()) {
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setClassCircleList(list);
                    // A full page of 10 means more pages may follow and advances the counter; a
                    // shorter page, such as 7 items, ends loading.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    getV().showLoadEmpty();
                    return;
                }
            }
        }else if(requestId == REQUEST_GET_MORE_TOP_DATA) {
            MineCallCardEntity callCardEntity = (MineCallCardEntity) data;
            List<MineCallCardEntity.LISTBean> list = callCardEntity.getLIST();
            if (callCardEntity.isSUCCESS()) {
                if (!UIUtils.isListEmpty(list)) {
                    getV().addClassCircleList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                    return;
                }
            }
            // Reached when the server flag is false or the page came back empty, so loading stops
            // without touching the list or the page count.
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestId, HttpExceptionHandler.ResponseThrowable ex) {
        ToastUtils.showShort(ex.message);
    }
}
