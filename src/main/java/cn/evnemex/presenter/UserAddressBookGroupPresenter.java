/*
 * Fetches the address-book groups for the cached user's id and unit id and passes the group data
 * to the view. The refresh ends on every reply and failure. An unsuccessful reply leaves the
 * view's list unchanged and shows no message.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserAddressBookGroupEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.UserAddressBookGroupActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 通讯录分组列表 Presenter
 */

public class UserAddressBookGroupPresenter extends BasePresenter<UserAddressBookGroupActivity> implements ResponseCallback {

    private final int REQUEST_GET_DATA = 1; //获取数据

    public UserAddressBookGroupPresenter() {
    }

    public void getUserAddressBookGroupList() {
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        HttpApi.getUserAddressBookGroupList(this, REQUEST_GET_DATA, user.getID(), user.getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_GET_DATA) {
            // The refresh ends before the success check, so the spinner stops even when no data is
            // applied.
            getV().setRefreshFinish();
            UserAddressBookGroupEntity.ResponseEntity entity = (UserAddressBookGroupEntity.ResponseEntity) object;
            if (entity.isSUCCESS()) {
                //设置数据
                getV().setUserAddressBookGroupList(entity.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The toast is shown for any request type that fails.
        ToastUtils.showShort(responseThrowable.message);
        if (requestType == REQUEST_GET_DATA) {
            getV().setRefreshFinish();
        }
    }
}
