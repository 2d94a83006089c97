/*
 * Drives the login and account screens end to end against a fresh backend per test, with no one
 * logged in beforehand. Robolectric does not launch the activities the app starts, so each step
 * pops the started intent with assertStarted, builds that screen from it and taps on. Results are
 * then read from AppUserCacheInfo, the instant messaging and push clients, and rows in the backend
 * store such as sessions, users and sms_codes. Taps on one view are spaced with nextClick, and
 * idle runs work already posted to the main looper.
 */
package cn.evnemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.IdentityMultiConfirmActivity;
import cn.evnemex.view.activity.IdentitySingleConfirmActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.activity.RegisterActivity;
import cn.evnemex.view.activity.UserForgetPasswordActivity;
import cn.evnemex.view.activity.UserSetPasswordActivity;
import cn.evnemex.view.fragment.MainHomeFragment;
import cn.evnemex.view.widget.TitleBar;
import cn.evnemex.wxapi.WXEntryActivity;

import cn.jpush.android.api.JPushInterface;

import com.tencent.TIMManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Login and account (A4–A10): phone + password login to the main screen or the identity choice,
 * the checks before sending, registration and the forgotten password with SMS codes, switching
 * identity from the home title bar, the forced-offline handler and the WeChat callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    /**
     * Held so tests can read the activity intents and broadcasts Robolectric recorded for the
     * application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void seededUserWithOneIdentityLogsInToMain() {
        // This phone has a single identity, so login goes straight to the main screen with no
        // choice in between.
        LoginActivity login = login("13800000001", "123456");

        assertStarted(MainActivity.class);
        assertEquals(3001, AppUserCacheInfo.getUserInfo().getID());
        assertEquals("13800000001", AppUserCacheInfo.getUserPhone());
        // The messaging login user and the push alias are the user ID as text, and the push tags
        // carry the class as class_2001.
        assertEquals("3001", TIMManager.getInstance().getLoginUser());
        assertEquals("3001", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("class_2001"));
        // The backend's session row for the phone must hold the same app id the client cached,
        // tying the session to this install.
        Map<String, Object> session = server.store().first("sessions", s -> Store.same(s.get("MOBILENO"), "13800000001"));
        assertEquals(AppUserCacheInfo.getAppId(), session.get("APPID"));
        // The loading dialog must be closed once the login finishes, not left over the main
        // screen.
        assertFalse(login.getLoadingDialog().isShowing());
    }

    @Test
    public void wrongPasswordOrUnknownPhoneShowsTheServersDesc() {
        LoginActivity login = login("13800000001", "654321");
        // The toast text is the description the server returned, shown only after the reply comes
        // back, hence the wait.
        TestBackend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.getLoadingDialog().isShowing());

        // Moves the main looper clock past the guard against repeated taps; without it the second
        // login tap would be ignored.
        nextClick();
        ((EditText) login.findViewById(R.id.et_username)).setText("13900000000");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> "该手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must start no screen and must leave nothing cached as logged in.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(AppUserCacheInfo.checkUserLogin());
    }

    @Test
    public void emptyPhoneOrPasswordAndUntickedAgreementAreRefused() {
        LoginActivity login = login("", "123456");
        // The empty-field refusals are asserted with no wait, so they come from the click itself
        // before any request.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.et_username).hasFocus());

        nextClick();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        nextClick();
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Clicking the checkbox unticks the agreement, so it starts ticked on a fresh login
        // screen.
        login.findViewById(R.id.checked).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("必须同意使用协议后才能登录", ShadowToast.getTextOfLatestToast());

        // Gives any stray request time to land before checking that no session was ever created.
        TestBackend.settle(300);
        assertTrue(server.store().table("sessions").isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void teacherAndParentIdentitiesAreChosenThenMainOpens() {
        login("13800031001", "123456");
        // This phone has one teacher and one parent identity, so the two-list choice screen opens
        // with one entry in each list.
        Intent choice = assertStarted(IdentityMultiConfirmActivity.class);
        assertEquals(1, choice.getParcelableArrayListExtra("identity_teacher_list").size());
        assertEquals(1, choice.getParcelableArrayListExtra("identity_parent_list").size());
        // Nothing counts as logged in until an identity is picked.
        assertFalse("no identity is kept before the choice", AppUserCacheInfo.checkUserLogin());

        IdentityMultiConfirmActivity screen = Robolectric.buildActivity(IdentityMultiConfirmActivity.class, choice).setup().get();
        screen.findViewById(R.id.layout_teacher_type).performClick();
        // Runs the work the type click posted, without which the list visibility below would not
        // have changed yet.
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_group_teacher).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_group_parent).getVisibility());
        screen.findViewById(R.id.btn_login).performClick();

        assertStarted(MainActivity.class);
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        assertEquals(31001, user.getID());
        // Choosing the teacher group logs in as identity 31001, cached with login type 2.
        assertEquals(2, user.getLOGINTYPE());
        assertEquals("31001", TIMManager.getInstance().getLoginUser());
        // The session row is written again for the chosen identity and carries the cached app id.
        assertEquals(AppUserCacheInfo.getAppId(),
                server.store().first("sessions", s -> Store.same(s.get("MOBILENO"), "13800031001")).get("APPID"));
    }

    @Test
    public void severalIdentitiesOfOneTypeAreChosenFromOneList() {
        login("13800031003", "123456");
        // Several identities of one type open the single-list screen instead of the two-list one.
        Intent choice = assertStarted(IdentitySingleConfirmActivity.class);

        IdentitySingleConfirmActivity screen = Robolectric.buildActivity(IdentitySingleConfirmActivity.class, choice).setup().get();
        assertEquals("教师", ((TextView) screen.findViewById(R.id.tv_identity_type)).getText().toString());
        ListView list = screen.findViewById(R.id.lv_user);
        assertEquals(2, list.getAdapter().getCount());
        // Taps the second row built by the adapter, which picks the second teacher identity; its
        // ID 31004 and unit 1012 are checked below.
        list.getAdapter().getView(1, null, list).performClick();
        screen.findViewById(R.id.btn_login).performClick();

        assertStarted(MainActivity.class);
        assertEquals(31004, AppUserCacheInfo.getUserInfo().getID());
        assertEquals(1012, AppUserCacheInfo.getUserInfo().getUNITID());
    }

    @Test
    public void switchingConfirmsTheTickedCurrentIdentity() {
        login("13800031003", "123456");
        IdentitySingleConfirmActivity choice = Robolectric.buildActivity(IdentitySingleConfirmActivity.class,
                assertStarted(IdentitySingleConfirmActivity.class)).setup().get();
        ListView list = choice.findViewById(R.id.lv_user);
        // Logs in as 31004 first so the switch screen has a current identity to tick.
        list.getAdapter().getView(1, null, list).performClick();
        choice.findViewById(R.id.btn_login).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, assertStarted(MainActivity.class)).setup().get();
        // Finds the home fragment and taps the container of the title bar's right icon, which
        // opens the identity switch.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                ((View) ((TitleBar) fragment.getView().findViewById(R.id.title_bar)).getRightImageView().getParent()).performClick();
            }
        }

        IdentitySingleConfirmActivity switchScreen = Robolectric.buildActivity(IdentitySingleConfirmActivity.class,
                assertStarted(IdentitySingleConfirmActivity.class)).setup().get();
        // Tapping login without picking a row logs back in as 31004, so the current identity comes
        // preselected.
        switchScreen.findViewById(R.id.btn_login).performClick();
        assertStarted(MainActivity.class);
        assertEquals(31004, AppUserCacheInfo.getUserInfo().getID());
    }

    @Test
    public void switchingIdentityLogsOutAndOffersTheCachedIdentities() {
        login("13800031001", "123456");
        IdentityMultiConfirmActivity choice = Robolectric.buildActivity(IdentityMultiConfirmActivity.class,
                assertStarted(IdentityMultiConfirmActivity.class)).setup().get();
        choice.findViewById(R.id.layout_teacher_type).performClick();
        idle();
        choice.findViewById(R.id.btn_login).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, assertStarted(MainActivity.class)).setup().get();

        MainHomeFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainHomeFragment) {
                home = (MainHomeFragment) fragment;
            }
        }
        // Taps the container holding the title bar's right icon, which starts the identity switch.
        TitleBar titleBar = home.getView().findViewById(R.id.title_bar);
        ((View) titleBar.getRightImageView().getParent()).performClick();

        Intent again = assertStarted(IdentityMultiConfirmActivity.class);
        // Switching removes the session row for the phone, so the user is logged out before
        // choosing again.
        assertNull(server.store().first("sessions", s -> Store.same(s.get("MOBILENO"), "13800031001")));
        IdentityMultiConfirmActivity switchScreen = Robolectric.buildActivity(IdentityMultiConfirmActivity.class, again).setup().get();
        assertTrue("the current identity's type is preselected", ((android.widget.CheckBox) switchScreen.findViewById(R.id.check_teacher)).isChecked());
        // After choosing teacher first, picking the parent group now logs in as 31002 with
        // identity type 3.
        switchScreen.findViewById(R.id.layout_parent_type).performClick();
        idle();
        switchScreen.findViewById(R.id.btn_login).performClick();
        assertStarted(MainActivity.class);
        assertEquals(31002, AppUserCacheInfo.getUserInfo().getID());
        assertEquals(3, AppUserCacheInfo.getUserIdentityType());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.lose_password).performClick();
        UserForgetPasswordActivity forget = Robolectric.buildActivity(UserForgetPasswordActivity.class,
                assertStarted(UserForgetPasswordActivity.class)).setup().get();

        ((EditText) forget.findViewById(R.id.et_user_phone)).setText("13800000002");
        // The code is read from the backend's sms_codes table, because nothing else exposes it.
        forget.findViewById(R.id.tv_get_sms_code).performClick();
        TestBackend.waitFor(() -> smsCode("13800000002") != null);
        // Waits for both the disabled code button and the success toast, so the reply has been
        // handled.
        TestBackend.waitFor(() -> !forget.findViewById(R.id.tv_get_sms_code).isEnabled()
                && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = smsCode("13800000002");

        ((EditText) forget.findViewById(R.id.et_phone_vcode)).setText(code.equals("000000") ? "111111" : "000000");
        // The entered code is built to differ from the real one, "111111" if it happens to be
        // "000000" and "000000" otherwise, so this tap must fail.
        forget.findViewById(R.id.btn_next).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        nextClick();
        ((EditText) forget.findViewById(R.id.et_phone_vcode)).setText(code);
        forget.findViewById(R.id.btn_next).performClick();
        // The correct code opens the set-password screen with the phone passed along as the
        // user_phone extra.
        Intent setIntent = assertStarted(UserSetPasswordActivity.class);
        assertEquals("13800000002", setIntent.getStringExtra("user_phone"));

        UserSetPasswordActivity set = Robolectric.buildActivity(UserSetPasswordActivity.class, setIntent).setup().get();
        ((EditText) set.findViewById(R.id.et_user_password)).setText("abc123");
        ((EditText) set.findViewById(R.id.et_user_password_again)).setText("abc124");
        set.findViewById(R.id.btn_submit).performClick();
        // The two passwords differ in their last character and are refused on the click with no
        // wait.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        nextClick();
        ((EditText) set.findViewById(R.id.et_user_password_again)).setText("abc123");
        set.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // Finishing the set-password screen also closes the forgot-password screen beneath it.
        assertTrue("the forgot-password screen closes too", forget.isFinishing());
        assertEquals("abc123", server.store().first("users", u -> Store.same(u.get("ID"), 3002)).get("PSWD"));
        // The code row is gone once the password has been reset, so the same code cannot be used
        // twice.
        assertNull("the code was used up", smsCode("13800000002"));
    }

    @Test
    public void smsCodeIsCheckedOnceAndAResetNeedsAVerifiedPhone() {
        UserForgetPasswordActivity forget = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_user_phone)).setText("1380000");
        forget.findViewById(R.id.tv_get_sms_code).performClick();
        // A seven-digit number is refused on the click before any code is requested.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // without a checked code the server refuses a new password
        UserSetPasswordActivity set = Robolectric.buildActivity(UserSetPasswordActivity.class,
                new Intent(app, UserSetPasswordActivity.class).putExtra("user_phone", "13800000001")).setup().get();
        ((EditText) set.findViewById(R.id.et_user_password)).setText("abc123");
        ((EditText) set.findViewById(R.id.et_user_password_again)).setText("abc123");
        // This screen is opened directly with a phone that has passed no code check, so the server
        // must refuse the reset and keep the old password.
        set.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> "请先验证手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", server.store().first("users", u -> Store.same(u.get("ID"), 3001)).get("PSWD"));

        nextClick();
        ((EditText) forget.findViewById(R.id.et_user_phone)).setText("13800000001");
        forget.findViewById(R.id.tv_get_sms_code).performClick();
        TestBackend.waitFor(() -> smsCode("13800000001") != null);
        ((EditText) forget.findViewById(R.id.et_phone_vcode)).setText(smsCode("13800000001"));
        forget.findViewById(R.id.btn_next).performClick();
        assertStarted(UserSetPasswordActivity.class);
        nextClick();
        // A second tap with the same code, after it was accepted once, must now fail.
        forget.findViewById(R.id.btn_next).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerCreatesAnUnboundParentThatCanLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                assertStarted(RegisterActivity.class)).setup().get();

        ((EditText) register.findViewById(R.id.et_user_phone)).setText("13900000009");
        register.findViewById(R.id.tv_get_sms_code).performClick();
        TestBackend.waitFor(() -> smsCode("13900000009") != null);
        ((EditText) register.findViewById(R.id.et_phone_vcode)).setText(smsCode("13900000009"));
        ((EditText) register.findViewById(R.id.et_user_name)).setText("周家长");
        ((EditText) register.findViewById(R.id.et_user_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_user_password_again)).setText("abc123");
        // Sends the whole form with a real code, name and matching passwords, then waits for the
        // screen to close.
        register.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = server.store().first("users", u -> Store.same(u.get("MOBILENO"), "13900000009"));
        assertEquals("周家长", user.get("NAME"));
        // Fields are compared as text via Store.text; a new account is a parent (type 3) bound to
        // nothing yet (ISBIND 0).
        assertEquals("3", Store.text(user.get("LOGINTYPE")));
        assertEquals("0", Store.text(user.get("ISBIND")));

        // The new account must log in straight to the main screen with the registered name.
        LoginActivity again = login("13900000009", "abc123");
        assertStarted(MainActivity.class);
        assertEquals("周家长", AppUserCacheInfo.getUserInfo().getNAME());
        assertNotNull(again);
    }

    @Test
    public void registerIsRefusedForARegisteredPhoneOrAWrongCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_user_phone)).setText("13900000009");
        register.findViewById(R.id.tv_get_sms_code).performClick();
        TestBackend.waitFor(() -> smsCode("13900000009") != null);
        String code = smsCode("13900000009");
        ((EditText) register.findViewById(R.id.et_phone_vcode)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.et_user_name)).setText("周家长");
        ((EditText) register.findViewById(R.id.et_user_password)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_user_password_again)).setText("abc123");
        register.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        nextClick();
        ((EditText) register.findViewById(R.id.et_user_phone)).setText("13800000002");
        register.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(() -> "该手机号码已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // No user row may exist for the first phone after either refusal.
        assertNull(server.store().first("users", u -> Store.same(u.get("MOBILENO"), "13900000009")));
    }

    @Test
    public void forcedOfflineClearsTheLoginAndLeadsToLogin() {
        login("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class, assertStarted(MainActivity.class)).setup().get();
        assertEquals("3001", TIMManager.getInstance().getLoginUser());

        // Simulates the messaging server pushing this account offline; idle runs the handler's
        // posted work.
        TIMManager.getInstance().reportForceOffline();
        idle();

        assertFalse(AppUserCacheInfo.checkUserLogin());
        assertNull(TIMManager.getInstance().getLoginUser());
        // The forced-offline handling clears the cached login, the messaging user and the push
        // alias before the dialog is shown.
        assertNull(JPushInterface.getAlias());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已有用户登录该账号，您已被强制下线",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only confirming the dialog leads to the login screen and finishes the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void weChatCallbackCountsASuccessfulShareOnly() {
        // Logs the teacher in directly through the test backend, without going through the login
        // screens.
        TestBackend.login(server, TestBackend.TEACHER);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Built with no WeChat data in its intent, the entry activity closes straight away, yet
        // its onResp can still be called.
        assertTrue("an intent not from WeChat closes the page", entry.isFinishing());

        BaseResp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled share and then a successful one are delivered, so the record shows which of
        // the two was counted.
        entry.onResp(cancelled);
        BaseResp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(ok);

        TestBackend.waitFor(() -> server.store().first("user_analysis", r -> Store.same(r.get("USERID"), 3001)) != null);
        Map<String, Object> record = server.store().first("user_analysis", r -> Store.same(r.get("USERID"), 3001));
        // Only the successful share is counted: wechatNum is 1 and chatNum stays 0.
        assertEquals("1", Store.text(record.get("wechatNum")));
        assertEquals("0", Store.text(record.get("chatNum")));
    }

    /** Opens the login screen as the app does and taps login with this phone and password. */
    private LoginActivity login(String phone, String password) {
        // Returns right after the tap without waiting, so each caller waits for the toast or the
        // started screen it expects.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Pops started intents until at least one exists and checks only the first, so an earlier
     * unread intent would fail the check. It returns the intent so the caller can build that
     * screen from it.
     */
    private Intent assertStarted(Class<? extends Activity> screen) {
        List<Intent> started = new ArrayList<>();
        TestBackend.waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        assertEquals(screen.getName(), started.get(0).getComponent().getClassName());
        return started.get(0);
    }

    /**
     * Null when no code row exists for the phone, which is also what callers poll on while the
     * request is in flight.
     */
    private String smsCode(String phone) {
        Map<String, Object> code = server.store().first("sms_codes", c -> Store.same(c.get("MOBILENO"), phone));
        return code == null ? null : (String) code.get("CODE");
    }

    /** The screens ignore a second tap on a view within a second. */
    private static void nextClick() {
        // Two seconds is longer than the one-second guard, so the next tap on the same view
        // counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void idle() {
        // Runs only tasks already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
