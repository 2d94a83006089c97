/*
 * Finds emoji codes in an edit text's content and covers each known one with an image span sized
 * to the text's font height. Every run removes all earlier emoji spans and scans the whole text
 * again, ignoring the change range it is given. As a result, an edit that breaks or removes a code
 * also removes its image.
 */
package cn.evnemex.view.widget.emoji;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.evnemex.util.SoftKeyboardUtil;

/**
 * 输入框里的表情编码显示成表情图片, 图片与文字同高
 */
public class ExpressionFilter {

    /**
     * Matches [name] or :name:, where the name has no brackets, colons or whitespace; only names
     * found in EmojiDisplay get an image.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("(\\[[^\\[\\]:\\s\\n]+\\])|(:[^:\\[\\]\\s\\n]+:)");

    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        for (EmojiSpan span : editable.getSpans(0, editable.length(), EmojiSpan.class)) {
            editable.removeSpan(span);
        }
        int size = SoftKeyboardUtil.getFontHeight(editText);
        Matcher matcher = EMOJI_PATTERN.matcher(editable);
        while (matcher.find()) {
            Drawable drawable = EmojiDisplay.getDrawable(editText.getContext(), matcher.group());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code out of the image
            // span.
            editable.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class EmojiSpan extends ImageSpan {
        EmojiSpan(Drawable drawable) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
        }
    }
}
