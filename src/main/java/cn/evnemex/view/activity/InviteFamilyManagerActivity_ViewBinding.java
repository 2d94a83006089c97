/*
 * Connects the refresh list view in the activity's layout to
 * InviteFamilyManagerActivity.refreshRecyclerView, and clears that field again on unbind. The
 * one-argument constructor looks the view up under the window's decor view, so the layout must
 * already be set before binding.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

/**
 * Binds InviteFamilyManagerActivity's invitation list; unbind clears it.
 */
public class InviteFamilyManagerActivity_ViewBinding implements Unbinder {
  private InviteFamilyManagerActivity target;

  @UiThread
  public InviteFamilyManagerActivity_ViewBinding(InviteFamilyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFamilyManagerActivity_ViewBinding(InviteFamilyManagerActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFamilyManagerActivity target = this.target;
    // A second unbind call throws here because the first one already nulled target, so unbinding
    // may happen only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
