/*
 * Reads and writes strings in one private preferences file, always opened through the application
 * context so every caller sees the same file; putString commits synchronously and returns whether
 * the write succeeded.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息和用户数据(SharedPreferences)
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "ylbb";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的值，没有保存过时为null
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }
}
