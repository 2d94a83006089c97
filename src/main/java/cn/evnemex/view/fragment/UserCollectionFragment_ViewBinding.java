/*
 * Binds the refresh_recycler_view view onto UserCollectionFragment's field and clears it again on
 * unbind. findRequiredViewAsType fails if the view is missing or has another type.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class UserCollectionFragment_ViewBinding implements Unbinder {
  private UserCollectionFragment target;

  @UiThread
  public UserCollectionFragment_ViewBinding(UserCollectionFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectionFragment target = this.target;
    // A second unbind throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
