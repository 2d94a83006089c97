/*
 * Listens to its own keyboard-size events and passes each new keyboard height to a subclass hook,
 * skipping a height equal to the last one.
 */
package cn.evnemex.view.widget.keyboardlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跟随软键盘高度的布局: 软键盘弹起时把它的高度交给子类(用来让表情面板与键盘同高)
 */
public abstract class AutoHeightLayout extends SoftKeyboardSizeWatchLayout implements SoftKeyboardSizeWatchLayout.OnResizeListener {

    private int softKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnResizeListener(this);
    }

    @Override
    public void OnSoftPop(int height) {
        // The field starts at 0, so the first pop with a real height always reaches the subclass.
        // Closing the keyboard keeps the stored height.
        if (height != softKeyboardHeight) {
            softKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    @Override
    public void OnSoftClose() {
    }

    /**
     * 软键盘高度改变
     */
    public abstract void onSoftKeyboardHeightChanged(int height);
}
