// Stand-in for the Bugly upgrade module class Beta: keeps the settings the app makes; an upgrade check
// finds no newer version.
package com.tencent.bugly.beta;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static File storageDir;
    public static List<Class> canShowUpgradeActs = new ArrayList<>();
    public static boolean enableNotification;
    public static boolean autoDownloadOnWifi;
    public static boolean enableHotfix;

    /**
     * No upgrade is offered here. A manual, non-silent check tells the user so.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        final Context context = Bugly.getContext();
        if (isManual && !isSilence && context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
