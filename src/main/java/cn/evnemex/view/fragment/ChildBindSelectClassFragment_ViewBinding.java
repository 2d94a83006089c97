/*
 * Looks up the department path text and the RefreshRecyclerView of ChildBindSelectClassFragment by
 * id and assigns them to its fields. unbind nulls both fields and drops the target, so a second
 * unbind throws.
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
 * Binds ChildBindSelectClassFragment's path text and department list; unbind clears them.
 */
public class ChildBindSelectClassFragment_ViewBinding implements Unbinder {
  private ChildBindSelectClassFragment target;

  @UiThread
  public ChildBindSelectClassFragment_ViewBinding(ChildBindSelectClassFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes ButterKnife throw, naming the field from the
    // quoted text.
    target.tvDepartPath = Utils.findRequiredViewAsType(source, R.id.tv_depart_path, "field 'tvDepartPath'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildBindSelectClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepartPath = null;
    target.refreshRecyclerView = null;
  }
}
