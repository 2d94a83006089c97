/*
 * Pages through the contacts of one address-book group, which is read from the launching Intent.
 * The view passes REQUEST_REFRESH or REQUEST_LOAD_MORE as the request type, together with a page
 * index. A refresh reply replaces the list and resets the view's page counter; a load-more reply
 * appends and advances it. Without a group, no request is sent.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserAddressBookEntity;
import cn.evnemex.model.UserAddressBookGroupEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.UserAddressBookActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 用户通讯录 Presenter
 */

public class UserAddressBookPresenter extends BasePresenter<UserAddressBookActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1; //刷新数据
    public final int REQUEST_LOAD_MORE = 2; //加载更多

    private UserAddressBookGroupEntity addressBookGroup = null;

    public UserAddressBookPresenter() {
    }

    public void handleIntent(Intent intent) {
        // handleIntent must run before getUserAddressBookList, or the group stays null and list
        // requests are skipped.
        addressBookGroup = intent.getParcelableExtra("address_book_group");
        if (addressBookGroup != null)
            getV().setTitleText(addressBookGroup.getName());
    }

    public UserAddressBookGroupEntity getAddressBookGroup() {
        return addressBookGroup;
    }

    //获取通讯录列表
    public void getUserAddressBookList(int requestType, int page) {
        if (addressBookGroup != null) {
            // Pages hold 20 rows and the offset is page * 20. For example, page 2 asks for rows
            // from offset 40, and the search key is empty.
            HttpApi.getUserAddressBookList(this, requestType, AppUserCacheInfo.getUserInfo().getUNITID(),
                    addressBookGroup.getId(), addressBookGroup.getGroupType(), page * 20, 20, "", this);
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_REFRESH) {
            UserAddressBookEntity.ResponseEntity entity = (UserAddressBookEntity.ResponseEntity) object;
            // Loading is marked finished on every reply, even an unsuccessful or empty one.
            getV().setLoadFinish(true);
            if (entity.isSUCCESS()) {
                List<UserAddressBookEntity> addressBookList = entity.getDATA();
                // An empty refresh keeps the old list on screen and leaves the page counter as it
                // was.
                if (addressBookList != null && !addressBookList.isEmpty()) {
                    getV().setUserAddressBookList(addressBookList);
                    getV().resetPages();
                }
            }
        } else if (requestType == REQUEST_LOAD_MORE) {
            UserAddressBookEntity.ResponseEntity entity = (UserAddressBookEntity.ResponseEntity) object;
            getV().setLoadFinish(true);
            if (entity.isSUCCESS()) {
                List<UserAddressBookEntity> addressBookList = entity.getDATA();
                if (addressBookList != null && !addressBookList.isEmpty()) {
                    getV().addUserAddressBookList(addressBookList);
                    // The page counter moves only when rows arrived, so after an empty page the
                    // next load-more asks for the same index.
                    getV().addPages();
                }
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        // Both request types get the same handling after a failure.
        if (requestType == REQUEST_REFRESH) {
            getV().setLoadFinish(true);
        } else if (requestType == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
        }
    }
}
