/*
 * Hides or shows the soft keyboard through InputMethodManager and measures a TextView's text line
 * height. The Activity form of closing picks a view (the focused one, else the decor view) and
 * hands it to the View form, because hiding needs a window token.
 */
package cn.evnemex.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘
 */
public class SoftKeyboardUtil {

    /**
     * 关闭当前界面的软键盘
     */
    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Any view in the window has the same window token, so the decor view works when
            // nothing has focus.
            view = activity.getWindow().getDecorView();
        }
        closeSoftKeyboard(view);
    }

    /**
     * 关闭由该控件弹出的软键盘
     */
    public static void closeSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void openSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Both focus flags are set first, because requestFocus does nothing on a view that is not
        // focusable in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 文字的行高(px), 用来设置表情图片的大小
     */
    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full glyph height, rounded up; only
        // the text size is copied, so the default typeface is measured. Example: ascent -37.1,
        // descent 9.8 gives 46.9, returned as 47.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
