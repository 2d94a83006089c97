/*
 * Loads the banner for the learn screen. getData sends a menu resource request built from the
 * cached user info, and onSuccess hands the returned banner list to the fragment. The refresh
 * state is ended whether that request succeeds or fails.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MenuBannerEntity;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.MainLearnFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainLearnPresenter extends BasePresenter<MainLearnFragment> implements ResponseCallback {

    /**
     * 获取功能信息
     */
    private final int REQUEST_GET_DATA = 1;

    /**
     * 获取数据
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<>(5);
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1003");
        // Unlike the home and manage requests, this one sends no resultFlag.
        HttpApi.getAppMenuResources(this, REQUEST_GET_DATA, params, this);
    }

    @Override
    public <T> void onSuccess(int flag, T result) {
        if (flag == REQUEST_GET_DATA) {
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) result;
            List<MenuBannerEntity> banner = responseEntity.getDATA().getBanner();
            // Banners are shown when the reply is marked successful, or otherwise when it still
            // carries a non-empty banner list. In any other case the fragment keeps what it
            // already shows.
            if (responseEntity.isSUCCESS() || (banner != null && !banner.isEmpty())) {
                getV().setBannerData(responseEntity.getDATA().getBanner());
            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast is shown for every failure. Only REQUEST_GET_DATA also ends the refresh.
        ToastUtils.showShort(throwable.message);
        if (flag == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
