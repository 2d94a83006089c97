/*
 * Lets a user who holds both teacher and parent identities pick one and log in with it.
 * handleIntent reads the phone, password and both identity lists from the launching Intent. It
 * gives each list its own adapter, whose selection callback overwrites the shared userInfo field,
 * and preselects the row whose UNITID matches the cached user. userIdentityLogin sends the chosen
 * UNITID and LOGINTYPE together with a DES-encrypted daily seed. On a successful reply, onSuccess
 * saves the returned user and starts the chat login check; when that check ends either way, it
 * rebinds push alias and tags, posts an identity-change event and opens the main screen.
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
import cn.evnemex.view.activity.IdentityMultiConfirmActivity;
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
 * Acts as its own ResponseCallback, so every HTTP reply lands in onSuccess or onFail and is told
 * apart only by requestCode.
 */
public class IdentityMultiConfirmPresenter extends BasePresenter<IdentityMultiConfirmActivity> implements ResponseCallback
{
    /**
     * Request code handed to HttpApi and compared in both callbacks; the login request is the only
     * one this presenter issues.
     */
    public final int  REQUEST_USER_LOGIN  =1;
    private UserIdentityAdapter  teacherAdapter=null;
    private UserIdentityAdapter parentAdapter=null;
    /**
     * Either list is null when its Intent extra is missing; each later use checks the list or its
     * adapter first.
     */
    private ArrayList<UserInfoEntity> teacherList=null;
    private ArrayList<UserInfoEntity> parentList=null;
    private String userPhone;
    private int identityType=1;
    /**
     * The identity userIdentityLogin will send: it starts as the cached user and is replaced by
     * whichever row either adapter reports, so the last tap in either list wins.
     */
    private UserInfoEntity userInfo=null;
    /**
     * Forwarded to the login request as received; null if the Intent lacks the extra.
     */
    private String loginPassword=null;

