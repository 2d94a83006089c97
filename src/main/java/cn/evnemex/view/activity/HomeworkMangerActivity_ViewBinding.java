/*
 * ButterKnife binding for HomeworkMangerActivity: the constructor looks up each bound view by id
 * under a root view, checks its type and assigns it to the activity field, and unbind clears those
 * fields again.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class HomeworkMangerActivity_ViewBinding implements Unbinder {
  private HomeworkMangerActivity target;

  @UiThread
  public HomeworkMangerActivity_ViewBinding(HomeworkMangerActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkMangerActivity_ViewBinding(HomeworkMangerActivity target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab_class, "field 'rvTab'", RecyclerView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_tab_subject, "field 'rvSubject'", RecyclerView.class);
    target.rv_tab_childer = Utils.findRequiredViewAsType(source, R.id.rv_tab_childer, "field 'rv_tab_childer'", RecyclerView.class);
    target.iv_add_publish = Utils.findRequiredViewAsType(source, R.id.iv_add_publish, "field 'iv_add_publish'", ImageView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkMangerActivity target = this.target;
    // A second unbind throws, because the first one sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views after unbinding.
    target.rvTab = null;
    target.rvSubject = null;
    target.rv_tab_childer = null;
    target.iv_add_publish = null;
    target.refreshRecyclerView = null;
  }
}
