/*
 * Binds the recycler_view view of TemperatureMeasuredFragment's layout to its recyclerView field,
 * and clears that field on unbind.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class TemperatureMeasuredFragment_ViewBinding implements Unbinder {
  private TemperatureMeasuredFragment target;

  @UiThread
  public TemperatureMeasuredFragment_ViewBinding(TemperatureMeasuredFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no recycler_view or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureMeasuredFragment target = this.target;
    // Works once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
