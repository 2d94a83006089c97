/*
 * Drives the home screen fragment. It sends requests for the menu-based home content, unread
 * messages, a floating advertisement and an identity switch, and routes each reply back to the
 * fragment through onSuccess and onFail by its integer flag. Successful home content is also kept
 * in a disk cache keyed by user and unit, so getCachedHomeData can show the last good response
 * before getHomeInfo returns. Request parameters come from the user info in AppUserCacheInfo at
 * call time. getMessageList keeps its type argument in a field that onSuccess reads later to
 * choose which list to fill.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeMessagentity;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.LoginResultHandler;
import cn.evnemex.view.fragment.MainHomeFragment;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;

public class MainHomePresenter extends BasePresenter<MainHomeFragment> implements ResponseCallback {

    /**
     * 首页面数据
     */
    public final int REQUEST_GET_HOME_INFO = 1;
    /**
     * 切换用户身份
     */
    public final int REQUEST_SWITCH_USER_IDENTITY = 2;

    /**
     * 获取首页消息
     */
    public final int REQUEST_HOME_MESSAGE = 4;

    /**
     * Message list type from the latest getMessageList call. onSuccess sends the reply to the
     * message list when this is "1" and to the notice list for any other value. It starts as "1".
     */
    private String requestType = "1";
    /**
     * 获取首页广告
     */
    public final int REQUEST_HOME_ADVERTISEMENT = 3;

    /**
     * Gson解析对象
     */
    private Gson gson = null;

    /**
     * Prefix of the disk cache key. The constructor appends the user ID and unit ID, so ID 12 and
     * unit 5 give "home_data_12_5", and each user and unit pair caches its own home data.
     */
    private String homeCacheKey = "home_data_";

    /**
     * The cached user is read once here, so the cache key matches the user who was logged in when
     * the presenter was built.
     */
    public MainHomePresenter() {
        gson = new Gson();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        homeCacheKey += (userInfo.getID() + "_" + userInfo.getUNITID());
    }

    /**
     * 获取缓存的首页数据
     */
    public void getCachedHomeData() {
        // This is empty when nothing is stored under the key or the entry has passed the lifetime
        // set in onSuccess. In that case the view is left untouched.
        String cacheJson = CacheDiskUtils.getInstance().getString(homeCacheKey);

        if (!TextUtils.isEmpty(cacheJson)) {
            // The cached string is the Gson form of a whole successful MenuResponseEntity, so it
            // parses back to the same type that a live reply delivers.
            MenuResponseEntity resultRentity = gson.fromJson(cacheJson, MenuResponseEntity.class);
            boolean isHideBar=ishideBar(resultRentity);
            getV().addHomeInfo(resultRentity.getDATA(),isHideBar);
        }
    }

    /**
     * Only the first function entry's show-menu flag is read. "1" gives true, and any other value,
     * empty or null, gives false.
     */
    private boolean ishideBar(MenuResponseEntity resultRentity) {
        String isShowMenu = resultRentity.getDATA().getFunction().get(0).getIsShowMenu();
        boolean isHideBar=false;
        if(!TextUtils.isEmpty(isShowMenu)){
            if("1".equals(isShowMenu)){
                isHideBar=true;
            }else{
                isHideBar=false;
            }
        }
        return isHideBar;
    }

    /**
     * 获取首页数据
     */
    public void getHomeInfo() {

        HashMap<String, String> params = new HashMap<>(5);

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        params.put("userId", String.valueOf(userInfo.getID()));
        params.put("unitId", String.valueOf(userInfo.getUNITID()));
        params.put("userType", String.valueOf(userInfo.getLOGINTYPE()));
        // These fixed menuCode and resultFlag values differ from the ones the other screen
        // presenters send; the manage screen, for example, sends 1004 with 3.
        params.put("menuCode", "1001");
        params.put("resultFlag", "1");

        // The presenter is both the request owner and the callback. The flag passed here comes
        // back to onSuccess or onFail to identify the reply.
        HttpApi.getAppMenuResources(this, REQUEST_GET_HOME_INFO, params, this);
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(String type) {
        // The type is stored before the request so that onSuccess can tell which list the reply
        // belongs to. The type itself is not sent to the server.
        requestType = type;
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.listUserUnreadMessage(this, REQUEST_HOME_MESSAGE,
                userInfo.getUNITID(), userInfo.getID(), this);
    }

    /**
     * 切换用户身份
     */
    public void switchUserIdentity() {

        // The dialog stays up through the whole switch. This class closes it on failure; on
        // success it is handed to LoginResultHandler.
        getV().showLoadingDialog("切换身份中...");

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // An identity switch starts with a logout call. Login is then run again in onSuccess from
        // the cached login result.
        HttpApi.userLogout(this, REQUEST_SWITCH_USER_IDENTITY,
                userInfo.getID(), userInfo.getLOGINTYPE(),
                AppUserCacheInfo.getAppId(), this);
    }

    /**
     * 获取首页广告
     */
    public void getHomeAdvertisement() {
        HttpApi.getHomeAdvertisement(this, REQUEST_HOME_ADVERTISEMENT,
                AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    @Override
    public <T> void onSuccess(int flag, T result) {
        // Flags are compared one after another, and a flag that matches no branch is ignored.
        if (flag == REQUEST_GET_HOME_INFO) {
            //获取首页信息返回
            getV().setRefreshFinish();

            MenuResponseEntity responseEntity = (MenuResponseEntity) result;
            if (responseEntity.isSUCCESS()) {

                // Only successful replies are cached, for 48 * 3600 = 172800 seconds (two days),
                // under the per-user key. getCachedHomeData therefore only finds responses that
                // succeeded.
                CacheDiskUtils.getInstance().put(homeCacheKey, gson.toJson(responseEntity), 48 * 3600);
                boolean ishideBar=ishideBar(responseEntity);
                getV().showLoadContent();
                getV().addHomeInfo(responseEntity.getDATA(),ishideBar);
            } else {
                // A failed reply neither writes to the cache nor clears it.
                getV().showLoadEmpty();
            }
        } else if (flag == REQUEST_SWITCH_USER_IDENTITY) {
            //切换用户身份返回
            JsonObject switchResponse = new Gson().fromJson((String) result, JsonObject.class);
            // This reply arrives as a raw JSON string and is read field by field instead of as an
            // entity.
            boolean success = switchResponse.get("SUCCESS").getAsBoolean();
            if (success) {
                //重新获取账号信息
                UserInfoEntity.LoginResponseEntity loginResponseEntity =
                        AppUserCacheInfo.getUserLoginResult();
                KLog.json(new Gson().toJson(loginResponseEntity));
                KLog.json(new Gson().toJson(AppUserCacheInfo.getUserInfo()));
                // This passes the stored phone and password along with the open loading dialog,
                // which this branch does not dismiss.
                LoginResultHandler.handleLoginResult(this, getV().getActivity(),
                        getV().getLoadingDialog(), loginResponseEntity,
                        AppUserCacheInfo.getUserPhone(), AppUserCacheInfo.getUserPassword(), false);
            } else {
                // The dialog is closed here only for a reply the server marks as failed; a
                // transport failure is closed in onFail.
                getV().dismissLoadingDialog();
                ToastUtils.showShort(switchResponse.get("DESC").getAsString());
            }
        } else if (flag == REQUEST_HOME_ADVERTISEMENT) {
            //显示首页广告
            JsonObject advertisementResponse = new Gson().fromJson((String) result, JsonObject.class);
            boolean success = advertisementResponse.get("SUCCESS").getAsBoolean();
            if (success) {
                JsonElement advertisementData = advertisementResponse.get("DATA");
                // DATA may be absent or JSON null. The floating view is added only when a value is
                // present, and a failed reply shows nothing.
                if (advertisementData != null && !advertisementData.isJsonNull()) {
                    getV().addFloatAdvertisementView(advertisementData.getAsJsonObject());
                }
            }
        } else if (flag == REQUEST_HOME_MESSAGE) {
            Log.d("aa", "onSuccess: "+result);
            HomeMessagentity responseEntity = (HomeMessagentity) result;

            if (responseEntity.isSUCCESS()) {
                // The route is chosen by the stored requestType, not by anything in the reply.
                if ("1".equals(requestType)){
                    getV().setHomeMessageList(responseEntity);
                }else{
                    getV().setHomeNoticeMessageList(responseEntity);
                }

            }
        }
    }

    @Override
    public void onFail(int flag, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows its message as a toast first. Advertisement and message failures get
        // nothing beyond the toast.
        ToastUtils.showShort(throwable.message);
        if (flag == REQUEST_GET_HOME_INFO) {
            //获取首页信息错误
            getV().setRefreshFinish();
            // The refresh indicator is stopped before the error state is shown, as on the success
            // path.
            getV().showLoadError(throwable.message);
        } else if (flag == REQUEST_SWITCH_USER_IDENTITY) {
            getV().dismissLoadingDialog();
        }
    }
}
