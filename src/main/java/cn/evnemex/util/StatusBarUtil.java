/*
 * Reads the status bar height from the platform dimension named "status_bar_height", looked up by
 * name at run time; getIdentifier gives 0 when missing.
 */
package cn.evnemex.util;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏高度(px), 系统没有提供时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
