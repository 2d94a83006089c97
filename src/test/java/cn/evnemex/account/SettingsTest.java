/*
 * Runs the settings, password and feedback screens against a backend started before each test and
 * stopped after it. setUp fills in the app's cache folder paths, empties those folders and logs in
 * as the teacher. Confirmation dialogs are accepted with Screens.confirmLatestDialog, and
 * asynchronous results are polled for until a toast, a finished screen or a stored record appears.
 * The tests cover logout back to the login screen, measuring and clearing the cache, the privacy
 * page, the three outcomes of changing the password, and feedback stored with its picture.
 */
package cn.evnemex.account;

import static cn.evnemex.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.app.AppConfigInfo;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.backend.Store;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.AppSettingActivity;
import cn.evnemex.view.activity.ComX5WebviewActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.view.activity.UserFeedbackActivity;
import cn.evnemex.view.activity.UserModifyPasswordActivity;
import cn.evnemex.view.media.model.MediaEntity;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

import com.blankj.utilcode.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * L1–L3: the settings screen of the Me tab (cache, its entries, logout), changing the password and
 * sending feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Backend for the current test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Sets the cache folder paths that the loop below and the cache test read, so it must run
        // before them.
        AppConfigInfo.initAppConfig(RuntimeEnvironment.getApplication(), false);
        // the cache folders are set once per process: clear what earlier tests left there
        for (String dir : new String[]{AppConfigInfo.APP_HTTP_DIR_PATH, AppConfigInfo.APP_IMAGES_DIR_PATH,
                AppConfigInfo.APP_VIDEO_DIR_PATH, AppConfigInfo.APP_VOICE_DIR_PATH}) {
            // Emptying every cache folder means the measured size counts only the file the cache
            // test writes.
            FileUtils.deleteAllInDir(dir);
        }
        TestBackend.login(server, TestBackend.TEACHER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutReturnsToLogin() {
        AppSettingActivity settings = open(AppSettingActivity.class);
        // The exit button asks for confirmation. confirmLatestDialog clicks the positive button of
        // the latest AlertDialog and idles the looper.
        settings.findViewById(R.id.btn_exit_login).performClick();
        confirmLatestDialog();
        TestBackend.waitFor(settings::isFinishing);
        waitForToast("退出成功");
        // started throws unless the next started activity is LoginActivity.
        started(LoginActivity.class);
        assertFalse(AppUserCacheInfo.checkUserLogin());
    }

    @Test
    public void cacheIsMeasuredAndClearedAndPrivacyOpensInTheX5View() throws Exception {
        // 5120 bytes is 5120 / 1024 = 5 KB, which the screen shows as "5.000KB".
        File cached = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, "cached.jpg");
        Files.write(cached.toPath(), new byte[5120]);
        View settings = root(open(AppSettingActivity.class));
        TestBackend.waitFor(() -> "5.000KB".equals(text(settings, R.id.tv_app_cache_size)));
        settings.findViewById(R.id.layout_clear_cache).performClick();
        confirmLatestDialog();
        // Advances the main looper 2.1 s so that work the clear schedules within that time runs
        // before the size is polled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TestBackend.waitFor(() -> "0.000B".equals(text(settings, R.id.tv_app_cache_size)));
        assertFalse(cached.exists());

        // The privacy entry starts the X5 web view, and its "type" extra selects the page.
        settings.findViewById(R.id.tv_secrect).performClick();
        assertEquals("yinsi", started(ComX5WebviewActivity.class).getStringExtra("type"));
    }

    @Test
    public void changedPasswordTakesEffectOnTheNextLogin() {
        root(open(AppSettingActivity.class)).findViewById(R.id.tv_modify_password).performClick();
        UserModifyPasswordActivity screen = openNext(UserModifyPasswordActivity.class);
        View view = root(screen);
        type(view, R.id.et_old_password, "123456");
        type(view, R.id.et_user_password, "654321");
        // The repeated new password differs by one digit, so the mismatch toast is expected.
        type(view, R.id.et_user_password_again, "654322");
        tap(view, R.id.btn_submit);
        waitForToast("两次密码输入不一致");

        // et_user_password still holds 654321 from above and the repeat now matches it. Only the
        // wrong old password is left to be rejected, and the screen stays open.
        type(view, R.id.et_old_password, "111111");
        type(view, R.id.et_user_password_again, "654321");
        tap(view, R.id.btn_submit);
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());

        // With the correct old password every field agrees, and the change succeeds.
        type(view, R.id.et_old_password, "123456");
        tap(view, R.id.btn_submit);
        TestBackend.waitFor(screen::isFinishing);
        waitForToast("修改密码成功");

        // A fresh login screen, opened without extras, has to accept the new password.
        View login = root(open(LoginActivity.class));
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> {
            // peekNextStartedActivity leaves the intent in place, so polling does not consume it
            // before MainActivity shows up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void feedbackNeedsContentAndIsStoredWithItsPicture() throws Exception {
        root(open(AppSettingActivity.class)).findViewById(R.id.tv_problem_feedback).performClick();
        UserFeedbackActivity feedback = openNext(UserFeedbackActivity.class);
        // Submitting empty content is refused with a toast.
        tap(root(feedback), R.id.btn_submit);
        waitForToast("请输入反馈内容");

        // a picture picked in the album (its result goes to the previewer)
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.jpg");
        // A three-byte file gives the previewer a real path to upload.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        MediaEntity media = new MediaEntity();
        media.setMediaPath(picture.getAbsolutePath());
        ((PublishPicturePreviewer) feedback.findViewById(R.id.picture_preview)).setMediaData(new ArrayList<>(Collections.singletonList(media)));
        type(root(feedback), R.id.edit_content, "作业页面打不开");
        tap(root(feedback), R.id.btn_submit);
        TestBackend.waitFor(feedback::isFinishing);
        waitForToast("提交成功");
        // The stored feedback is looked up by its content.
        Map<String, Object> stored = server.store().first("feedbacks", f -> Store.same(f.get("CONTENT"), "作业页面打不开"));
        // USERNAME holds the display name of the logged-in user.
        assertEquals("王老师", stored.get("USERNAME"));
        List<?> images = (List<?>) stored.get("IMAGES");
        assertEquals(1, images.size());
        // The single image entry begins with the backend's "files/" address, so the picture was
        // uploaded and its address stored.
        assertEquals(true, Store.text(images.get(0)).startsWith(server.url() + "files/"));
    }
}
