/*
 * Drives the older client's activation and password-recovery screens against a backend that each
 * test starts and stops. The helper verify fills in a phone number on ActiveActivity, waits for
 * the backend to store an SMS code, and sends a wrong code to see it refused. It then sends the
 * stored code. Each test then follows the screens that get started and checks both the toasts and
 * the rows in the backend store. The Legacy helpers open each screen from the intent the last tap
 * queued with Robolectric, so taps and next calls must come in order.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.LoginActivity;

import com.calvemex.ActiveActivity;
import com.calvemex.ChooseClassActivity;
import com.calvemex.ResetPwdActivity;
import com.calvemex.SetPwdActivity;
import com.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Q17-Q19 activation with an SMS code sets a password; Q20 a found password logs in (to login when the app has no session).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    /**
     * Each test gets its own backend from setUp, and tearDown stops it. The assertions read the
     * rows it stored.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ActiveActivity with flag 0 (activate) or 1 (find the password), up to a checked SMS code. */
    private ActiveActivity verify(int flag, String phone) {
        // The int extra "flag" picks the mode: 0 activates an account and 1 recovers its password.
        ActiveActivity active = open(ActiveActivity.class, new Intent().putExtra("flag", flag));
        ((EditText) active.findViewById(R.id.phone)).setText(phone);
        // The code only goes out by SMS and never shows on screen, so the test polls
        // legacy_sms_codes until a row for this phone appears.
        active.findViewById(R.id.send).performClick();
        // the code goes by SMS only, and the server checks it
        TestBackend.waitFor(() -> server.store().first("legacy_sms_codes", c -> phone.equals(c.get("phonenumber"))) != null);
        ((EditText) active.findViewById(R.id.code)).setText("x");
        // A wrong code "x" is sent first; the wait below only ends once the server's rejection
        // toast shows.
        active.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the real code from the same stored row the poll found.
        String code = (String) server.store().first("legacy_sms_codes", c -> phone.equals(c.get("phonenumber"))).get("code");
        ((EditText) active.findViewById(R.id.code)).setText(code);
        // The screen that this tap starts is picked up by the caller, which waits for the start
        // before opening it.
        active.findViewById(R.id.next).performClick();
        return active;
    }

    @Test
    public void activationWithAnSmsCodeSetsAPassword() {
        // The phone number belongs to the seeded user with ID 37001, whose row the final checks
        // read.
        verify(0, "13800037001");
        // The start comes after a server reply, so nextWhenStarted waits for it instead of calling
        // next at once.
        ChooseClassActivity choose = nextWhenStarted(ChooseClassActivity.class);
        waitText(choose, "陈家长");
        // Tapping next before every child has an identity is refused with a toast.
        choose.findViewById(R.id.next).performClick();
        assertEquals("请为每一位孩子选择身份", ShadowToast.getTextOfLatestToast());
        ((android.view.View) waitText(choose, "赵小刚").getParent().getParent()).performClick();
        // Picks dialog item index 1; the last assertion expects that choice stored as identity_id
        // 2 for member 37001.
        AlertDialog identities = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(identities).clickOnItem(1);
        waitText(choose, "妈妈");
        choose.findViewById(R.id.next).performClick();

        // The same value goes into both fields, and the PSWD check below expects exactly that
        // value.
        SetPwdActivity set = next(SetPwdActivity.class);
        ((EditText) set.findViewById(R.id.phone)).setText("888888");
        ((EditText) set.findViewById(R.id.code)).setText("888888");
        set.findViewById(R.id.next).performClick();
        TestBackend.waitFor(() -> "激活成功，请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("888888", server.store().first("users", u -> Store.same(u.get("ID"), 37001)).get("PSWD"));
        assertEquals(1, server.store().find("legacy_identities", i -> Store.same(i.get("member_id"), 37001)
                && Store.same(i.get("identity_id"), 2)).size());
    }

    @Test
    public void foundPasswordWithoutAnAppSessionLeadsToLogin() {
        // Flag 1 recovers the password of the seeded parent, whose user ID is 3002.
        verify(1, PARENT_PHONE);
        ResetPwdActivity reset = nextWhenStarted(ResetPwdActivity.class);
        ((EditText) reset.findViewById(R.id.phone)).setText("777777");
        ((EditText) reset.findViewById(R.id.code)).setText("777777");
        reset.findViewById(R.id.next).performClick();
        // No login ran in this test, so the app has no session; once the reset stores userId 3002
        // and the screen finishes, the next started screen must be LoginActivity.
        TestBackend.waitFor(() -> "3002".equals(PreferencesUtils.getString(reset, "userId")) && reset.isFinishing());
        assertEquals("777777", server.store().first("users", u -> Store.same(u.get("ID"), 3002)).get("PSWD"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The peek leaves the queued intent in place, so next can then take it and check its class.
     */
    private static <T extends android.app.Activity> T nextWhenStarted(Class<T> screen) {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(screen);
    }
}
