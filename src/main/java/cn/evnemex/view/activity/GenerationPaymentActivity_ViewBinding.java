/*
 * Assigns GenerationPaymentActivity's five view fields by looking each id up under a root view,
 * and unbind sets them back to null. Each lookup is required, so binding fails if a view is
 * missing or has another type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class GenerationPaymentActivity_ViewBinding implements Unbinder {
  private GenerationPaymentActivity target;

  @UiThread
  public GenerationPaymentActivity_ViewBinding(GenerationPaymentActivity target) {
    // The one-argument form uses the window's decor view as the root, so it only works once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerationPaymentActivity_ViewBinding(GenerationPaymentActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message when the id is missing or the view
    // has the wrong type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvLoadResult = Utils.findRequiredViewAsType(source, R.id.tv_load_result, "field 'tvLoadResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerationPaymentActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding keeps no reference to the activity.
    this.target = null;

    target.etSearch = null;
    target.btnSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvLoadResult = null;
  }
}
