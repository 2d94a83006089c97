/*
 * ImageView that shows its picture fitted and centered until the user pinches, then switches to a
 * matrix that it edits. Pinches scale the picture around the fingers between 1× and 4×, and
 * one-finger moves pan it while it is zoomed. Setting a new drawable or zooming back to 1× returns
 * to the fitted display.
 */
package com.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片(查看大图)
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total scale and applies only the allowed part: at 3.5 a gesture
                // factor of 2 targets 7, which is held to 4, so 4/3.5 ≈ 1.14 is posted.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                startMatrix();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed, so the next pinch copies a fresh fitted matrix.
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so it can track pinches; the drag below is
        // skipped while a pinch is in progress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    startMatrix();
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    applyMatrix();
                }
                // last is updated on every move, so each translation is the step since the
                // previous event.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后, 剩下的手指将成为第 0 个, 以它的位置继续拖动
                int remain = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remain), event.getY(remain));
                break;
            default:
                break;
        }
        // 放大后拖动图片时不让外层翻页
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 第一次缩放时从当前的居中显示开始
     */
    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void applyMatrix() {
        // Back at 1×, the fitted display is restored instead of the matrix, so the picture cannot
        // be left panned off center.
        if (scale <= 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        setImageMatrix(matrix);
    }
}
