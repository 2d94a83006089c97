/*
 * Provides one shared instance that prepares an activity's window for web content with a
 * translucent pixel format and hardware acceleration. initTBSActivity ignores a null activity.
 */
package cn.evnemex.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * 网页界面的窗口设置: 网页视频需要硬件加速
 */
public class APIWebviewTBS {
    private static APIWebviewTBS apiWebview;

    /**
     * Synchronized so two threads racing on first use still get the same instance.
     */
    public static synchronized APIWebviewTBS getAPIWebview() {
        if (apiWebview == null) {
            apiWebview = new APIWebviewTBS();
        }
        return apiWebview;
    }

    public void initTBSActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
