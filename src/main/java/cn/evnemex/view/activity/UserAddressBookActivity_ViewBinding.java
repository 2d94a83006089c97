/*
 * Binds the address book screen's refresh recycler view field from a view tree and clears it again
 * on unbind. A binding keeps its activity until unbind and can be unbound once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class UserAddressBookActivity_ViewBinding implements Unbinder {
  private UserAddressBookActivity target;

  @UiThread
  public UserAddressBookActivity_ViewBinding(UserAddressBookActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressBookActivity_ViewBinding(UserAddressBookActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressBookActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
