package cn.evnemex.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.htt.framelibrary.network.HttpExceptionHandler;

/**
 * 吐司提示
 */
public class ToastUtil {

    public static void toastMessage(Context context, String message) {
        // A detached presenter passes a null view, and an empty text shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void toastMessage(Context context, HttpExceptionHandler.ResponseThrowable throwable) {
        if (throwable != null) {
            toastMessage(context, throwable.message);
        }
    }
}
