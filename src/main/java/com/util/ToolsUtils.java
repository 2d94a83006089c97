/*
 * Colors the status bar with colorPrimaryDark on Lollipop and later; the flag is needed for
 * setStatusBarColor to take effect, and older versions are left unchanged.
 */
package com.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import cn.evnemex.R;

/**
 * 界面工具
 */
public class ToolsUtils {

    /**
     * 状态栏使用应用的主题色
     */
    public static void setWindowStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
