/*
 * Makes a LinearLayout act as one button. It intercepts every touch, so children never receive
 * one, tracks the pressed state itself and fires a click only when the finger lifts while still
 * inside. On press it asks its parent not to intercept and tells the listener through
 * interceptParentTouchEvent(true); it releases both on up or cancel.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 整体点击的控件组: 子控件不单独响应触摸, 按下时通知外层不要拦截(如下拉刷新), 抬起时恢复并回调点击
 */
public class ClickGroupView extends LinearLayout {
    private ClickListener clickListener;

    public ClickGroupView(Context context) {
        this(context, null);
    }

    public ClickGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so every gesture, from DOWN onward, goes to this view's onTouchEvent
        // instead of the children.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                interceptParent(true);
                // Returning true on DOWN is what makes the later MOVE, UP and CANCEL arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view cancels the press, as with a plain button.
                if (!pointInView(event.getX(), event.getY())) {
                    setPressed(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Read before setPressed(false) clears it. A press already cancelled by a MOVE
                // outside gives no click, even if the finger comes back.
                boolean inside = isPressed() && pointInView(event.getX(), event.getY());
                setPressed(false);
                interceptParent(false);
                if (inside) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                interceptParent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (clickListener != null) {
            clickListener.onClick(this);
            // With a listener set, the click counts as handled whatever super returned.
            return true;
        }
        return handled;
    }

    private boolean pointInView(float x, float y) {
        // Coordinates are relative to this view, so the bounds run from 0 up to width and height,
        // exclusive.
        return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
    }

    private void interceptParent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (clickListener != null) {
            clickListener.interceptParentTouchEvent(disallowIntercept);
        }
    }

    public interface ClickListener {
        void onClick(View view);

        /**
         * @param disallowIntercept true 按下开始, false 手势结束
         */
        void interceptParentTouchEvent(boolean disallowIntercept);
    }
}
