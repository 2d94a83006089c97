// Replacement for the vendor "framelibrary" logger (not served), on android.util.Log.
package com.htt.framelibrary.log;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";
    private static boolean enabled = true;

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void json(String json) {
        i(TAG, json);
    }
}
