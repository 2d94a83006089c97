/*
 * Binds CircleFragment's views for ButterKnife. The constructor looks up every required view by id
 * in the inflated source and assigns it to the matching fragment field. For the four
 * create/recommend containers it also installs click listeners that forward to onViewClicked.
 * Those four views are also kept in their own fields so unbind can detach their listeners after
 * clearing the fragment's references.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.antiless.support.widget.TabLayout;

public class CircleFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private CircleFragment target;

    /**
     * Held only so unbind can remove the click listener from each view.
     */
    private View viewNewCircleCallcard;
    private View viewNewCircle;
    private View viewNewCard;
    private View viewNewRecommend;


    @UiThread
    public CircleFragment_ViewBinding(final CircleFragment target, View source) {
        this.target = target;

        View view;
        target.llCallCard = Utils.findRequiredViewAsType(source, R.id.ll_call_card, "field 'llCallCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_new_circle_callcard, "field 'll_new_circle_callcard' and method 'onViewClicked'");
        // castView verifies that the found view is a LinearLayout before it is stored in the
        // fragment field.
        target.ll_new_circle_callcard = Utils.castView(view, R.id.ll_new_circle_callcard, "field 'll_new_circle_callcard'", LinearLayout.class);
        viewNewCircleCallcard = view;
        // The debouncing listener collapses rapid repeated taps into one call of onViewClicked,
        // which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_new_circle, "field 'llNewCircle' and method 'onViewClicked'");
        target.llNewCircle = Utils.castView(view, R.id.ll_new_circle, "field 'llNewCircle'", LinearLayout.class);
        viewNewCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new_card, "field 'llNewCard' and method 'onViewClicked'");
        target.llNewCard = Utils.castView(view, R.id.ll_new_card, "field 'llNewCard'", LinearLayout.class);
        viewNewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_new_recommend, "field 'llNewRecommend' and method 'onViewClicked'");
        target.llNewRecommend = Utils.castView(view, R.id.ll_new_recommend, "field 'llNewRecommend'", LinearLayout.class);
        viewNewRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_bg gets no listener here; its tap handler is set in CircleFragment.initOnclick.
        target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleFragment target = this.target;
        // A second unbind call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCallCard = null;
        target.ll_new_circle_callcard = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.llNewCircle = null;
        target.llNewCard = null;
        target.llNewRecommend = null;
        target.tv_bg = null;

        // Removing the listeners drops their captured reference to the fragment.
        viewNewCircleCallcard.setOnClickListener(null);
        viewNewCircleCallcard = null;
        viewNewCircle.setOnClickListener(null);
        viewNewCircle = null;
        viewNewCard.setOnClickListener(null);
        viewNewCard = null;
        viewNewRecommend.setOnClickListener(null);
        viewNewRecommend = null;
    }
}
