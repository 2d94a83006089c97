/*
 * Connects LookedOrMyFansActivity's list field to the view with id refresh_recycler_view, found in
 * the decor view or in a given root. unbind clears the field again. A missing view fails at
 * binding time, and a second unbind throws IllegalStateException.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class LookedOrMyFansActivity_ViewBinding implements Unbinder {
  private LookedOrMyFansActivity target;

  @UiThread
  public LookedOrMyFansActivity_ViewBinding(LookedOrMyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookedOrMyFansActivity_ViewBinding(LookedOrMyFansActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookedOrMyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
