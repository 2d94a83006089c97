/*
 * Stores the message text and the RefreshRecyclerView of IntegralScoreSortFragment in its fields.
 * unbind nulls both fields after dropping the target.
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

/**
 * Holds the fragment only until unbind; a null target marks the bindings as already cleared.
 */
public class IntegralScoreSortFragment_ViewBinding implements Unbinder {
  private IntegralScoreSortFragment target;

  @UiThread
  public IntegralScoreSortFragment_ViewBinding(IntegralScoreSortFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes ButterKnife throw, naming the quoted field.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralScoreSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.refreshRecyclerView = null;
  }
}
