/*
 * Finds the RefreshRecyclerView with id refresh_recycler_view under the source view, stores it in
 * the activity's field, and clears that field on unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class ChatConversationListActivity_ViewBinding implements Unbinder {
  private ChatConversationListActivity target;

  @UiThread
  public ChatConversationListActivity_ViewBinding(ChatConversationListActivity target) {
    // Uses the decor view as root, so setContentView must have run first or the required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatConversationListActivity_ViewBinding(ChatConversationListActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationListActivity target = this.target;
    // The target reference is cleared before the field, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
