/*
 * Exercises the teacher's "mine" screen and the screens it opens, each test starting a new
 * backend, logging in as the teacher and opening MineActivity. Each step taps a view, then either
 * asserts at once or polls with TestBackend.waitFor until the backend row or the cached "member"
 * preference changes. Robolectric keeps started activity intents in a queue, and
 * getNextStartedActivity pops them in order. That is why the call intent and, later, the login
 * intent are each read just after the click that starts them.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.LoginActivity;

import com.calvemex.AboutActivity;
import com.calvemex.MineActivity;
import com.calvemex.ModifyUserActivity;
import com.calvemex.PersonInfoActivity;
import com.calvemex.SettingsActivity;
import com.qiangxi.checkupdatelibrary.dialog.UpdateDialog;
import com.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Q13 mine, Q14 settings, Q15 about, Q16 changing the password, Q22 the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private BackendServer server;
    private MineActivity mine;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        login(TEACHER_PHONE);
        mine = open(MineActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mineOpensItsScreensChecksForAnUpdateAndLogsOut() {
        // The name comes from the logged-in teacher with no wait, so it is in place once the
        // screen is created.
        assertEquals("王老师", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        mine.findViewById(R.id.info).performClick();
        waitText(next(PersonInfoActivity.class), "班主任");
        mine.findViewById(R.id.btn1).performClick();
        next(AboutActivity.class).findViewById(R.id.tel_bt).performClick();
        // Reads the intent started by the phone button on the About screen; popping it here also
        // clears it before the logout check below reads the queue again.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());

        mine.findViewById(R.id.btn5).performClick();
        // The update check is asynchronous, so this polls until the latest dialog is the update
        // dialog before its text is read.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版本：2.0"));

        mine.findViewById(R.id.next).performClick();
        // Logging out first shows a confirmation dialog, and its right button is the one that
        // carries the logout through.
        View query = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        query.findViewById(R.id.right).performClick();
        // Logout counts as done once the stored userId preference is empty; only then is the
        // started login screen checked.
        TestBackend.waitFor(() -> "".equals(PreferencesUtils.getString(mine, "userId")));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsSilentAndReceiptsForAll() {
        mine.findViewById(R.id.btn2).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        settings.findViewById(R.id.btn2).performClick();
        // Waits on the cached member JSON, then checks that the backend row for member 3001 holds
        // the same silent flag, so the app and the server agree.
        TestBackend.waitFor(() -> PreferencesUtils.getString(settings, "member").contains("\"is_silent\":1"));
        // The stored value is read through Number so the check passes whatever integer type the
        // store returns.
        assertEquals(1L, ((Number) server.store().first("legacy_members", m -> Store.same(m.get("id"), 3001)).get("is_silent")).longValue());

        settings.findViewById(R.id.btn1).performClick();
        TestBackend.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, member 3001 is expected to own exactly two feedback rows.
        assertEquals(2, server.store().find("legacy_feedbacks", f -> Store.same(f.get("member_id"), 3001)).size());
    }

    @Test
    public void passwordChangeChecksTheOldOne() {
        mine.findViewById(R.id.btn0).performClick();
        ModifyUserActivity modify = next(ModifyUserActivity.class);
        ((EditText) modify.findViewById(R.id.text1)).setText("000000");
        ((EditText) modify.findViewById(R.id.text2)).setText("654321");
        ((EditText) modify.findViewById(R.id.text3)).setText("654321");
        modify.findViewById(R.id.right).performClick();
        // The wrong old password is refused with no wait, so the check is made on the click,
        // before anything reaches the backend.
        assertEquals("原始密码不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) modify.findViewById(R.id.text1)).setText("123456");
        modify.findViewById(R.id.right).performClick();
        // A successful change closes the screen, which is the signal to read the stored password
        // and the refreshed cached member.
        TestBackend.waitFor(modify::isFinishing);
        assertEquals("654321", server.store().first("users", u -> Store.same(u.get("ID"), 3001)).get("PSWD"));
        assertTrue(PreferencesUtils.getString(modify, "member").contains("王老师"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAsTheAvatar() throws Exception {
        File picture = new File(mine.getCacheDir(), "avatar.png");
        // Writes a real 40 by 30 PNG into the app cache so the upload has a readable image file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        mine.findViewById(R.id.icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic).performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Hands the album result back to the mine screen by hand, as if the user had picked that
        // file in the gallery.
        shadowOf(mine).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The backend saves the path under uploads/; the test then waits for the cached member to
        // carry the same path.
        TestBackend.waitFor(() -> String.valueOf(server.store().first("legacy_members", m -> Store.same(m.get("id"), 3001))
                .get("avatar_path")).startsWith("uploads/"));
        TestBackend.waitFor(() -> PreferencesUtils.getString(mine, "member").contains("uploads/"));
    }
}
