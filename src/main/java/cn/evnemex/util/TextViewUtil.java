/*
 * Colors, resizes and optionally makes clickable the first occurrence of a substring, then sets
 * the text on the given TextView.
 */
package cn.evnemex.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * 文字中的一段设置颜色、大小和点击事件
 */
public class TextViewUtil {

    /**
     * @param textView   显示的控件
     * @param content    全部文字
     * @param formatText 要设置格式的那一段(第一次出现的位置)
     * @param color      那一段的颜色
     * @param proportion 那一段相对的字体大小
     * @param clickSpan  那一段的点击事件, 可以为null
     */
    public static void setTextViewFormatString(TextView textView, String content, String formatText, int color,
                                               float proportion, ClickableSpan clickSpan) {
        if (content == null) {
            content = "";
        }
        SpannableString spannable = new SpannableString(content);
        // A null or empty target gives -1, as does a target not found, and then no span is added.
        // Example: content "同意《协议》" with formatText "《协议》" gives start 2 and end 6.
        int start = TextUtils.isEmpty(formatText) ? -1 : content.indexOf(formatText);
        if (start >= 0) {
            int end = start + formatText.length();
            if (clickSpan != null) {
                spannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // RelativeSizeSpan multiplies the text size: 1.2f makes the segment 20% larger.
            spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickSpan != null) {
            // This depends only on clickSpan being non-null, so it is set even when the target
            // text was not found.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        textView.setText(spannable);
    }
}
