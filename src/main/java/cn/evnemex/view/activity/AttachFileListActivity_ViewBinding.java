/*
 * Binds the activity's recyclerView field from its window's decor view, or from a given source
 * view, and clears it again on unbind. The one-argument constructor delegates to the two-argument
 * one, and unbind may run only once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class AttachFileListActivity_ViewBinding implements Unbinder {
  private AttachFileListActivity target;

  @UiThread
  public AttachFileListActivity_ViewBinding(AttachFileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttachFileListActivity_ViewBinding(AttachFileListActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or the view is not a RecyclerView; the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachFileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
