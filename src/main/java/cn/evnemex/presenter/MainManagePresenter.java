/*
 * Fills the manage screen with two independent lists, the menu functions and the user's backlog.
 * getData starts the two requests together, and their replies may come back in either order. Each
 * reply is routed by its flag to the matching fragment setter. Only the menu request ends the
 * pull-to-refresh state, on success and on failure alike.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.UserBacklogEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.MainManageFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MainManagePresenter extends BasePresenter<MainManageFragment> implements ResponseCallback {

    /**
     * 获取菜单功能数据
     */
    public final int REQUEST_GET_MENU_FUNCTION = 1;

    /**
     * 获取用户待办数据
     */
    public final int REQUEST_GET_USR_BACKLOG = 2;

    /**
     * 获取数据
     */
    public void getData() {
        // Both requests start without waiting on each other, and nothing orders their replies.
        getMenuFunction();
        getUserBacklogList();
    }

    /**
     * 获取菜单功能列表
     */
    public void getMenuFunction() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>(5);
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        params.put("menuCode", "1004");
        params.put("resultFlag", "3");

        HttpApi.getAppMenuResources(this, REQUEST_GET_MENU_FUNCTION, params, this);
    }

    /**
     * 获取用户待办数据
     */
    public void getUserBacklogList() {
        // The whole cached user object is passed rather than separate IDs.
        HttpApi.getUserBacklogList(this, REQUEST_GET_USR_BACKLOG,
                AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int flag, T result) {

        if (flag == REQUEST_GET_MENU_FUNCTION) {
            // The refresh ends on the menu reply alone, even if the backlog reply has not arrived
            // yet.
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) result;
            if (responseEntity.isSUCCESS()) {
                List<MenuFunctionEntity> functionList = responseEntity.getDATA().getFunction();
                getV().setMenuFunctionList(functionList);
            }
        }else if (flag == REQUEST_GET_USR_BACKLOG){
            UserBacklogEntity.ResponseEntity backlogResponseEntity =
                    (UserBacklogEntity.ResponseEntity) result;

            // An unsuccessful backlog reply is dropped without any message.
            if (backlogResponseEntity.isSUCCESS()) {
                List<UserBacklogEntity> functionList = backlogResponseEntity.getDATA();
                getV().setUserBacklogList(functionList);
            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        // A failed backlog request shows only the toast and leaves the refresh state alone.
        ToastUtils.showShort(throwable.message);
        if (flag == REQUEST_GET_MENU_FUNCTION) {
            getV().setRefreshFinish();
        }
    }
}
