/*
 * Searches contacts by the text in the view's search box. With a group from the Intent, it
 * searches inside that group through the list endpoint and takes only the first 100 rows. Without
 * one, it searches the whole unit through a separate endpoint using the user's unit id and id.
 * Both routes share one request code and one reply handler.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserAddressBookEntity;
import cn.evnemex.model.UserAddressBookGroupEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.UserAddressBookSearchActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class UserAddressBookSearchPresenter extends BasePresenter<UserAddressBookSearchActivity> implements ResponseCallback {

    public final int REQUEST_START_SEARCH = 1; //开始搜索

    private UserAddressBookGroupEntity addressBookGroup = null;
    /**
     * Read again from the view on every doSearch call.
     */
    private String searchKey;

    public UserAddressBookSearchPresenter() {
    }

    public void setUserAddressBookGroup(Intent intent) {
        // The group is optional; a null group switches doSearch to the unit-wide search.
        addressBookGroup = intent.getParcelableExtra("address_book_group");
    }

    //搜索
    public void doSearch() {
        searchKey = getV().getSearchKeyText();
        if (addressBookGroup != null) {
            // Offset 0 and limit 100 give one page with no paging, so matches past the hundredth
            // row are not fetched.
            HttpApi.getUserAddressBookList(this, REQUEST_START_SEARCH,
                    AppUserCacheInfo.getUserInfo().getUNITID(), addressBookGroup.getId(), addressBookGroup.getGroupType(),
                    0, 100, searchKey, this);
        } else {
            UserInfoEntity user = AppUserCacheInfo.getUserInfo();
            HttpApi.searchUserAddressBookList(this, REQUEST_START_SEARCH, user.getUNITID(), user.getID(),
                    searchKey, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_START_SEARCH) {
            getV().setRefreshFinish();
            UserAddressBookEntity.ResponseEntity entity = (UserAddressBookEntity.ResponseEntity) object;
            if (entity.isSUCCESS()) {
                List<UserAddressBookEntity> addressBookList = entity.getDATA();
                if (addressBookList != null && !addressBookList.isEmpty()) {
                    getV().setUserAddressBookList(addressBookList);
                } else {
                    // An empty result also clears the view's list, so results from an earlier
                    // search do not stay on screen.
                    ToastUtils.showShort("没有搜索到结果");
                    getV().clearUserAddressBookList();
                }
            } else {
                // An unsuccessful reply keeps the previous results shown.
                ToastUtils.showShort("搜索失败");
            }
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestType == REQUEST_START_SEARCH) {
            getV().setRefreshFinish();
        }
    }
}
