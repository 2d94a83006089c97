package cn.evnemex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.presenter.AppSettingPresenter;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.AppSettingActivity;
import cn.evnemex.view.dialog.AppUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Update checks: the settings screen's check through Bugly, and the self-hosted check the settings
 * presenter keeps (no screen calls it), which offers the newest version of the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.TEACHER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsUpgradeCheckGoesThroughBugly() {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_check_update).performClick();
        TestBackend.settle(100);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersTheNewestVersion() {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        AppSettingPresenter presenter = new AppSettingPresenter();
        presenter.attachV(settings);
        presenter.checkAppUpdate();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本:1.1.0", ((TextView) dialog.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("发布时间:2024.05.01", ((TextView) dialog.findViewById(R.id.tv_app_publish_time)).getText().toString());
    }
}
