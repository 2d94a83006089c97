/*
 * Binds the shop screen's eleven annotated view fields by looking up each id in the given root
 * view and checking it against the field's type. The single-argument constructor searches the
 * activity's decor view. unbind clears every field once and refuses a second call. Each field here
 * must match a view in the shop detail layout, because findRequiredViewAsType expects the id to
 * exist with that type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.TitleBar;

import net.qiujuer.genius.ui.widget.Button;

public class BrandMallShopActivity_ViewBinding implements Unbinder {
  private BrandMallShopActivity target;

  @UiThread
  public BrandMallShopActivity_ViewBinding(BrandMallShopActivity target) {
    // The decor view is only a useful root after the activity has set its content view, so binding
    // has to happen after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallShopActivity_ViewBinding(BrandMallShopActivity target, View source) {
    this.target = target;

    // The string argument names the field. It is only used to describe a lookup that fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivHeadView = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadView'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.ivUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivUserHeader'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_isfollow, "field 'tvIsFollow'", TextView.class);
    target.btFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btFollow'", Button.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallShopActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws instead of
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are set to null, so the activity must not touch these views after
    // unbinding.
    target.titleBar = null;
    target.ivHeadView = null;
    target.appBarLayout = null;
    target.ivUserHeader = null;
    target.tvShopName = null;
    target.ivLevel = null;
    target.tvFollowCount = null;
    target.tvIsFollow = null;
    target.btFollow = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
