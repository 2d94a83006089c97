/*
 * Binds the tab list and the refreshable card grid of StaticsChildCardActivity onto its fields,
 * and nulls them on unbind. Without a source view, the window's decor view is searched;
 * findRequiredViewAsType throws if an id is absent or the view has another type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class StaticsChildCardActivity_ViewBinding implements Unbinder {
  private StaticsChildCardActivity target;

  @UiThread
  public StaticsChildCardActivity_ViewBinding(StaticsChildCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaticsChildCardActivity_ViewBinding(StaticsChildCardActivity target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaticsChildCardActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.refreshRecyclerView = null;
  }
}
