/*
 * Turns horizontal drags on ListView rows into swipe-to-dismiss as a touch listener. ACTION_DOWN
 * finds the row under the finger and asks the callbacks whether it may be dismissed. MOVE turns a
 * mostly horizontal drag past the touch slop into a swipe that slides and fades the row. UP
 * decides from distance or fling speed whether to animate the row off-screen or back. When the
 * dismiss animation ends, onDismiss gets the position in a one-element array. Gesture state is
 * kept in fields between events and cleared by reset; the scroll listener from makeScrollListener
 * must be set on the list so swipes are ignored while it is touch-scrolling.
 */
package cn.evnemex.view.widget.swipelistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView左右滑动删除: 横向拖动一项超过一半宽度(或快速滑动)后移出, 再回调onDismiss由调用者删除数据
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {
    /**
     * Duration in milliseconds of both the dismiss and the restore animation.
     */
    private static final long ANIMATION_TIME = 200;

    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private boolean paused;
    private float downX;
    private float downY;
    private boolean swiping;
    private View downView;
    private int downPosition = AbsListView.INVALID_POSITION;
    /**
     * Non-null only from a DOWN on a dismissable row until that gesture ends; MOVE and UP treat
     * null as "no gesture being tracked".
     */
    private VelocityTracker velocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // Sixteen times the platform minimum, so only a fast flick dismisses a row that moved less
        // than half the width.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 列表滚动时不处理滑动删除; 需要设置给ListView.setOnScrollListener
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only touch scrolling pauses swiping; idle or fling states turn it back on.
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (paused) {
                    return false;
                }
                findDownView(event);
                if (downView != null) {
                    // Raw screen coordinates are used so the deltas are not thrown off by the
                    // row's own translation during the drag.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The list still handles the press, so a tap keeps working.
                return false;

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe needs deltaX beyond the slop and vertical movement under half the
                // horizontal. With a slop of 24, dx 40 and dy 15 start a swipe, while dx 40 and dy
                // 25 leave it to the list.
                if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Stops parent views from intercepting the rest of the gesture.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // Cancels the list's own press and scroll handling of this gesture.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    // The value is at least 1 so the alpha division never divides by zero before
                    // the list is laid out.
                    int width = Math.max(listView.getWidth(), 1);
                    downView.setTranslationX(deltaX);
                    // Alpha reaches zero at half the width; at dx = width/4 it is 0.5.
                    downView.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / width));
                    // Consuming the move keeps the list from scrolling while the row is dragged.
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // Gives pixels per second, capped at the platform maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                int width = Math.max(listView.getWidth(), 1);
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance decides first: past half the width, the row leaves in the drag
                // direction whatever the speed. Otherwise a fling counts only if its horizontal
                // speed reaches the minimum, beats the vertical speed, and points the same way as
                // the drag, so flicking back toward the start restores the row.
                if (swiping) {
                    if (Math.abs(deltaX) > width / 2f) {
                        dismiss = true;
                        dismissRight = deltaX > 0;
                    } else if (Math.abs(velocityX) >= minFlingVelocity && absVelocityY < Math.abs(velocityX)
                            && (velocityX < 0) == (deltaX < 0)) {
                        dismiss = true;
                        dismissRight = velocityX > 0;
                    }
                }
                if (dismiss) {
                    // The target is the full list width to the right or left, so the row slides
                    // completely out.
                    dismissView(downView, downPosition, dismissRight ? width : -width);
                } else if (swiping) {
                    restoreView(downView);
                }
                // Saved before reset clears swiping. A tap that never became a swipe returns
                // false, so the list still gets the UP and performs its click.
                boolean handled = swiping;
                reset();
                if (handled) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancelled swipe slides the row back instead of leaving it half moved.
                if (swiping && downView != null) {
                    restoreView(downView);
                }
                reset();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Converts the raw touch point into list coordinates and checks children in order. downView
     * stays null when no child is hit, the position is invalid or canDismiss refuses, and then the
     * whole gesture is ignored.
     */
    private void findDownView(MotionEvent event) {
        downView = null;
        downPosition = AbsListView.INVALID_POSITION;
        Rect rect = new Rect();
        int[] listPosition = new int[2];
        listView.getLocationOnScreen(listPosition);
        int x = (int) event.getRawX() - listPosition[0];
        int y = (int) event.getRawY() - listPosition[1];
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                int position = listView.getPositionForView(child);
                if (position != AbsListView.INVALID_POSITION && callbacks.canDismiss(position)) {
                    downView = child;
                    downPosition = position;
                }
                // Stops at the first row hit, even when that row may not be dismissed.
                return;
            }
        }
    }

    /**
     * Animates the row to targetX while fading it out, then reports the position; the data itself
     * is removed by the callback.
     */
    private void dismissView(final View view, final int position, int targetX) {
        view.animate().translationX(targetX).alpha(0f).setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared so a later animate() on this reused row does not
                        // fire onDismiss again.
                        view.animate().setListener(null);
                        // The row view is reused by the list, so it is put back before the data changes.
                        view.setTranslationX(0);
                        view.setAlpha(1f);
                        callbacks.onDismiss(listView, new int[]{position});
                    }
                });
    }

    private void restoreView(View view) {
        // Clearing the listener also means the end of this restore animation never calls
        // onDismiss.
        view.animate().translationX(0).alpha(1f).setDuration(ANIMATION_TIME).setListener(null);
    }

    /**
     * Recycles the tracker, which must not be touched afterwards, and clears all gesture fields so
     * the next DOWN starts fresh.
     */
    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downView = null;
        downPosition = AbsListView.INVALID_POSITION;
        swiping = false;
        downX = 0;
        downY = 0;
    }

    /**
     * Callbacks are asked on every DOWN (canDismiss) and once after each finished dismiss
     * animation (onDismiss); this listener always passes exactly one position.
     */
    public interface DismissCallbacks {
        /**
         * 这一项是否可以滑动删除
         */
        boolean canDismiss(int position);

        /**
         * 这些位置的项已被滑出, 调用者删除数据并刷新
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }
}
