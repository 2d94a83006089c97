/*
 * Reads the installed versionCode from the package manager; if the package cannot be found, 1 is
 * returned instead.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装的版本号
 */
public class GetAppVersion {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
