/*
 * A ViewPager whose paging can be switched off from outside. While interceptable is false, it
 * leaves touch events with its children. Touches that reach it are ignored only when
 * handleTouchEvent is also false.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的翻页: 图片放大后由图片处理拖动, 图片拖到边上(isInterceptable(true))时才翻页;
 * setHandleTouchEvent(false) 时翻页不处理触摸(长图自己滚动)。
 */
public class PreviewerViewPager extends ViewPager {
    private boolean interceptable = true;
    private boolean handleTouchEvent = true;

    public PreviewerViewPager(Context context) {
        super(context);
    }

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isInterceptable(boolean interceptable) {
        this.interceptable = interceptable;
    }

    public void setHandleTouchEvent(boolean handleTouchEvent) {
        this.handleTouchEvent = handleTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptable) {
            // Never intercepting lets the child page take the whole drag.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多指缩放时的触点序号可能已失效
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are dropped only when both flags are false; if either is true, ViewPager handles
        // them normally.
        if (!handleTouchEvent && !interceptable) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
