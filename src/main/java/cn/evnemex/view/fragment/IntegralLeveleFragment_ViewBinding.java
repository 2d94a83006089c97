/*
 * Links IntegralLeveleFragment's two bound view fields to the views with ids tv_message and
 * refresh_recycler_view inside a given root view, and sets them back to null on unbind.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class IntegralLeveleFragment_ViewBinding implements Unbinder {
  private IntegralLeveleFragment target;

  @UiThread
  public IntegralLeveleFragment_ViewBinding(IntegralLeveleFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type, or it fails with an exception that names
    // the field.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralLeveleFragment target = this.target;
    // Unbinding works once; the target reference is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.refreshRecyclerView = null;
  }
}
