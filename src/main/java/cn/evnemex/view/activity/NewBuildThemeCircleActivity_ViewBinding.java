/*
 * Connects the topic screen's five view fields to the views with matching ids under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root. findRequiredViewAsType fails with the given field description if a view is missing or
 * has the wrong type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.antiless.support.widget.TabLayout;

public class NewBuildThemeCircleActivity_ViewBinding implements Unbinder {
  private NewBuildThemeCircleActivity target;

  @UiThread
  public NewBuildThemeCircleActivity_ViewBinding(NewBuildThemeCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBuildThemeCircleActivity_ViewBinding(NewBuildThemeCircleActivity target, View source) {
    this.target = target;

    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tv_new_circle = Utils.findRequiredViewAsType(source, R.id.tv_new_circle, "field 'tv_new_circle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBuildThemeCircleActivity target = this.target;
    // A binding can be cleared once: target is nulled, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.tv_new_circle = null;
    target.tvName = null;
  }
}
