/*
 * Shows short and long toasts, plus a centered short toast with the platform alert icon above its
 * text, built on the application context from DemoApp so it needs no activity.
 */
package com.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sys.DemoApp;

/**
 * 提示信息
 */
public class ToastUtil {

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 屏幕中间带警示图标的提示
     */
    public static void showToastWithAlertPic(String message) {
        Toast toast = Toast.makeText(DemoApp.getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = toast.getView();
        // When the toast has no view, or its view has no message text, the plain centered toast is
        // shown without the icon.
        TextView text = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        if (text != null) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_dialog_alert, 0, 0);
            text.setGravity(Gravity.CENTER);
        }
        toast.show();
    }
}
