package cn.evnemex.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.network.HttpUrls;
import cn.evnemex.view.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the Application sets up the SDK stand-ins and the app's base address in the main process. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void setsUpSdksAndBaseAddress() {
        assertTrue(JPushInterface.isInitialized());
        assertEquals("YOUR_BUGLY_APP_ID", Bugly.getAppId());
        // upgrade prompts show on the main screen
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        // until the server names another, requests go to the configured host
        assertEquals(HttpUrls.HOST_API, AppUserCacheInfo.getAppBaseUrl());
    }
}
