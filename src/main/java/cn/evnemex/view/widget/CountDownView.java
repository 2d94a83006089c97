/*
 * Draws a circular countdown of count seconds. start records a start time and posts a tick every
 * 100 ms, which updates elapsed time from the uptime clock and redraws. onDraw turns elapsed time
 * into a shrinking arc and a rounded-up seconds label. When elapsed reaches the total, the tick
 * clamps it, stops and calls onFinish once; cancel stops ticking without the callback.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 圆形倒计时: 圆环随时间减少, 中间显示剩余秒数和"跳过", 时间到回调onFinish
 */
public class CountDownView extends View {
    private static final long TICK = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int count = 5;
    private long startTime;
    private long elapsed;
    private boolean running;
    private OnProgressListener listener;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Measured from uptime rather than by counting ticks, so a late tick does not slow the
            // countdown.
            elapsed = SystemClock.uptimeMillis() - startTime;
            if (elapsed >= count * 1000L) {
                // Clamped so the final draw shows an empty arc and 0s rather than a negative
                // remainder.
                elapsed = count * 1000L;
                running = false;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            invalidate();
            handler.postDelayed(this, TICK);
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#66000000"));
        circlePaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(SizeUtils.dp2px(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SizeUtils.dp2px(11));
    }

    /**
     * 倒计时的秒数
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing first lets start restart a running countdown without a second tick loop.
        handler.removeCallbacks(tickRunnable);
        startTime = SystemClock.uptimeMillis();
        elapsed = 0;
        running = true;
        invalidate();
        handler.postDelayed(tickRunnable, TICK);
    }

    /**
     * 停止计时, 不再回调onFinish
     */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 40dp each way, but resolveSize lets an exact or smaller limit from the parent
        // win.
        int size = SizeUtils.dp2px(40);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = progressPaint.getStrokeWidth();
        // Inset by the stroke width so the stroked arc stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        canvas.drawCircle(cx, cy, radius, circlePaint);

        long total = count * 1000L;
        // The remaining fraction times 360: count 5 at elapsed 2000 gives 360 × 3000 / 5000 = 216
        // degrees. A count of 0 draws no arc.
        float sweep = total > 0 ? 360f * (total - elapsed) / total : 0;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise.
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);

        // Rounded up, so 2000 ms elapsed of 5000 shows 3s, and 4100 ms shows 1s.
        int remain = (int) Math.ceil((total - elapsed) / 1000.0);
        float lineHeight = textPaint.getFontSpacing();
        // The two lines sit just above and below the centre, offset by fractions of the font
        // spacing.
        canvas.drawText(remain + "s", cx, cy - lineHeight * 0.1f, textPaint);
        canvas.drawText("跳过", cx, cy + lineHeight * 0.9f, textPaint);
    }

    public interface OnProgressListener {
        void onFinish();
    }
}
