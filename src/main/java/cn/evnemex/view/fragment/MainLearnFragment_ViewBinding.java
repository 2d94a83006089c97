/*
 * Assigns MainLearnFragment's refresh layout, banner and three ClickGroupView sections from the
 * inflated layout to its fields. unbind nulls all five after dropping the target, so a repeated
 * unbind throws IllegalStateException.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.ClickGroupView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainLearnFragment_ViewBinding implements Unbinder {
  private MainLearnFragment target;

  @UiThread
  public MainLearnFragment_ViewBinding(MainLearnFragment target, View source) {
    this.target = target;

    // The refresh layout comes from the id refresh. Every lookup is type-checked, and a missing or
    // mistyped view throws with the quoted field name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The three ClickGroupView fields are read from ids that share their names.
    target.layoutHdkt = Utils.findRequiredViewAsType(source, R.id.layout_hdkt, "field 'layoutHdkt'", ClickGroupView.class);
    target.layoutXxfx = Utils.findRequiredViewAsType(source, R.id.layout_xxfx, "field 'layoutXxfx'", ClickGroupView.class);
    target.layoutBrandMall = Utils.findRequiredViewAsType(source, R.id.layout_brand_mall, "field 'layoutBrandMall'", ClickGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLearnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.layoutHdkt = null;
    target.layoutXxfx = null;
    target.layoutBrandMall = null;
  }
}
