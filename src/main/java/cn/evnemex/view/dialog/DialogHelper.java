/*
 * Builds AlertDialog builders for confirm and message dialogs. The three shorter confirm overloads
 * fill in defaults and delegate to the eight-argument one. That overload and getMessageDialog both
 * start from getDialog, which adds the optional title and the message. Callers get the builder
 * back and must create or show it themselves.
 */
package cn.evnemex.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 常用的确认框、提示框, 返回Builder由调用者create()/show()
 */
public class DialogHelper {

    /**
     * 确认框: "确定"执行onOkListener, "取消"关闭
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkListener) {
        // An empty title makes getDialog skip the title. The dialog can be cancelled, and with no
        // cancel listener "取消" only closes it.
        return getConfirmDialog(context, "", message, "确定", "取消", true, onOkListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkListener,
                                                       DialogInterface.OnClickListener onCancelListener) {
        // The same defaults as above, plus a callback for "取消".
        return getConfirmDialog(context, "", message, "确定", "取消", true, onOkListener, onCancelListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okText, String cancelText,
                                                       DialogInterface.OnClickListener onOkListener) {
        // Custom title and button texts; the dialog can be cancelled and "取消" only closes it.
        return getConfirmDialog(context, title, message, okText, cancelText, true, onOkListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
                                                       String okText, String cancelText, boolean cancelable,
                                                       DialogInterface.OnClickListener onOkListener,
                                                       DialogInterface.OnClickListener onCancelListener) {
        AlertDialog.Builder builder = getDialog(context, title, message);
        // When false, the back key does not close the dialog.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(okText, onOkListener);
        // A null listener still shows the button, which then only dismisses the dialog.
        builder.setNegativeButton(cancelText, onCancelListener);
        return builder;
    }

    /**
     * 只有一个按钮、不能取消的提示框
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String title, String message,
                                                       String okText, DialogInterface.OnClickListener onOkListener) {
        AlertDialog.Builder builder = getDialog(context, title, message);
        // It cannot be cancelled, so only the single button closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(okText, onOkListener);
        return builder;
    }

    private static AlertDialog.Builder getDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        return builder;
    }
}
