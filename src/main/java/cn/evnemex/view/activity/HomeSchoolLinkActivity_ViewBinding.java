/*
 * Binds the refresh list view from the activity's view tree into the activity field, and nulls it
 * again on unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class HomeSchoolLinkActivity_ViewBinding implements Unbinder {
  private HomeSchoolLinkActivity target;

  @UiThread
  public HomeSchoolLinkActivity_ViewBinding(HomeSchoolLinkActivity target) {
    // Uses the window's decor view as the lookup root, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSchoolLinkActivity_ViewBinding(HomeSchoolLinkActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSchoolLinkActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws because target was already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
