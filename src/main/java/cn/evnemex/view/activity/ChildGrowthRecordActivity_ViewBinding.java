/*
 * Binds refreshRecyclerView from the decor view or a given view and clears it on unbind. The
 * lookup throws if the id is missing or the view is not a RefreshRecyclerView.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class ChildGrowthRecordActivity_ViewBinding implements Unbinder {
  private ChildGrowthRecordActivity target;

  @UiThread
  public ChildGrowthRecordActivity_ViewBinding(ChildGrowthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildGrowthRecordActivity_ViewBinding(ChildGrowthRecordActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildGrowthRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails at once.
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
