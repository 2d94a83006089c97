/*
 * Draws the activity's decor view into a new ARGB_8888 bitmap of the same size, giving a snapshot
 * of the window as the view tree renders it.
 */
package cn.evnemex.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前界面
 */
public class UtilScreenCapture {

    /**
     * 当前界面的截图, 界面还没有大小时为null
     */
    public static Bitmap getDrawing(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        // Before layout the size is 0, and Bitmap.createBitmap rejects a zero width or height.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
