/*
 * Loads a check-in topic's detail for the intro screen and, in one mode, chains a request for the
 * hot check-in list. getData uses REQUEST_GET_DETAIL, whose success triggers the hot list.
 * getDataTheme uses REQUEST_GET_DETAIL_ONLY and stops after the detail. Both entry points set the
 * type field, which is handed back to the view with every result.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.NewCicleRecomendDetailBean;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.ReduceFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 打卡主题简介页Presenter: 先加载主题详情(简介), 再加载热门打卡
 */
public class ReduceFragmentPresenter extends BasePresenter<ReduceFragment> implements ResponseCallback {
    private final int REQUEST_GET_DETAIL = 1;
    private final int REQUEST_GET_DETAIL_ONLY = 2;
    private final int REQUEST_GET_HOT = 3;
    private String type;

    /**
     * type 为 "1" 时 id 是主题打卡的动态ID, 为 "2" 时是主题ID; 简介之后接着加载热门打卡
     */
    public void getData(String id, String type) {
        // Kept so the view receives the caller's type, even though getDataTheme always builds its
        // request in the type "2" form.
        this.type = type;
        getDetail(REQUEST_GET_DETAIL, id, type);
    }

    /**
     * 主题模板的简介
     */
    public void getDataTheme(String topicId, String type) {
        this.type = type;
        // Forces the "2" branch of getDetail, so topicId goes in that branch's id position.
        getDetail(REQUEST_GET_DETAIL_ONLY, topicId, "2");
    }

    private void getDetail(int requestCode, String id, String type) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The two branches differ in where id sits among the trailing arguments. For "1" it comes
        // after "0" and before "1". Otherwise it comes before "0" and "2". Any type other than
        // "1", null included, takes the second branch.
        if ("1".equals(type)) {
            HttpApi.getNewCircleDetail(this, requestCode, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(),
                    "0", id, "1", this);
        } else {
            HttpApi.getNewCircleDetail(this, requestCode, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(),
                    id, "0", "2", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_HOT) {
            getV().setRefreshFinish();
            RecommendEntity entity = (RecommendEntity) response;
            if (entity.isSUCCESS()) {
                getV().setAllData(entity.getLIST(), type);
            }
            return;
        }
        // Any request code other than REQUEST_GET_HOT is treated as a detail reply.
        NewCicleRecomendDetailBean detail = (NewCicleRecomendDetailBean) response;
        if (detail.isSUCCESS()) {
            getV().setCircleData(detail.getDATA(), type);
            // In the chained mode setRefreshFinish waits for the hot-list reply, so the refresh
            // indicator covers both requests.
            if (requestCode == REQUEST_GET_DETAIL) {
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                HttpApi.getHotRecommendList(this, REQUEST_GET_HOT, userInfo.getID(), userInfo.getUNITID(), userInfo.getLOGINTYPE(), this);
                return;
            }
        } else {
            // A failed detail shows the empty state, and no hot list is requested.
            getV().showLoadEmpty();
        }
        getV().setRefreshFinish();
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        getV().setRefreshFinish();
    }
}
