/*
 * Binds the refreshable list of StaticsTimeActivity onto its field and clears it on unbind. The
 * one-argument constructor uses the window's decor view, and a missing or mistyped view makes
 * findRequiredViewAsType throw.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class StaticsTimeActivity_ViewBinding implements Unbinder {
  private StaticsTimeActivity target;

  @UiThread
  public StaticsTimeActivity_ViewBinding(StaticsTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaticsTimeActivity_ViewBinding(StaticsTimeActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticsTimeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
