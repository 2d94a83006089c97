/*
 * Reads display metrics from a Context to size views: the screen width in pixels, and dp converted
 * to pixels.
 */
package cn.evnemex.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 控件尺寸计算
 */
public class CustomViewUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp换算成px
     */
    public static int computeDimension(Context context, int dp) {
        // The float result is truncated, not rounded: 3 dp at density 1.75 gives 5.25 and becomes
        // 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
