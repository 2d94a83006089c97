/*
 * Binds the single refreshing list of a HomeworkStatisticsActivity, found under the decor view
 * unless a root view is given; a missing id or a view of the wrong class throws. unbind() nulls
 * that field and the held activity, and a second call throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class HomeworkStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the field later; null after unbinding.
   */
  private HomeworkStatisticsActivity target;

  @UiThread
  public HomeworkStatisticsActivity_ViewBinding(HomeworkStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkStatisticsActivity_ViewBinding(HomeworkStatisticsActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
