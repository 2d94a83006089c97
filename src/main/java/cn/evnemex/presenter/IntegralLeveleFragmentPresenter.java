/*
 * Loads the check-in medal list for one action and hands it to the fragment, showing an empty list
 * when the response fails or has no items. isLoadData is set as soon as a request goes out and is
 * cleared again only on failure, so isLoadData() tells the fragment whether another request is
 * still needed. The created and visible flags are only stored here.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.FansBean;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.fragment.IntegralLeveleFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 打卡勋章分页Presenter: 勋章只请求一次(isLoadData), 下拉刷新时重新请求
 */
public class IntegralLeveleFragmentPresenter extends BasePresenter<IntegralLeveleFragment> implements ResponseCallback {

    private boolean isCreated;
    private boolean isVisibleToUser;
    private boolean isLoadData;

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    /**
     * requestCode 1 为刷新; page 不分页(勋章只有一页)
     */
    public void getClockMedalAction(int requestCode, int page, String actionId) {
        // Set before the request rather than on success, so isLoadData() already returns true
        // while the first request is in flight.
        isLoadData = true;
        HttpApi.getClockMedalAction(this, requestCode, AppUserCacheInfo.getUserInfo(), actionId, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        FansBean medalBean = (FansBean) response;
        List<FansBean.LISTBean> list = medalBean.getLIST();
        if (medalBean.isSUCCESS() && !UIUtils.isListEmpty(list)) {
            getV().setMedalList(list);
        } else {
            getV().setMedalEmptyList();
        }
        // Both branches end with false, so load-more stays off after every successful response.
        getV().setLoadFinish(false);
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // 失败时可再次请求
        isLoadData = false;
        getV().setMedalEmptyList();
        getV().setLoadFinish(false);
    }
}
