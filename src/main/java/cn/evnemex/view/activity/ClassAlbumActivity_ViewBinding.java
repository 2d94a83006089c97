/*
 * Binds ClassAlbumActivity's refreshRecyclerView from the layout and clears it again on unbind.
 * The single-argument constructor searches the activity's decor view. Because target is nulled on
 * the first unbind, a second unbind throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class ClassAlbumActivity_ViewBinding implements Unbinder {
  private ClassAlbumActivity target;

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumActivity_ViewBinding(ClassAlbumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
