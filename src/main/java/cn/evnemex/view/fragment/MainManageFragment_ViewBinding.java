/*
 * Stores MainManageFragment's refresh layout, function grid, pending-items list and empty text in
 * its fields. unbind nulls them after dropping the target, so a repeated unbind throws
 * IllegalStateException.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the fragment only between construction and the first unbind.
 */
public class MainManageFragment_ViewBinding implements Unbinder {
  private MainManageFragment target;

  @UiThread
  public MainManageFragment_ViewBinding(MainManageFragment target, View source) {
    this.target = target;

    // Each lookup is type-checked; a missing id or another view class throws with the quoted field
    // name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvManageFunction = Utils.findRequiredViewAsType(source, R.id.rv_manage_function, "field 'rvManageFunction'", RecyclerView.class);
    target.rvBacklog = Utils.findRequiredViewAsType(source, R.id.rv_backlog, "field 'rvBacklog'", RecyclerView.class);
    target.tvBacklogEmpty = Utils.findRequiredViewAsType(source, R.id.tv_backlog_empty, "field 'tvBacklogEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvManageFunction = null;
    target.rvBacklog = null;
    target.tvBacklogEmpty = null;
  }
}
