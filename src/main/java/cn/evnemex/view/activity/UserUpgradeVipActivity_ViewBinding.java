/*
 * Assigns the six views the upgrade screen uses by id from a view tree, and sets them back to null
 * on unbind: the refresh layout, two summary texts, the feature and package containers, and the
 * upgrade button. Each lookup must find its id with the declared type or construction fails, so
 * the activity's layout must contain all six.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class UserUpgradeVipActivity_ViewBinding implements Unbinder {
  private UserUpgradeVipActivity target;

  @UiThread
  public UserUpgradeVipActivity_ViewBinding(UserUpgradeVipActivity target) {
    // The decor view is the search root, so this runs only after the activity's content view has
    // been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserUpgradeVipActivity_ViewBinding(UserUpgradeVipActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_summary_title, "field 'tvSummaryTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_vip_summary, "field 'tvSummary'", TextView.class);
    target.layoutFunction = Utils.findRequiredViewAsType(source, R.id.layout_vip_function, "field 'layoutFunction'", LinearLayout.class);
    target.layoutPackage = Utils.findRequiredViewAsType(source, R.id.layout_vip_package, "field 'layoutPackage'", LinearLayout.class);
    // btnUpgrade is typed as TextView, so the view with this id must be a TextView or a subclass
    // of it.
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btn_upgrade_vip, "field 'btnUpgrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserUpgradeVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind fails at the check above instead
    // of clearing twice.
    this.target = null;

    target.refreshLayout = null;
    target.tvSummaryTitle = null;
    target.tvSummary = null;
    target.layoutFunction = null;
    target.layoutPackage = null;
    target.btnUpgrade = null;
  }
}