    public void handleIntent(Intent intent)
    {
        // Seeded from the cache so that, when a user is cached, a login works even if no row is
        // ever tapped.
        userInfo= AppUserCacheInfo.getUserInfo();
        parentList=intent.getParcelableArrayListExtra("identity_parent_list");
        teacherList=intent.getParcelableArrayListExtra("identity_teacher_list");
        // Falls back to 1 when the extra is absent.
        identityType=intent.getIntExtra("identity_type",1);
        loginPassword=intent.getStringExtra("login_password");
        userPhone=intent.getStringExtra("user_phone");
        KLog.i("userPhone:"+userPhone);

        //设置老师身份列表对象
        if(teacherList!=null)
        {
            teacherAdapter=new UserIdentityAdapter(teacherList);
            getV().setTeacherAdapter(teacherAdapter);
            // Both listeners write the same field, so only one identity, teacher or parent, is
            // pending at a time.
            teacherAdapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity userInfo, int position) {
                    KLog.i("选择老师身份");
                    IdentityMultiConfirmPresenter.this.userInfo=userInfo;
                }
            });
        }

        //设置家长身份列表对象
        if(parentList!=null) {
            parentAdapter=new UserIdentityAdapter(parentList);
            getV().setParentAdapter(parentAdapter);
            parentAdapter.setOnSelectItemListener(new UserIdentityAdapter.OnSelectItemListener() {
                @Override
                public void onSelectedItem(UserInfoEntity userInfo, int position) {
                    KLog.i("选择父母身份");
                    IdentityMultiConfirmPresenter.this.userInfo=userInfo;
                }
            });
        }

        // An ID of -1 counts as no usable cached user, and then no row is preselected here.
        if(userInfo!=null&&userInfo.getID()!=-1)
        {
            // LOGINTYPE 2 searches the teacher list; any other value searches the parent list.
            int type=userInfo.getLOGINTYPE();
            if(type==2){
                if(teacherList!=null) {
                    userInfo = AppUserCacheInfo.getUserInfo();
                    String old_unitname = userInfo.getUNITNAME();
                    KLog.i("unitname:" + old_unitname);
                    int i = 0;
                    // Linear search for the first row with the cached user's UNITID; i stops at
                    // that row's index, e.g. a match in the third row leaves i at 2.
                    for (UserInfoEntity user : teacherList) {
                        String user_unitname = user.getUNITNAME();
                        KLog.i("user_unitname:" + user_unitname);
                        if (user.getUNITID() == userInfo.getUNITID()) {
                            break;
                        }
                        i++;
                    }
                    KLog.i("i:"+i);
                    // The view call comes before setSelectedItem(i), so index i is the adapter's
                    // final selection.
                    getV().setDefaultSelectedTeacher();
                    teacherAdapter.setSelectedItem(i);
                }

            }else{
                if(parentList!=null) {
                    userInfo = AppUserCacheInfo.getUserInfo();
                    String old_unitname = userInfo.getUNITNAME();
                    KLog.i("unitname:" + old_unitname);
                    int i = 0;
                    for (UserInfoEntity user : parentList) {
                        String user_unitname = user.getUNITNAME();
                        KLog.i("user_unitname:" + user_unitname);
                        if (user.getUNITID() == userInfo.getUNITID()) {
                            break;
                        }
                        i++;
                    }
                    KLog.i("i:"+i);
                    getV().setDefaultSelectedParent();
                    // Same order as the teacher branch: the view default first, then the matched
                    // parent row.
                    parentAdapter.setSelectedItem(i);
                }
            }
        }
    }

    /**
     * Selects the first teacher row and makes it the pending identity; teacherList must be
     * non-empty, since get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public void setDefaultSelectedTeacher(){
        if(teacherAdapter!=null){
            teacherAdapter.setSelectedItem(0);
            userInfo=teacherList.get(0);
        }
    }

    /**
     * Parent counterpart of setDefaultSelectedTeacher, with the same non-empty precondition.
     */
    public void setDefaultSelectedParent(){
        if(parentList!=null){
            parentAdapter.setSelectedItem(0);
            userInfo=parentList.get(0);
        }
    }

    /**
     * 用户身份登录
     */
    public void userIdentityLogin() {
        // No request is sent when nothing is pending, e.g. no cached user and no row tapped.
        if(userInfo==null){
            ToastUtils.showShort("请选择用户身份");
            return;
        }
        //设置用户手机号
        userInfo.setMOBILENO(userPhone);


        String seed = null;
        // Key is the phone, a colon and the local date as yyyy-MM-dd, so the encrypted seed
        // changes once per day.
        String key = userPhone + ":" + DateFormat.format("yyyy-MM-dd", new Date()).toString();

        try {
            // If encryption throws, the user gets a toast and the method returns before the
            // loading dialog or the request.
            seed = DESCryptUtil.encryptContentWithKey(key);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toastMessage(getV(), "数据加密发生错误了");
            return;
        }

        // Shown before the request; each response path below dismisses it.
        getV().showLoadingDialog("登录中...");
        // Sends the selected identity's UNITID and LOGINTYPE; the reply returns to onSuccess or
        // onFail with REQUEST_USER_LOGIN.
        HttpApi.userIdentityAppMultiLogin(this, REQUEST_USER_LOGIN, userPhone, loginPassword, userInfo.getUNITID(), userInfo.getLOGINTYPE(), seed,AppUserCacheInfo.getAppId(),this);
    }


    @Override
    public <T> void onSuccess(int requestCode, T data) {
        // 用户身份登录的回调
        if(requestCode==REQUEST_USER_LOGIN){
            // Unchecked cast: data for this request code is taken to be a LoginResponseEntity, and
            // any other type throws ClassCastException.
            UserInfoEntity.LoginResponseEntity response = (UserInfoEntity.LoginResponseEntity) data;

            // 登录成功，保存用户对象数据
            if (response.isSUCCESS()) {
                // The user is saved before the chat check starts, whatever that check's outcome.
                AppUserCacheInfo.saveUserInfo(response.getUSERINFO());
                // 检测即时通讯登录
                HttpApi.checkTIMLogin(this, response.getUSERINFO(), new TIMService.TCLoginCallback() {
                    @Override
                    public void onSuccess() {
                        // All view work is skipped once isDestroy is set, since every step below
                        // goes through getV().
                        if(!isDestroy){
                            getV().dismissLoadingDialog();
                            // Tags stay null when the response carries none or an empty list, and
                            // that null is what setTags receives.
                            Set<String> tags = null;
                            if(response.getTAGS()!=null && !response.getTAGS().isEmpty()) {
                                tags = new ArraySet<>();
                                tags.addAll(response.getTAGS());
                            }
                            // Existing tags are cleared, the alias is set to the cached user id,
                            // then the new tags are applied; cleanTags and setTags get the same
                            // number, 34.
                            JPushInterface.cleanTags(getV(),34);
                            JPushInterface.setAlias(getV(),17,String.valueOf(AppUserCacheInfo.getUserId()));
                            JPushInterface.setTags(getV(),34,tags);

                            // The event tells other subscribers the identity changed before the
                            // main screen opens.
                            EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                            ToastUtils.showShort("登录成功");
                            MainActivity.startMainActivity(getV());
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Chat login failure still completes the app login; only the toast below
                        // differs from the success path.
                        KLog.i("code:"+i+": msg:"+s);
                        if(!isDestroy){
                            getV().dismissLoadingDialog();
                            Set<String> tags = null;
                            if(response.getTAGS()!=null && !response.getTAGS().isEmpty()) {
                                tags = new ArraySet<>();
                                tags.addAll(response.getTAGS());
                            }
                            JPushInterface.cleanTags(getV(),34);
                            JPushInterface.setAlias(getV(),17,String.valueOf(AppUserCacheInfo.getUserId()));
                            JPushInterface.setTags(getV(),34,tags);

                            EventBus.getDefault().post(new UserEvent("event_change_user_identity", "ok"));
                            ToastUtils.showShort("登录聊天服务失败");
                            MainActivity.startMainActivity(getV());
                        }
                    }
                });
            } else {
                // 登录失败，提示用户失败原因
                getV().dismissLoadingDialog();
                // Server-side refusal: the dialog closes and the server's DESC text is shown, but
                // the saved user and push bindings are left untouched.
                ToastUtils.showShort(response.getDESC());
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // The toast appears for any request code, but the dialog is closed only for the login
        // request.
        ToastUtils.showShort(responseThrowable.message);
        if(requestCode==REQUEST_USER_LOGIN){
            getV().dismissLoadingDialog();
        }

    }
}
