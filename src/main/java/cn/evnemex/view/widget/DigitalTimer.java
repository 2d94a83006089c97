/*
 * TextView that shows elapsed time as hours, minutes and seconds. start records the
 * elapsed-realtime clock and schedules a tick through the view's own message queue; reset or
 * detaching from the window stops it.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 录音计时: start() 开始每秒走一次, 显示"时:分:秒"(00:00:00), reset() 停止并归零
 */
public class DigitalTimer extends AppCompatTextView {
    private long startTime;
    private boolean running;

    public DigitalTimer(Context context) {
        this(context, null);
    }

    public DigitalTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTime(0);
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
        showTime(0);
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void reset() {
        running = false;
        removeCallbacks(tick);
        showTime(0);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            showTime(elapsed / 1000);
            // Waits until the next whole second counted from the start, e.g. 2300 ms elapsed waits
            // 700 ms, so delays from late ticks do not build up.
            postDelayed(this, 1000 - elapsed % 1000);
        }
    };

    private void showTime(long seconds) {
        // 3725 seconds shows 01:02:05; more than 99 hours simply gets more digits.
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
