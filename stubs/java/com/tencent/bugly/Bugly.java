// Stand-in for the Bugly SDK class Bugly: init records the app id and context; nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;
    private static Context context;

    public static synchronized void init(Context ctx, String id, boolean isDebug) {
        context = ctx.getApplicationContext();
        appId = id;
    }

    /** Test getter: the app id given to init, or null. */
    public static synchronized String getAppId() {
        return appId;
    }

    /** The application context given to init, or null. */
    public static synchronized Context getContext() {
        return context;
    }
}
