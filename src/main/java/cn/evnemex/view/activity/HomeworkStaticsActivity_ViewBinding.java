/*
 * Binds the three tab RecyclerViews and the refreshing list of a HomeworkStaticsActivity to its
 * fields. Views are found under the decor view unless a root is passed in, and a missing id or a
 * view of the wrong class throws during construction. unbind() nulls the four fields and the held
 * activity.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class HomeworkStaticsActivity_ViewBinding implements Unbinder {
  private HomeworkStaticsActivity target;

  @UiThread
  public HomeworkStaticsActivity_ViewBinding(HomeworkStaticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStaticsActivity_ViewBinding(HomeworkStaticsActivity target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab_class, "field 'rvTab'", RecyclerView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_tab_subject, "field 'rvSubject'", RecyclerView.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_tab_student, "field 'rvStudent'", RecyclerView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStaticsActivity target = this.target;
    // A null target means unbind() already ran, so the repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.rvSubject = null;
    target.rvStudent = null;
    target.refreshRecyclerView = null;
  }
}
