/*
 * Finds the single refresh recycler view by id for UserPointsProductActivity and clears it again
 * in unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class UserPointsProductActivity_ViewBinding implements Unbinder {
  private UserPointsProductActivity target;

  @UiThread
  public UserPointsProductActivity_ViewBinding(UserPointsProductActivity target) {
    // The search defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointsProductActivity_ViewBinding(UserPointsProductActivity target, View source) {
    this.target = target;

    // Throws at bind time, naming the field, if the id is missing or the view is not a
    // RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPointsProductActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
