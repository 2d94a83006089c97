/*
 * Decides where the app goes after a login or identity-switch response. A missing response or user
 * info sends the user back to the login screen. Otherwise the whole response is cached, and the
 * identity list falls back to the single USERINFO entry when USERLIST is null or empty. A login
 * with exactly one identity caches that user, signs in to the chat service, then enters the main
 * screen through enterMain whether or not the chat sign-in succeeds. Every other case splits
 * identities into parent and teacher groups and opens a selection screen with the phone and
 * password attached.
 */
package cn.evnemex.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArraySet;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.IdentityMultiConfirmActivity;
import cn.evnemex.view.activity.IdentitySingleConfirmActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.dialog.LoadingDialog;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eagle.im.TIMService;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 登录结果处理: 保存登录结果(切换身份时重用), 只有一个身份时直接进入主页面,
 * 否则进入身份选择页面(教师和家长身份都有时为多类身份选择)
 */
public class LoginResultHandler {

    /**
     * @param loginPassword 加密后的密码
     * @param isLogin       true: 账号登录, 只有一个身份时直接进入主页面; false: 切换身份, 总是选择身份
     */
    public static void handleLoginResult(BasePresenter presenter, final FragmentActivity activity, final LoadingDialog loadingDialog,
                                         final UserInfoEntity.LoginResponseEntity loginResult, String userPhone,
                                         String loginPassword, boolean isLogin) {
        // The loading dialog is closed on every exit: here, in enterMain, and before the selection
        // screen starts.
        if (loginResult == null || loginResult.getUSERINFO() == null) {
            dismissLoadingDialog(loadingDialog);
            ToastUtils.showShort("登录信息已失效，请重新登录");
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        AppUserCacheInfo.saveUserLoginResult(loginResult);

        List<UserInfoEntity> identityList = loginResult.getUSERLIST();
        if (identityList == null || identityList.isEmpty()) {
            // A response with an empty USERLIST but a set USERINFO therefore counts as one
            // identity, and a login goes straight to the main screen.
            identityList = Collections.singletonList(loginResult.getUSERINFO());
        }

        // When isLogin is false, even a single identity goes to the selection screen below.
        if (isLogin && identityList.size() == 1) {
            //只有一个身份，直接登录
            UserInfoEntity userInfo = loginResult.getUSERINFO();
            // The phone number used for this login is written into the cached user.
            userInfo.setMOBILENO(userPhone);
            AppUserCacheInfo.saveUserInfo(userInfo);
            // Navigation waits for the chat sign-in callback, and both outcomes enter the main
            // screen; only the toast text differs.
            HttpApi.checkTIMLogin(presenter, userInfo, new TIMService.TCLoginCallback() {
                @Override
                public void onSuccess() {
                    enterMain(activity, loadingDialog, loginResult, "登录成功");
                }

                @Override
                public void onFailure(int code, String desc) {
                    KLog.i("code:" + code + ": msg:" + desc);
                    enterMain(activity, loadingDialog, loginResult, "登录聊天服务失败");
                }
            });
            return;
        }

        ArrayList<UserInfoEntity> teacherList = new ArrayList<>();
        ArrayList<UserInfoEntity> parentList = new ArrayList<>();
        for (UserInfoEntity identity : identityList) {
            // LOGINTYPE 3 marks a parent identity; every other value, including unknown ones,
            // counts as teacher.
            if (identity.getLOGINTYPE() == 3) {
                parentList.add(identity);
            } else {
                teacherList.add(identity);
            }
        }

        dismissLoadingDialog(loadingDialog);
        Intent intent;
        // When both groups are present, the multi-type screen gets each group under its own key;
        // otherwise the single non-empty group goes to the single-type screen.
        if (!teacherList.isEmpty() && !parentList.isEmpty()) {
            intent = new Intent(activity, IdentityMultiConfirmActivity.class);
            intent.putParcelableArrayListExtra("identity_teacher_list", teacherList);
            intent.putParcelableArrayListExtra("identity_parent_list", parentList);
        } else {
            intent = new Intent(activity, IdentitySingleConfirmActivity.class);
            intent.putParcelableArrayListExtra("identity_list", parentList.isEmpty() ? teacherList : parentList);
            // identity_type is 3 when the list holds parents and 2 when it holds teachers.
            intent.putExtra("identity_type", parentList.isEmpty() ? 2 : 3);
        }
        intent.putExtra("user_phone", userPhone);
        intent.putExtra("login_password", loginPassword);
        activity.startActivity(intent);
    }

    private static void enterMain(FragmentActivity activity, LoadingDialog loadingDialog,
                                  UserInfoEntity.LoginResponseEntity loginResult, String message) {
        dismissLoadingDialog(loadingDialog);
        // Tags stay null when the response has none, and that null is passed to setTags unchanged.
        Set<String> tags = null;
        if (loginResult.getTAGS() != null && !loginResult.getTAGS().isEmpty()) {
            tags = new ArraySet<>();
            tags.addAll(loginResult.getTAGS());
        }
        // The alias is the cached user id, which the single-identity path has just saved through
        // saveUserInfo.
        JPushInterface.setAlias(activity, 17, String.valueOf(AppUserCacheInfo.getUserId()));
        JPushInterface.setTags(activity, 34, tags);
        ToastUtils.showShort(message);
        MainActivity.startMainActivity(activity);
    }

    private static void dismissLoadingDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
