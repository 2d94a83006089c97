/*
 * Binds UserPointsProductDetailActivity's refresh layout, gift image, four text fields and
 * exchange button to views by id, and resets all seven in unbind. The stored activity reference
 * both lets unbind reach those fields and records whether unbinding has already happened.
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

public class UserPointsProductDetailActivity_ViewBinding implements Unbinder {
  private UserPointsProductDetailActivity target;

  @UiThread
  public UserPointsProductDetailActivity_ViewBinding(UserPointsProductDetailActivity target) {
    // The activity window's decor view is the root for all seven lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPointsProductDetailActivity_ViewBinding(UserPointsProductDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id, or a view that is not of the given class,
    // throws immediately with the field description in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftScore = Utils.findRequiredViewAsType(source, R.id.tv_gift_score, "field 'tvGiftScore'", TextView.class);
    target.tvGiftStock = Utils.findRequiredViewAsType(source, R.id.tv_gift_stock, "field 'tvGiftStock'", TextView.class);
    target.tvGiftValidTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_validtime, "field 'tvGiftValidTime'", TextView.class);
    // The exchange button is bound as a TextView, so the view with this id only needs to be a
    // TextView or a subclass of it.
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPointsProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws instead of silently clearing
    // nothing.
    this.target = null;

    target.refreshLayout = null;
    target.ivGiftImg = null;
    target.tvGiftName = null;
    target.tvGiftScore = null;
    target.tvGiftStock = null;
    target.tvGiftValidTime = null;
    target.btnExchange = null;
  }
}
