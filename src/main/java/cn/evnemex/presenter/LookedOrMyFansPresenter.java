/*
 * Loads pages of two user lists, fans and viewers, for one screen, and reads the jump type from
 * the launching intent. Both list calls pass the request code as method, 1 to refresh and 2 to
 * load more, and share one onSuccess that fills or extends the view. Pages hold ten items, and a
 * page shorter than ten marks the end of the list.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.FansBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.LookedOrMyFansActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class LookedOrMyFansPresenter extends BasePresenter<LookedOrMyFansActivity> implements ResponseCallback {


    public final int REQUEST_REFRESH=1;
    public final int REQUEST_LOAD_MORE=2;
    String jump_type;

    /**
     * getJumpType returns null until this has run.
     */
    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");
    }
    /**
     * startPage is a zero-based page index turned into an item offset, so page 2 asks for ten
     * items from offset 20. method must be REQUEST_REFRESH or REQUEST_LOAD_MORE for onSuccess to
     * handle the reply.
     */
    public void getFansListActionList(int method, int startPage){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getFansListAction(this,method,userInfo.getID(),userInfo.getUNITID(),
                userInfo.getLOGINTYPE(),startPage*10,10,this);
    }
    public void getViewListAction(int method, int startPage){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getViewListAction(this,method,userInfo.getID(),userInfo.getUNITID(),
                userInfo.getLOGINTYPE(),startPage*10,10,this);
    }

    public String getJumpType() {
        return jump_type;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_REFRESH==requestCode) {
            FansBean fansBean = (FansBean) response;
            if (fansBean.isSUCCESS()) {
                List<FansBean.LISTBean> listBeans = fansBean.getLIST();
                if (listBeans != null && !listBeans.isEmpty()) {
                    getV().showLoadContent();
                    getV().setFansList(listBeans);

                    // A full page of ten keeps loading enabled and resets the page counter; fewer
                    // items, for example seven, means there are no more pages.
                    if (listBeans.size()< 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    getV().showLoadEmpty();
                    getV().setLoadFinish(false);
                }
            }else{
                getV().setLoadFinish(false);
            }
        } else if (REQUEST_LOAD_MORE ==requestCode) {
            FansBean fansBean = (FansBean) response;
            if (fansBean.isSUCCESS()) {
                List<FansBean.LISTBean> listBeans = fansBean.getLIST();
                if (listBeans != null && !listBeans.isEmpty()) {
                    getV().addFansList(listBeans);
                    if (listBeans.size()< 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Only a full page advances the page counter, so the next load-more asks
                        // for the following offset.
                        getV().addPages();
                    }
                }else{
                    getV().setLoadFinish(false);
                }
            }else{
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Any failure turns off further loading, for refresh and load-more alike.
        getV().setLoadFinish(false);
    }
}
