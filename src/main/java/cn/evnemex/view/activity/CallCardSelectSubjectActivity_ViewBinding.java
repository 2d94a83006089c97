/*
 * Binds the activity's rvTab RecyclerView and flContainer FrameLayout by id when constructed, and
 * clears both fields again on unbind, following the ButterKnife Unbinder contract.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class CallCardSelectSubjectActivity_ViewBinding implements Unbinder {
  private CallCardSelectSubjectActivity target;

  @UiThread
  public CallCardSelectSubjectActivity_ViewBinding(CallCardSelectSubjectActivity target) {
    // Searches from the window's decor view, so the content layout must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallCardSelectSubjectActivity_ViewBinding(CallCardSelectSubjectActivity target,
      View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallCardSelectSubjectActivity target = this.target;
    // A second unbind fails fast here. The target is dropped before the fields, so each binding is
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.flContainer = null;
  }
}
