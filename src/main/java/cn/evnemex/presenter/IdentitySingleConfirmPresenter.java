/*
 * Lets a user pick one identity, teacher or parent, from a single list and log in with it.
 * handleIntent reads the phone, password and list from the Intent and labels the list from
 * identity_type. It preselects the cached user's row, or the first row when nothing is cached, and
 * the adapter's selection callback keeps the userInfo field current. userIdentityLogin sends the
 * chosen identity with a DES-encrypted daily seed. On a successful reply, onSuccess saves the
 * returned user and starts the chat login check; when that check ends either way, it binds push
 * alias and tags, posts an identity-change event and opens the main screen.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.support.v4.util.ArraySet;
import android.text.format.DateFormat;

import cn.jpush.android.api.JPushInterface;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.DESCryptUtil;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.IdentitySingleConfirmActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.adapter.UserIdentityAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.eagle.im.TIMService;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own ResponseCallback, so the login reply comes back through onSuccess or onFail.
 */
public class IdentitySingleConfirmPresenter extends BasePresenter<IdentitySingleConfirmActivity> implements ResponseCallback
{
    /**
     * Request code passed to HttpApi and matched in both callbacks.
     */
    public final int  REQUEST_USER_LOGIN  =1;

    private UserIdentityAdapter adapter=null;
    private String userPhone;
    private String loginPassword;
    private ArrayList<UserInfoEntity> identityList;
    private int identityType;
    /**
     * Pending identity for login: the cached user at first, then whichever row is tapped.
     */
    private UserInfoEntity userInfo=null;

    public void handleIntent(Intent intent)
    {
        userInfo= AppUserCacheInfo.getUserInfo();
        userPhone=intent.getStringExtra("user_phone");
        loginPassword=intent.getStringExtra("login_password");
        identityList=intent.getParcelableArrayListExtra("identity_list");
        // Defaults to 2, the teacher label, when the extra is absent; a value other than 2 or 3
        // sets no label.
        identityType=intent.getIntExtra("identity_type",2);

        if(identityType==2){
            getV().setIdentityType("教师");
        }else if(identityType==3){
            getV().setIdentityType("家长");
        }

        if(identityList!=null) {
            // 设置用户身份列表
            adapter=new UserIdentityAdapter(identityList);
            getV().setUserIdentityAdapter(adapter);

            // Each tap replaces the pending identity with the tapped row.
            adapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity userInfo, int position) {
                    IdentitySingleConfirmPresenter.this.userInfo=userInfo;
                }
            });

            // 找到当前选择的用户身份
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            // With a cached user, the adapter selects by entity; otherwise it falls back to index
            // 0.
            if(userInfoEntity!=null) {
                adapter.setSelectedItem(userInfoEntity);
            }else{
                adapter.setSelectedItem(0);
            }
        }
    }


    /**
     * 用户身份登录
     */
    public void userIdentityLogin() {
        // No request goes out when no identity is pending, e.g. no cached user and no row tapped.
        if(userInfo==null){
            ToastUtils.showShort("请选择用户身份");
            return;
        }
        //设置用户手机号
        userInfo.setMOBILENO(userPhone);


        String seed = null;
        // Key is the phone, a colon and the local date as yyyy-MM-dd, so the encrypted seed is the
        // same all day.
        String key = userPhone + ":" + DateFormat.format("yyyy-MM-dd", new Date()).toString();

        try {
            // If encryption throws, the method returns after a toast, before the dialog and
            // request.
            seed = DESCryptUtil.encryptContentWithKey(key);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        // Opened here and closed on every reply path below.
        getV().showLoadingDialog("登录中...");
        HttpApi.userIdentityAppMultiLogin(this, REQUEST_USER_LOGIN, userPhone, loginPassword, userInfo.getUNITID(), userInfo.getLOGINTYPE(), seed,AppUserCacheInfo.getAppId(),this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data)
    {
        // 用户身份登录的回调
        if(requestCode==REQUEST_USER_LOGIN){
            // Unchecked cast: a reply of any other type throws ClassCastException.
            UserInfoEntity.LoginResponseEntity response = (UserInfoEntity.LoginResponseEntity) data;

            // 登录成功，保存用户对象数据
            if (response.isSUCCESS()) {
                //保存用户信息在本地
                AppUserCacheInfo.saveUserInfo(response.getUSERINFO());

                // 检测即时通讯登录
                HttpApi.checkTIMLogin(this, response.getUSERINFO(), new TIMService.TCLoginCallback() {
                    @Override
                    public void onSuccess() {
                        // Closes the dialog from userIdentityLogin before binding push data and
                        // navigating.
                        getV().dismissLoadingDialog();

                        // Tags remain null when the response has none or an empty list.
                        Set<String> tags = null;
                        if(response.getTAGS()!=null && !response.getTAGS().isEmpty()) {
                            tags = new ArraySet<>();
                            tags.addAll(response.getTAGS());
                        }
                        // Alias is set to the cached user id, then tags are replaced with the
                        // response's set.
                        JPushInterface.setAlias(getV(),17,String.valueOf(AppUserCacheInfo.getUserId()));
                        JPushInterface.setTags(getV(),34,tags);

                        EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                        ToastUtils.showShort("登录成功");
                        MainActivity.startMainActivity(getV());
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Chat login failure still ends in the main screen; only the toast text
                        // differs from the success path.
                        KLog.i("code:"+i+": msg:"+s);
                        getV().dismissLoadingDialog();

                        Set<String> tags = null;
                        if(response.getTAGS()!=null && !response.getTAGS().isEmpty()) {
                            tags = new ArraySet<>();
                            tags.addAll(response.getTAGS());
                        }
                        JPushInterface.setAlias(getV(),17,String.valueOf(AppUserCacheInfo.getUserId()));
                        JPushInterface.setTags(getV(),34,tags);

                        // The identity-change event is posted before the main screen opens.
                        EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                        ToastUtils.showShort("登录聊天服务失败");
                        MainActivity.startMainActivity(getV());
                    }
                });
            } else {
                // 登录失败，提示用户失败原因
                getV().dismissLoadingDialog();
                // Server refusal: the server's DESC is shown and nothing else changes.
                ToastUtils.showShort(response.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Any request code gets the toast; the dialog is closed only for the login request.
        ToastUtils.showShort(responseThrowable.message);
        if(requestCode==REQUEST_USER_LOGIN){
            getV().dismissLoadingDialog();
        }
    }

}
