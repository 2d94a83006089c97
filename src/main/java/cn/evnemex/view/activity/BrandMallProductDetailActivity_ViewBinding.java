/*
 * Binds the seven product detail views from the window's decor view or a given source view, and
 * clears them on unbind. Each lookup throws, naming the field, if its id is missing or the view
 * has another type, so the layout must provide all seven. The target is dropped first on unbind,
 * which makes a second unbind throw.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class BrandMallProductDetailActivity_ViewBinding implements Unbinder {
  private BrandMallProductDetailActivity target;

  @UiThread
  public BrandMallProductDetailActivity_ViewBinding(BrandMallProductDetailActivity target) {
    // The one-argument form searches the whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMallProductDetailActivity_ViewBinding(BrandMallProductDetailActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.tvProductSummary = Utils.findRequiredViewAsType(source, R.id.tv_product_summary, "field 'tvProductSummary'", TextView.class);
    // btnCollect is looked up as a TextView, so any TextView subclass in the layout fits.
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMallProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivProduct = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvShopName = null;
    target.tvProductSummary = null;
    target.btnCollect = null;
  }
}
