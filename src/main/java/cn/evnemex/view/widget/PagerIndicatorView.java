/*
 * Draws one dot per ViewPager page in a centered horizontal row. setupViewPager builds the dots
 * from the adapter's count and registers a page listener that calls selectDot. selectDot gives the
 * matching dot the focused image and every other dot the plain image.
 */
package cn.evnemex.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evnemex.R;

import com.blankj.utilcode.util.SizeUtils;

/**
 * ViewPager的页码圆点, 当前页的圆点高亮
 */
public class PagerIndicatorView extends LinearLayout {

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 按ViewPager的页数建圆点并跟随翻页; 需要先给ViewPager设置Adapter
     */
    public void setupViewPager(ViewPager viewPager) {
        // Removes dots from any earlier setup; the dot count is fixed here and does not follow
        // later adapter changes.
        removeAllViews();
        // Without an adapter, no dots are made and selectDot has nothing to update.
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        int size = SizeUtils.dp2px(8);
        int margin = SizeUtils.dp2px(4);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        selectDot(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            // A position outside 0 to count-1 leaves every dot unfocused.
            dot.setImageResource(i == position ? R.drawable.ic_page_indicator_focused : R.drawable.ic_page_indicator);
        }
    }
}
