/*
 * Connects UserCollectionActivity's tab layout and view pager fields to their views by id, and
 * releases them in unbind.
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

public class UserCollectionActivity_ViewBinding implements Unbinder {
  private UserCollectionActivity target;

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
    // The window's decor view is the search root for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class; a missing id or a wrong type raises an
    // error that quotes the field description.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectionActivity target = this.target;
    // Guards against unbinding twice: target is nulled first, so a repeat call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
