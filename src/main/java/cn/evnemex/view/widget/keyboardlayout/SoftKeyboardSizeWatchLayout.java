/*
 * Detects the soft keyboard opening and closing on every global layout pass. It compares the root
 * view's height with the bottom of the window's visible frame. The check runs only while the view
 * is attached, because the layout listener is added in onAttachedToWindow and removed in
 * onDetachedFromWindow. A remembered boolean makes listeners hear only changes: OnSoftPop with the
 * measured height once when the keyboard rises, and OnSoftClose once when it falls.
 */
package cn.evnemex.view.widget.keyboardlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘弹起(及其高度)和收起的布局
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    public interface OnResizeListener {
        /**
         * 软键盘弹起
         */
        void OnSoftPop(int height);

        /**
         * 软键盘收起
         */
        void OnSoftClose();
    }

    /**
     * Listeners are kept in the order they were added and are called in that order; adding the
     * same listener twice makes it fire twice.
     */
    private final List<OnResizeListener> listeners = new ArrayList<>();
    /**
     * One Rect is reused on every layout pass instead of allocating a new one each time.
     */
    private final Rect visibleRect = new Rect();
    private boolean softKeyboardPop;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View rootView = getRootView();
            rootView.getWindowVisibleDisplayFrame(visibleRect);
            int rootHeight = rootView.getHeight();
            // Before the first layout the root has no height, and skipping here avoids reading a
            // full-screen gap as an open keyboard.
            if (rootHeight <= 0) {
                return;
            }
            // The hidden height is the root height minus the visible bottom. For example, root
            // 1920 and bottom 1100 give 820, which is above 1920/4 = 480, so the keyboard counts
            // as open; a small gap such as a navigation bar stays under a quarter and counts as
            // closed.
            int keyboardHeight = rootHeight - visibleRect.bottom;
            if (keyboardHeight > rootHeight / 4) {
                if (!softKeyboardPop) {
                    softKeyboardPop = true;
                    // Looping over a copy lets a listener add listeners inside its callback
                    // without a ConcurrentModificationException.
                    for (OnResizeListener listener : new ArrayList<>(listeners)) {
                        listener.OnSoftPop(keyboardHeight);
                    }
                }
            } else if (softKeyboardPop) {
                softKeyboardPop = false;
                for (OnResizeListener listener : new ArrayList<>(listeners)) {
                    listener.OnSoftClose();
                }
            }
        }
    };

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnResizeListener(OnResizeListener listener) {
        listeners.add(listener);
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
