/*
 * Binds IntegralScoreActivity's tab layout and view pager from its layout, and clears them again
 * on unbind. Binding must happen after the content view exists, because each lookup is required
 * and fails when the view is missing or of another type. unbind may be called only once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.antiless.support.widget.TabLayout;

public class IntegralScoreActivity_ViewBinding implements Unbinder {
  private IntegralScoreActivity target;

  @UiThread
  public IntegralScoreActivity_ViewBinding(IntegralScoreActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralScoreActivity_ViewBinding(IntegralScoreActivity target, View source) {
    this.target = target;

    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralScoreActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTab = null;
    target.viewPager = null;
  }
}
