/*
 * Attaches a drag handler to a view placed at the bottom right of a RelativeLayout. The handler
 * moves the view by translation inside its parent and leaves taps to the view's own click
 * listener. addFloatDragView creates a new FloatDragView for each view, so the gesture fields
 * below belong to that one view only.
 */
package cn.evnemex.view.widget;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 可拖动的悬浮控件: 放在父布局右下方，按住可在父布局内拖动，轻点时回调点击
 */
public class FloatDragView implements View.OnTouchListener {

    /**
     * System drag threshold in pixels, scaled for the screen density.
     */
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    /**
     * Set on the first move past touchSlop and kept until the next ACTION_DOWN, so moving back
     * near the start point still counts as dragging.
     */
    private boolean dragging;

    private FloatDragView(FragmentActivity activity) {
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * 把view直接加到parent中(右下角)，关闭时调用者从parent中移除该view即可
     */
    public static void addFloatDragView(FragmentActivity activity, RelativeLayout parent, View view,
                                        View.OnClickListener listener) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = SizeUtils.dp2px(16);
        // Right margin 16dp and bottom margin 80dp only set the starting spot; dragging is clamped
        // to the parent's full width and height.
        params.setMargins(margin, margin, margin, SizeUtils.dp2px(80));
        view.setOnClickListener(listener);
        view.setOnTouchListener(new FloatDragView(activity));
        parent.addView(view, params);
    }

    /**
     * 移动超过 touchSlop 视为拖动(消费事件，不触发点击)，否则交给控件自己的点击处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = v.getTranslationX();
                downTranslationY = v.getTranslationY();
                dragging = false;
                // Returning false lets the view's own touch handling see the down event, so its
                // pressed state and a later click still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return false;
                }
                dragging = true;
                // Clears the pressed highlight the view took on ACTION_DOWN, since this gesture
                // will not end in a click.
                v.setPressed(false);
                View parent = (View) v.getParent();
                // 限制在父布局内
                float minX = -v.getLeft();
                // For example, parent width 1080 and a view spanning left 900 to right 1040 give
                // minX -900 and maxX 40.
                float maxX = parent.getWidth() - v.getRight();
                float minY = -v.getTop();
                float maxY = parent.getHeight() - v.getBottom();
                // The new translation is the start translation plus the finger's total movement
                // since down, so it does not build up per-move error.
                v.setTranslationX(Math.max(minX, Math.min(maxX, downTranslationX + dx)));
                v.setTranslationY(Math.max(minY, Math.min(maxY, downTranslationY + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Consuming the up event after a drag keeps the view from firing its click; a
                // plain tap returns false and clicks as usual.
                return dragging;
            default:
                return false;
        }
    }
}
