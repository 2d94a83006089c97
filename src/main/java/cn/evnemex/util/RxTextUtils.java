/*
 * Builds one styled text from segments held in a single SpannableStringBuilder. Each append
 * records the offset where its segment begins, and each style call spans from that offset to the
 * current end, so styles reach only the newest segment; the constructor's text counts as the first
 * one. into puts the result on a TextView and enables tap handling only if a clickable span was
 * added.
 */
package cn.evnemex.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 分段设置样式的文字: append开始新的一段, set方法作用于最后一段, into显示到控件上
 */
public class RxTextUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Offset of the newest segment's first character.
         */
        private int start;
        /**
         * Stays true once any clickable span is set, so into knows to turn on link movement.
         */
        private boolean hasClickSpan;

        private Builder(CharSequence text) {
            append(text);
        }

        /**
         * 追加一段文字, 之后的设置只作用于这一段
         */
        public Builder append(CharSequence text) {
            // The offset is taken before appending, so a null text opens an empty segment and
            // later style calls on it do nothing.
            start = builder.length();
            if (text != null) {
                builder.append(text);
            }
            return this;
        }

        public Builder setBold() {
            return setSpan(new StyleSpan(Typeface.BOLD));
        }

        public Builder setAlign(Layout.Alignment align) {
            return setSpan(new AlignmentSpan.Standard(align));
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            hasClickSpan = true;
            return setSpan(clickSpan);
        }

        private Builder setSpan(Object span) {
            // An empty segment (e.g. getBuilder("")) has nothing to style.
            if (builder.length() > start) {
                // EXCLUSIVE_EXCLUSIVE keeps later appends from growing this span. Example: "ab"
                // then append("cd") gives start 2, so setBold covers [2, 4) only.
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public void into(TextView textView) {
            if (hasClickSpan) {
                // A ClickableSpan gets no taps without LinkMovementMethod; the transparent
                // highlight hides the press color.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
            }
            textView.setText(builder);
        }
    }
}
