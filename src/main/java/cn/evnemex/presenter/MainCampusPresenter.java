/*
 * Builds the campus menu request from the cached user (ID, unit and login type, plus fixed menu
 * and result flags) and passes the returned function list to the fragment. setRefreshFinish is
 * called on every response to this request, success or not.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.MainCampusFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

/**
 * Presenter for the campus tab. It loads the campus function menu (code 1002).
 */
public class MainCampusPresenter extends BasePresenter<MainCampusFragment> implements ResponseCallback {

    /**
     * 获取校园功能菜单
     */
    private final int REQUEST_GET_MENU_FUNCTION = 1;

    /**
     * 获取校园功能列表
     */
    public void getMenuFunction() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Capacity 5 matches the five parameters put below.
        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1002");
        params.put("resultFlag", "3");
        HttpApi.getAppMenuResources(this, REQUEST_GET_MENU_FUNCTION, params, this);
    }

    @Override
    public <T> void onSuccess(int flag, T result) {
        if (flag == REQUEST_GET_MENU_FUNCTION) {
            // Called before the success check so the refresh indicator stops even when the server
            // reports failure; in that case the current menu is left as it is and no message is
            // shown.
            getV().setRefreshFinish();
            MenuResponseEntity responseEntity = (MenuResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                getV().setMenuFunctionList(responseEntity.getDATA().getFunction());
            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        // The error is toasted for every request code, but only the menu request stops the
        // refresh.
        ToastUtils.showShort(throwable.message);
        if (flag == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();
        }
    }
}
