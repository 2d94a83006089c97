/*
 * Binds the refreshing list of a HomeworkStatisticsParentActivity to its field, searching the
 * decor view unless another root is passed. A missing id or a view of the wrong class throws while
 * binding. unbind() nulls the field and the held activity, and throws if called again.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class HomeworkStatisticsParentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks bindings already released.
   */
  private HomeworkStatisticsParentActivity target;

  @UiThread
  public HomeworkStatisticsParentActivity_ViewBinding(HomeworkStatisticsParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatisticsParentActivity_ViewBinding(HomeworkStatisticsParentActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStatisticsParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
