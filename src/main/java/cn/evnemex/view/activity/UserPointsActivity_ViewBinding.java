/*
 * Attaches UserPointsActivity's refresh layout, balance text, tab layout and view pager to the
 * views with matching ids, and releases them in unbind. The binding keeps the activity reference
 * until unbind so it can clear the four fields and refuse a second unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserPointsActivity_ViewBinding implements Unbinder {
  private UserPointsActivity target;

  @UiThread
  public UserPointsActivity_ViewBinding(UserPointsActivity target) {
    // The decor view of the activity's window is the search root when none is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointsActivity_ViewBinding(UserPointsActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of a different class throws right away,
    // with the quoted field description in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvUserPoints = Utils.findRequiredViewAsType(source, R.id.tv_user_points, "field 'tvUserPoints'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call finds null and throws.
    this.target = null;

    target.refreshLayout = null;
    target.tvUserPoints = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
