/*
 * Tests of the app's update paths against a local backend that each test starts, logging a teacher
 * in first and stopping the server afterwards. One test taps the check-update row of the settings
 * screen and reads the toast. Another attaches an AppSettingPresenter by hand to the settings
 * activity, calls checkAppUpdate and inspects the AppUpdateDialog it shows. The third starts
 * DownloadService directly on an address the server cannot serve and checks that nothing is left
 * behind.
 */
package cn.evnemex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.network.update.DownloadService;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Update checks: the settings screen's check through Bugly, and the self-hosted check the settings
 * presenter keeps (no screen calls it), which offers the newest version of the backend replacement,
 * and the download service (nothing starts it) on a failed download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * A new server is started for each test and stopped in tearDown.
     */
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
        // Advancing the clock by 100 ms gives the check time to answer before the toast is read.
        TestBackend.settle(100);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersTheNewestVersion() {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The presenter is attached to the live settings activity as its view, so the dialog it
        // builds is shown on that activity.
        AppSettingPresenter presenter = new AppSettingPresenter();
        presenter.attachV(settings);
        presenter.checkAppUpdate();
        // The dialog appears only after the backend answers, so the test waits until the latest
        // dialog is an AppUpdateDialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本:1.1.0", ((TextView) dialog.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("发布时间:2024.05.01", ((TextView) dialog.findViewById(R.id.tv_app_publish_time)).getText().toString());
    }

    @Test
    public void downloadOfAMissingFileFailsAndStopsTheService() {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        // The service takes its source from the "download_url" extra and its target file from the
        // "download_file" extra, which here is a File placed in the cache directory.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("download_url", server.url() + "files/missing.apk").putExtra("download_file", apk);
        // create() followed by startCommand with flags 0 and start id 1 drives the service the way
        // a system start would.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        TestBackend.waitFor(() -> "下载更新文件失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no file may remain at the target path. The service also stops itself
        // and leaves no notification posted.
        assertFalse(apk.exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
