/*
 * Wraps a view's click listener so a click within one interval of the last accepted click is
 * dropped; each wrapped view gets its own anonymous listener and its own timestamp.
 */
package cn.evnemex.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击: 同一个控件一秒内只响应第一次点击
 */
public class RxClickUtil {
    private static final long CLICK_INTERVAL = 1000;

    public static void handleViewClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Zero means nothing accepted yet, so the first click passes, and dropped clicks
                // leave the timestamp unchanged. Example: accepted at 5000 ms, a click at 5800 is
                // dropped (800 < 1000), one at 6000 passes.
                if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
                    return;
                }
                lastClickTime = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
