/*
 * Binds four required views under a root view onto fields of AccessControlStatisticsActivity, then
 * clears them again through the ButterKnife Unbinder contract. The one-argument constructor uses
 * the window's decor view as that root. unbind may run only once per binding, and a second call
 * throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccessControlStatisticsActivity_ViewBinding implements Unbinder {
  private AccessControlStatisticsActivity target;

  @UiThread
  public AccessControlStatisticsActivity_ViewBinding(AccessControlStatisticsActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessControlStatisticsActivity_ViewBinding(AccessControlStatisticsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent or the view has another type, and the quoted
    // field name goes into that error message.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessControlStatisticsActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind hit this exception rather than
    // null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
  }
}
