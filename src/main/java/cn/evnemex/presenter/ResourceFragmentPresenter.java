/*
 * Fetches the resource list of one check-in topic for the resource tab and shows either the list
 * or the empty state. A single request code is used, so every reply is handled as that list.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.NewCircleResourceEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.ResourceFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 打卡主题资源页Presenter
 */
public class ResourceFragmentPresenter extends BasePresenter<ResourceFragment> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;

    public void getData(String topicId, String source, String topicType, String cid) {
        // Sends topicId, source and cid along with the cached user info.
        HttpApi.getTopicResourceList(this, REQUEST_GET_DATA, AppUserCacheInfo.getUserInfo(), topicId, source, cid, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The refresh indicator is ended before the result is applied, on both outcomes. onFail
        // also ends it.
        getV().setRefreshFinish();
        NewCircleResourceEntity entity = (NewCircleResourceEntity) response;
        if (entity.isSUCCESS()) {
            getV().setResourcedapter(entity.getLIST());
        } else {
            // A rejected reply shows the empty state. A successful one passes the list on
            // unchanged, even if it is null.
            getV().showLoadEmpty();
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        getV().setRefreshFinish();
    }
}
