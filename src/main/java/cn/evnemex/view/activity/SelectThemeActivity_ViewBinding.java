/*
 * Binds the three views the theme-selection screen needs (tab container, tab list and refreshable
 * list) onto fields of SelectThemeActivity, and clears them again on unbind. The one-argument
 * constructor searches the window's decor view. Utils.findRequiredViewAsType throws when an id is
 * absent or the view has another type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class SelectThemeActivity_ViewBinding implements Unbinder {
  private SelectThemeActivity target;

  @UiThread
  public SelectThemeActivity_ViewBinding(SelectThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectThemeActivity_ViewBinding(SelectThemeActivity target, View source) {
    this.target = target;

    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tab = null;
    target.rvTab = null;
    target.refreshRecyclerView = null;
  }
}
