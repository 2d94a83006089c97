/*
 * Robolectric tests of how the splash screen routes the user. setUp grants the storage, phone, SMS
 * and audio permissions, starts a backend server and saves a stale base address. next advances the
 * main looper half a second at a time until the splash has started another activity, so delayed
 * steps such as the countdown get to run. The tests then check which screen starts for a new user,
 * a saved phone, a valid login or a changed password, and that nothing starts after the welcome ad
 * is tapped.
 */
package cn.evnemex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.evnemex.AppStartActivity;
import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.GuideActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** A2: the splash asks the server for its address and the trust list, then routes the user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any splash is built, so its permission checks find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO);
        server = TestBackend.start();
        // a stale address: the splash must replace it with the one the server answers
        AppUserCacheInfo.saveAppBaseUrl(server.url() + "old/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent startSplash() {
        // setup takes the activity through its creation and resume; the routing happens later, and
        // next waits for it.
        Robolectric.buildActivity(AppStartActivity.class).setup();
        return next();
    }

    private Intent next() {
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> {
            // Each poll moves the main looper's clock on by 500 ms, so messages posted with a
            // delay fire during the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void firstTimeUserIsGuided() {
        Intent next = startSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // the address the server answered replaced the stale one
        assertEquals(server.appBaseUrl(), AppUserCacheInfo.getAppBaseUrl());
    }

    @Test
    public void returningUserLogsIn() {
        // With a saved phone but no login, the user goes to login instead of the guide.
        AppUserCacheInfo.saveUserPhone("13800000002");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInUserReachesMainAfterCountdown() {
        TestBackend.login(server, TestBackend.PARENT);
        View countDown = Robolectric.buildActivity(AppStartActivity.class).setup().get().findViewById(R.id.count_down_progress);
        // The countdown is GONE right after setup and becomes VISIBLE later, after which the
        // splash starts the main screen.
        assertEquals("no countdown before timing starts", View.GONE, countDown.getVisibility());
        TestBackend.waitFor(() -> countDown.getVisibility() == View.VISIBLE);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void invalidSessionLogsInAgain() {
        TestBackend.login(server, TestBackend.PARENT);
        // the password was changed elsewhere since this install logged in
        server.store().first("users", u -> ((Number) u.get("ID")).longValue() == TestBackend.PARENT).put("PSWD", "changed");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void miniProgramAdWithAnEmptyPathOpensOnTap() {
        TestBackend.login(server, TestBackend.PARENT);
        // a mini program ad whose page path after the separator is left empty
        Map<String, Object> ad = server.store().first("welcome_ads", a -> true);
        ad.put("TARGET", "gh_0001");
        ad.put("STATES", "3");
        ad.put("EAVAL", "gh_0001#YG#");
        // The splash is built only after the ad record is changed, so it loads the modified ad.
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        View countDown = splash.findViewById(R.id.count_down_progress);
        TestBackend.waitFor(() -> countDown.getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.iv_welcome_img).performClick();
        // the tap took over, so the countdown no longer moves on by itself
        TestBackend.settle(4000);
        // Four seconds later nothing has been started, so the tap stopped the splash from routing
        // on its own.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
