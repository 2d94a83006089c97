/*
 * Lets callers switch off vertical scrolling on a LinearLayoutManager; horizontal scrolling is
 * left unchanged.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以禁止竖向滚动的LinearLayoutManager(列表放在ScrollView中时用)
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean mCanVerticalScroll = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setmCanVerticalScroll(boolean canVerticalScroll) {
        mCanVerticalScroll = canVerticalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the flag and the orientation must allow it, so a horizontal manager never scrolls
        // vertically.
        return mCanVerticalScroll && super.canScrollVertically();
    }
}
