// Stand-in for CombineBitmap's DingLayoutManager; up to four images in one square: one fills it,
// two sit side by side, three are one half plus two quarters, four make a 2x2 grid.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class DingLayoutManager implements ILayoutManager {

    @Override
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int count = Math.min(4, bitmaps.length);
        float half = (size - gap) / 2f;
        float second = half + gap;
        RectF[] cells;
        switch (count) {
            case 1:
                cells = new RectF[]{new RectF(0, 0, size, size)};
                break;
            case 2:
                cells = new RectF[]{new RectF(0, 0, half, size), new RectF(second, 0, size, size)};
                break;
            case 3:
                cells = new RectF[]{new RectF(0, 0, half, size), new RectF(second, 0, size, half),
                        new RectF(second, second, size, size)};
                break;
            default:
                cells = new RectF[]{new RectF(0, 0, half, half), new RectF(second, 0, size, half),
                        new RectF(0, second, half, size), new RectF(second, second, size, size)};
                break;
        }
        for (int i = 0; i < count; i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], centerCrop(bitmaps[i], cells[i]), cells[i], paint);
            }
        }
        return result;
    }

    /** The part of the source with the cell's aspect ratio, centred. */
    private static Rect centerCrop(Bitmap bitmap, RectF cell) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float cellRatio = cell.width() / cell.height();
        if ((float) w / h > cellRatio) {
            int cropW = Math.round(h * cellRatio);
            int left = (w - cropW) / 2;
            return new Rect(left, 0, left + cropW, h);
        }
        int cropH = Math.round(w / cellRatio);
        int top = (h - cropH) / 2;
        return new Rect(0, top, w, top + cropH);
    }
}
