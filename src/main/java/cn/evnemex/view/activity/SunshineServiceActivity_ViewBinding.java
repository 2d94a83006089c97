/*
 * Butter Knife binding that fills SunshineServiceActivity's searchView and refreshRecyclerView
 * fields from a view tree. unbind nulls them again.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.SearchView;

public class SunshineServiceActivity_ViewBinding implements Unbinder {
  private SunshineServiceActivity target;

  @UiThread
  public SunshineServiceActivity_ViewBinding(SunshineServiceActivity target) {
    // The window's decor view is the source, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SunshineServiceActivity_ViewBinding(SunshineServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and puts the
    // quoted field name in the message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunshineServiceActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.refreshRecyclerView = null;
  }
}
