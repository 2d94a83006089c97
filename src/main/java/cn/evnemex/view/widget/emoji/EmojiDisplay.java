/*
 * Static table mapping emoji code strings to image resources. It lists the codes for the panel and
 * turns a code found in text into a Drawable.
 */
package cn.evnemex.view.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.evnemex.R;

/**
 * 表情: 文字中的表情编码(如"[微笑]")对应的图片
 */
public class EmojiDisplay {

    /**
     * LinkedHashMap keeps the put order, and getEmojiKeys returns the codes in that order for the
     * panel.
     */
    private static final Map<String, Integer> EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("[微笑]", R.mipmap.emoji_smile);
        EMOJIS.put("[大笑]", R.mipmap.emoji_laugh);
        EMOJIS.put("[流泪]", R.mipmap.emoji_cry);
        EMOJIS.put("[生气]", R.mipmap.emoji_angry);
        EMOJIS.put("[爱心]", R.mipmap.emoji_love);
        EMOJIS.put("[点赞]", R.mipmap.emoji_good);
        EMOJIS.put("[鼓掌]", R.mipmap.emoji_clap);
        EMOJIS.put("[再见]", R.mipmap.emoji_bye);
    }

    /**
     * 全部表情编码, 按表情面板的顺序
     */
    static String[] getEmojiKeys() {
        return EMOJIS.keySet().toArray(new String[0]);
    }

    /**
     * 表情编码对应的图片, 不是表情时为null
     */
    public static Drawable getDrawable(Context context, String key) {
        Integer resId = EMOJIS.get(key);
        if (resId == null) {
            // A code-shaped string that is not in the table yields null, and callers then leave
            // that text as plain characters.
            return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
