/*
 * Fetches two lists for the recommend fragment, the hot recommendations and the user's own clocked
 * topics, and routes each reply by request code to RecommendFragment, stopping its refresh
 * indicator either way.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.fragment.RecommendFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CircleRecommendFragmentPresenter extends BasePresenter<RecommendFragment> implements ResponseCallback {
    private final int REQUEST_GET_DATA = 1;
    private final int REQUEST_GET_TOP_DATA = 2;

    public CircleRecommendFragmentPresenter() {
    }

    public void getData() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getHotRecommendList(this, REQUEST_GET_DATA,userInfoEntity.getID(), userInfoEntity.getUNITID(),
                userInfoEntity.getLOGINTYPE(), this);
    }
    public void getTopData(){
        // Passes the whole cached user object with the fixed arguments 0 and 10 as they stand.
        HttpApi.getOwnClockedCommonTopicListAction(this, REQUEST_GET_TOP_DATA,AppUserCacheInfo.getUserInfo(),0,10,this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_GET_DATA) {
            // Stopped before the reply is checked, so a reply flagged unsuccessful still ends the
            // refresh.
            getV().setRefreshFinish();
            RecommendEntity recommendEntity = (RecommendEntity) response;
            List<RecommendEntity.LISTBean> list = recommendEntity.getLIST();
            if (recommendEntity.isSUCCESS()) {
                // An empty or missing recommendation list is not forwarded, so the view keeps
                // whatever it showed before.
                if (!UIUtils.isListEmpty(list)) {
                    getV().setRecommendList(list);
                }
            }
        }else if(requestCode == REQUEST_GET_TOP_DATA){
            getV().setRefreshFinish();
            MineCallCardEntity cardEntity = (MineCallCardEntity) response;
            List<MineCallCardEntity.LISTBean> listBeans = cardEntity.getLIST();
            // Unlike the recommendation branch, the top list is forwarded on success even when it
            // is empty or null.
            if (cardEntity.isSUCCESS()) {
                getV().setTopData(listBeans);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Failures are toasted and the refresh is finished for either request.
        getV().setRefreshFinish();
        ToastUtils.showShort(throwable.message);
    }


}
