/*
 * Finds the product list view by its id in the activity's window and stores it in the activity's
 * refreshRecyclerView field; unbind clears that field again. findRequiredViewAsType expects the
 * view to exist and have the named type, so the layout must contain a RefreshRecyclerView with
 * this id.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class BrandMallProductTypeSearchActivity_ViewBinding implements Unbinder {
  private BrandMallProductTypeSearchActivity target;

  @UiThread
  public BrandMallProductTypeSearchActivity_ViewBinding(
      BrandMallProductTypeSearchActivity target) {
    // Uses the window's decor view as the root to search, so binding needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductTypeSearchActivity_ViewBinding(BrandMallProductTypeSearchActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductTypeSearchActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
