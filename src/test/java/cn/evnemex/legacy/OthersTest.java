/*
 * Covers app behaviour outside the normal screen flow: the photo pager title, the push message
 * handler and the components the manifest declares. Each test starts a new backend and logs in as
 * the parent. The push test calls the push agent's message handler directly with a built message.
 * It then checks what Robolectric recorded: posted notifications on the notification manager, and
 * broadcasts sent by the application.
 */
package cn.evnemex.legacy;

import static cn.evnemex.legacy.Legacy.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;

import com.calvemex.AppRegister;
import com.calvemex.PhotoActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.util.MyReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Q21 the photo pager, Q23 a push notification and the launcher badge, Q24 the components only the
 * manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class OthersTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        login(PARENT_PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void photoPagerCountsItsPages() {
        PhotoActivity photos = open(PhotoActivity.class, new Intent());
        TextView title = photos.findViewById(R.id.center);
        // The title joins the class name and the one-based page number over the page count, so
        // four seeded photos start at 1/4.
        assertEquals("3班(1/4)", title.getText().toString());
        ((ViewPager) photos.findViewById(R.id.vp)).setCurrentItem(2);
        // Pages are zero-based, so setting item 2 shows the third page as 3/4.
        assertEquals("3班(3/4)", title.getText().toString());
    }

    @Test
    public void pushShowsTheTextAndSetsTheBadge() {
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        // The message title carries the badge number; "3" is expected back as badge_count 3.
        message.title = "3";
        message.text = "您有一条新的作业";
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("您有一条新的作业", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so the badge update must be the final broadcast the
        // handler sends.
        Intent badge = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        // A default of -1 means a missing extra fails the check instead of passing as zero.
        assertEquals(3, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void manifestDeclaresTheReceiversAndTheFileProvider() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // getReceiverInfo throws when a receiver is not declared, so each line proves the manifest
        // entry exists.
        assertNotNull(pm.getReceiverInfo(new ComponentName(RuntimeEnvironment.getApplication(), AppRegister.class), 0));
        assertNotNull(pm.getReceiverInfo(new ComponentName(RuntimeEnvironment.getApplication(), MyReceiver.class), 0));
        // Looks the provider up by its authority and checks which class serves it.
        assertEquals("com.calvemex.AppUpdateFileProvider", pm.resolveContentProvider("cn.evnemex.provider", 0).name);
    }
}
