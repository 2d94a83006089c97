/*
 * Turns AppBarLayout scroll offsets into a fully-collapsed flag and a 0–255 alpha, and passes both
 * to the single abstract callback.
 */
package cn.evnemex.view.adapter;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout折叠监听: 完全折叠时通知显示标题, 同时给出折叠程度对应的透明度(0-255)
 */
public abstract class AppBarLayoutOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        // With range 300 and offset 150, alpha is 38250 / 300 = 127. A zero range gives 0 and
        // avoids division by zero.
        int alpha = range > 0 ? Math.min(255, offset * 255 / range) : 0;
        // Counts as collapsed only when the range is positive and the offset has reached it.
        onAppBarLayoutVisibility(range > 0 && offset >= range, alpha);
    }

    /**
     * @param visibility   是否已完全折叠
     * @param offsetAlpha  折叠程度, 0展开 - 255折叠
     */
    public abstract void onAppBarLayoutVisibility(boolean visibility, int offsetAlpha);
}
