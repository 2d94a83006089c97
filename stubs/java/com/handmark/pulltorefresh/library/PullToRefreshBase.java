// Stand-in for Android-PullToRefresh's PullToRefreshBase; a vertical layout around a scrollable view
// with a header (pull down at the start) and a footer (pull up at the end) that start a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerDistance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger is a fixed 60dp here; the library refreshes once the pull passes the size of
        // its header or footer layout.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = indicator(context);
        footer = indicator(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Shows the header as refreshing and calls the listener, as if pulled from the start. */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored here; in the library, true scrolls the header smoothly into view.
        if (!refreshing) {
            startRefresh(mode.permitsPullFromEnd() && !mode.permitsPullFromStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
        }
    }

    /**
     * Heights drop to zero at once here, while the library scrolls the header or footer back
     * smoothly.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        setIndicatorHeight(header, 0);
        setIndicatorHeight(footer, 0);
    }

    private void startRefresh(Mode from) {
        refreshing = true;
        currentMode = from;
        TextView indicator = from == Mode.PULL_FROM_END ? footer : header;
        // Fixed texts in a plain TextView here; the library shows loading layouts with an icon and
        // texts from its string resources.
        indicator.setText(from == Mode.PULL_FROM_END ? "正在加载..." : "正在刷新...");
        setIndicatorHeight(indicator, triggerDistance);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    private static void setIndicatorHeight(View indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            indicator.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only vertical distance counts here; by default the library also needs the pull
                // to be longer vertically than horizontally.
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    pulling = true;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        boolean fromStart = currentMode == Mode.PULL_FROM_START;
        TextView indicator = fromStart ? header : footer;
        int distance = (int) Math.max(0, (fromStart ? 1 : -1) * (event.getY() - downY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                indicator.setText(distance >= triggerDistance ? (fromStart ? "释放立即刷新" : "释放加载更多")
                        : (fromStart ? "下拉刷新" : "上拉加载更多"));
                setIndicatorHeight(indicator, distance);
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (distance >= triggerDistance) {
                    startRefresh(currentMode);
                } else {
                    setIndicatorHeight(indicator, 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setIndicatorHeight(indicator, 0);
                return true;
            default:
                return true;
        }
    }
}
