// Stand-in for ExoPlayer 2's DefaultTimeBar; a View drawing the track, buffered and played parts
// and a scrubber, which the user drags to scrub (reported to the OnScrubListeners).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultTimeBar extends View implements TimeBar {

    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private long duration;
    private long position;
    private long bufferedPosition;
    private boolean scrubbing;
    private long scrubPosition;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    /**
     * Colours and sizes are fixed in this stub, and attrs only reaches View; the library's
     * DefaultTimeBar reads its bar height, scrubber size and colours from these attributes.
     */
    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration <= 0) {
            stopScrubbing(true);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (26 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float barLeft() {
        return getPaddingLeft() + 6 * density;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - 6 * density;
    }

    private float xFor(long time) {
        if (duration <= 0) {
            return barLeft();
        }
        float fraction = Math.max(0f, Math.min(1f, (float) time / duration));
        return barLeft() + fraction * (barRight() - barLeft());
    }

    private long timeFor(float x) {
        float width = barRight() - barLeft();
        if (width <= 0 || duration <= 0) {
            return 0;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - barLeft()) / width));
        return (long) (fraction * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float half = 2 * density;
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(barLeft(), cy - half, barRight(), cy + half, paint);
        paint.setColor(0xCCFFFFFF);
        canvas.drawRect(barLeft(), cy - half, xFor(bufferedPosition), cy + half, paint);
        long shown = scrubbing ? scrubPosition : position;
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(barLeft(), cy - half, xFor(shown), cy + half, paint);
        if (duration > 0) {
            canvas.drawCircle(xFor(shown), cy, (scrubbing ? 8 : 6) * density, paint);
        }
    }

    /**
     * Only touch scrubs here, unlike the library's DefaultTimeBar, which also seeks with the left
     * and right keys when it has focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            // A press anywhere on the view starts scrubbing in this stub; the library starts only
            // when the press falls inside the bar's touch area.
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                scrubPosition = timeFor(event.getX());
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStart(this, scrubPosition);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    scrubPosition = timeFor(event.getX());
                    for (OnScrubListener listener : listeners) {
                        listener.onScrubMove(this, scrubPosition);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrubbing) {
                    scrubPosition = timeFor(event.getX());
                    stopScrubbing(false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    stopScrubbing(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        for (OnScrubListener listener : listeners) {
            listener.onScrubStop(this, scrubPosition, canceled);
        }
        invalidate();
    }
}
