// Stand-in for ConvenientBanner 2.0; a support ViewPager whose pages come from Holders, with
// drawable page indicators and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> datas = new ArrayList<>();
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private OnItemClickListener itemClickListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (!turning || count < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, next != 0);
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicatorGroup.setPadding(pad, pad, pad, pad);
        addView(indicatorGroup, indicatorParams(PageIndicatorAlign.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /** holderCreator must create Holder instances. */
    public ConvenientBanner setPages(final CBViewHolderCreator<?> holderCreator, List<?> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        final List<Object> items = new ArrayList<>(this.datas);
        // The pager holds exactly one page per item, so in this stub a manual swipe stops at the
        // first and last page, and canLoop only lets auto-turning jump from the last page back to
        // page 0 without animation; the library's looping pager also lets swipes wrap around past
        // either end.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                @SuppressWarnings("unchecked")
                Holder<Object> holder = (Holder<Object>) holderCreator.createHolder();
                View page = holder.createView(container.getContext());
                holder.UpdateUI(container.getContext(), position, items.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** page_indicatorId[0] for the other pages, [1] for the current one. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        indicatorIds = pageIndicatorId;
        indicatorGroup.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int gap = (int) (3 * getResources().getDisplayMetrics().density);
            dot.setPadding(gap, 0, gap, 0);
            indicatorGroup.addView(dot);
        }
        selectIndicator(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        indicatorGroup.setLayoutParams(indicatorParams(align));
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * In this stub a touch on the banner does not pause turning; the library stops turning on a
     * press and starts it again when the touch ends.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        turningTime = autoTurningTime;
        turning = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private void selectIndicator(int position) {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
            ((ImageView) indicatorGroup.getChildAt(i)).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private static LayoutParams indicatorParams(PageIndicatorAlign align) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        switch (align) {
            case ALIGN_PARENT_LEFT:
                lp.addRule(ALIGN_PARENT_LEFT);
                break;
            case ALIGN_PARENT_RIGHT:
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;
            default:
                lp.addRule(CENTER_HORIZONTAL);
                break;
        }
        return lp;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }
}
