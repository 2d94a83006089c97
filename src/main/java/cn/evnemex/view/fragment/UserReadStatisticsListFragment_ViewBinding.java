/*
 * Binds the fragment's refresh list field to the view with that id under the given root, and
 * clears the field again on unbind.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class UserReadStatisticsListFragment_ViewBinding implements Unbinder {
  private UserReadStatisticsListFragment target;

  @UiThread
  public UserReadStatisticsListFragment_ViewBinding(UserReadStatisticsListFragment target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReadStatisticsListFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of quietly nulling the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
