/*
 * Binds the tab layout, pager, root layout and divider of ConcernFragment by id from the inflated
 * view. unbind nulls those same four fields and throws if called a second time.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.antiless.support.widget.TabLayout;

/**
 * 我的关注
 */

public class ConcernFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a repeated unbind is detected.
     */
    private ConcernFragment target;

    @UiThread
    public ConcernFragment_ViewBinding(ConcernFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
        // The divider is stored as a plain View, so no cast check is made for it.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ConcernFragment target = this.target;
        // A second unbind call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.rlRoot = null;
        target.v_line = null;
    }
}
