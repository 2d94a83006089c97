/*
 * Shows a drawable fitted inside the view, lets the user zoom it between 1x and 4x, and lets the
 * user pan it while zoomed. The image transform is baseMatrix, which fits and centers the drawable
 * in the view and is rebuilt by fitImage, followed by drawMatrix, which holds the user's zoom and
 * pan. Every change goes through applyMatrix. It pushes the image back against the view edges or
 * centers it, installs the combined matrix and reports border changes to the listener.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放的预览图: 双指缩放、双击放大/还原、放大后拖动; 单击和长按交给点击监听。
 * 图片未放大或已拖到左右边上时通知 OnReachBorderListener(true), 让外层翻页。
 */
public class ImagePreviewView extends AppCompatImageView {
    /**
     * Zoom limits are relative to the fitted size; scale tracks the zoom factor currently held in
     * drawMatrix.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    /**
     * Last value sent to the listener; null means nothing has been sent yet, so the next
     * applyMatrix always reports.
     */
    private Boolean reachBorder;
    private OnReachBorderListener onReachBorderListener;

    public interface OnReachBorderListener {
        void onReachBorder(boolean isReached);
    }

    public ImagePreviewView(Context context) {
        this(context, null);
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Works as a toggle: above 1x the factor is 1/scale, which returns to 1x; at 1x it
                // is 2/1, which doubles the size around the tap point.
                zoom((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only applies when zoomed; applyMatrix then stops the image at the view
                // edges.
                if (scale > 1f) {
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setOnReachBorderListener(OnReachBorderListener listener) {
        this.onReachBorderListener = listener;
        // Clearing the last reported value makes the new listener receive the current state on the
        // next applyMatrix.
        reachBorder = null;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时可能已设置图片, 那时本类的字段还未初始化
        if (gestureDetector != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true so this view receives the rest of each gesture and both detectors
        // see every event.
        return true;
    }

    /**
     * 图片按比例完整显示在中间
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        drawMatrix.reset();
        // Any new image or size resets the zoom to 1 and drops any panning.
        scale = 1f;
        // Without a drawable, a laid-out size or an intrinsic size, baseMatrix stays identity and
        // the image is drawn at its own size.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the resulting zoom and recomputes the factor to match. At scale 3, a factor of 2
        // targets 6, which is clamped to 4, so the applied factor becomes 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        drawMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * 放大后图片不离开边框; 图片比视图小的方向居中
     */
    private void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(drawMatrix);
        Drawable drawable = getDrawable();
        // With no drawable, the state is reported as at the border.
        boolean reached = true;
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // rect now holds the image bounds in view coordinates, before correction.
            matrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // If the image is no wider than the view, it is centered. If it is wider, it is
                // shifted so no gap opens at either side; for example, left 30 gives dx -30.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction is also stored in drawMatrix, so the next pan or zoom starts from the
            // corrected position.
            drawMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
            // Counts as at the border when the image is not zoomed, or when either side lies
            // within 1 pixel of the matching view edge after correction.
            reached = scale <= 1f || rect.left + dx >= -1 || rect.right + dx <= getWidth() + 1;
        }
        setImageMatrix(matrix);
        // The listener is called only when the value changes or when nothing has been reported
        // yet.
        if (onReachBorderListener != null && (reachBorder == null || reachBorder != reached)) {
            reachBorder = reached;
            onReachBorderListener.onReachBorder(reached);
        }
    }
}
