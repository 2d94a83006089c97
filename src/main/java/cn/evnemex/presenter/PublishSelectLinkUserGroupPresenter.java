/*
 * Fetches the current user's groups for the link-user group picker and passes the list to the
 * screen. getUserGroupList sends request code 1, and for that code both callbacks stop the refresh
 * indicator.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserGroupEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.PublishSelectLinkUserGroupActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 选择关联用户组程序
 */

public class PublishSelectLinkUserGroupPresenter extends BasePresenter<PublishSelectLinkUserGroupActivity> implements ResponseCallback{

    //获取用户组列表
    private final int REQUEST_GET_USER_GROUP = 1;

    /**
     * 获取用户组列表
     */
    public void getUserGroupList(){
        // The boolean is false here, while the video publish screen and the link-user picker pass
        // true for the same call.
        HttpApi.getUserGroupList(this, REQUEST_GET_USER_GROUP, AppUserCacheInfo.getUserInfo(), false, this);
    }

    //请求成功
    @Override
    public <T> void onSuccess(int method, T responseBean) {
        if(method == 1){
            //解析响应数据
            getV().setRefreshFinish();
            UserGroupEntity.ResponseEntity responseEntity = (UserGroupEntity.ResponseEntity) responseBean;
            // An unsuccessful reply leaves the list as it was; only the refresh stops.
            if (responseEntity.isSUCCESS()){
                //设置数据源
                getV().setUserGroupList(responseEntity.getLIST());
            }
        }
    }

    //请求失败
    @Override
    public void onFail(int method, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        //显示错误信息
        ToastUtils.showShort(responseThrowable.message);
        if(method == 1){
            getV().setRefreshFinish();
        }
    }
}
