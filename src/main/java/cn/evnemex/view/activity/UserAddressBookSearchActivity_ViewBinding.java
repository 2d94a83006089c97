/*
 * Binds the search screen's refresh recycler view and search view fields from a view tree and sets
 * both back to null on unbind. A binding keeps its activity until unbind, and it can be unbound
 * once.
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

public class UserAddressBookSearchActivity_ViewBinding implements Unbinder {
  private UserAddressBookSearchActivity target;

  @UiThread
  public UserAddressBookSearchActivity_ViewBinding(UserAddressBookSearchActivity target) {
    // With no root given, the decor view is searched, so the content layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressBookSearchActivity_ViewBinding(UserAddressBookSearchActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // field description names the field in that error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressBookSearchActivity target = this.target;
    // The first unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    // Both fields are cleared so the activity no longer holds views after unbind.
    target.searchView = null;
  }
}
