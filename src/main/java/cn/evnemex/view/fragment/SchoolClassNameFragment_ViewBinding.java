/*
 * Attaches SchoolClassNameFragment's class list and submit button from the inflated layout, and
 * the constructor fails if either id is missing. Unbind clears its stored target before nulling
 * both fields, so a second call throws IllegalStateException instead of touching the fragment
 * again.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class SchoolClassNameFragment_ViewBinding implements Unbinder {
  private SchoolClassNameFragment target;

  @UiThread
  public SchoolClassNameFragment_ViewBinding(SchoolClassNameFragment target, View source) {
    this.target = target;

    target.rvClassName = Utils.findRequiredViewAsType(source, R.id.rv_class_name, "field 'rvClassName'", RecyclerView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolClassNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassName = null;
    target.btSubmit = null;
  }
}
