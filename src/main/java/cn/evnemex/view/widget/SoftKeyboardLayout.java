/*
 * Detects the soft keyboard on each global layout by checking how much of the root view lies below
 * the window's visible frame. Only changes between closed and open are reported to the registered
 * listeners. When showFuncLayout is set, the bottom padding also grows by the keyboard height so
 * the content sits above it. The layout listener is attached while the view is in a window and
 * removed when it is detached.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.evnemex.view.widget.keyboardlayout.SoftKeyboardSizeWatchLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘弹起/收起的布局; setShowFuncLayout(true)时键盘弹起会把内容顶到键盘上方
 */
public class SoftKeyboardLayout extends FrameLayout {
    private final List<SoftKeyboardSizeWatchLayout.OnResizeListener> listeners = new ArrayList<>();
    private final Rect visibleRect = new Rect();
    private boolean softKeyboardPop;
    private boolean showFuncLayout;
    /**
     * Bottom padding from XML, read once in the constructor; padding goes back to this value when
     * the keyboard closes.
     */
    private int bottomPadding;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View rootView = getRootView();
            rootView.getWindowVisibleDisplayFrame(visibleRect);
            int rootHeight = rootView.getHeight();
            if (rootHeight <= 0) {
                return;
            }
            int keyboardHeight = rootHeight - visibleRect.bottom;
            // Counts as open when more than a quarter of the root is hidden: a root of 1920 with
            // visible bottom 1100 gives 820, which is above 480.
            if (keyboardHeight > rootHeight / 4) {
                if (!softKeyboardPop) {
                    softKeyboardPop = true;
                    if (showFuncLayout) {
                        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding + keyboardHeight);
                    }
                    // Iterates over a copy so a listener can register more listeners during the
                    // callback.
                    for (SoftKeyboardSizeWatchLayout.OnResizeListener listener : new ArrayList<>(listeners)) {
                        listener.OnSoftPop(keyboardHeight);
                    }
                }
            } else if (softKeyboardPop) {
                softKeyboardPop = false;
                if (showFuncLayout) {
                    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding);
                }
                for (SoftKeyboardSizeWatchLayout.OnResizeListener listener : new ArrayList<>(listeners)) {
                    listener.OnSoftClose();
                }
            }
        }
    };

    public SoftKeyboardLayout(Context context) {
        this(context, null);
    }

    public SoftKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomPadding = getPaddingBottom();
    }

    public void addOnResizeListener(SoftKeyboardSizeWatchLayout.OnResizeListener listener) {
        listeners.add(listener);
    }

    /**
     * 键盘弹起时是否把内容顶到键盘上方
     */
    public void setShowFuncLayout(boolean showFuncLayout) {
        this.showFuncLayout = showFuncLayout;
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
