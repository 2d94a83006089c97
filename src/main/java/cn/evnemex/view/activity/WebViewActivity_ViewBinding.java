/*
 * Connects WebViewActivity's annotated fields and its right-menu click handler to views in the
 * layout, and unbind undoes each link. The constructor must run after the activity's content view
 * is set, because every lookup is required and fails when a view is missing or has another type.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.SoftKeyboardLayout;
import cn.evnemex.view.widget.TitleBar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view7f090279;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.soft_keyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.layoutWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'layoutWebContainer'", FrameLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_right_menu, "method 'onClickRightMenu'");
    // Kept so unbind can remove the listener set on it.
    view7f090279 = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClickRightMenu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRightMenu(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references.
    target.softKeyboardLayout = null;
    target.toolbar = null;
    target.layoutWebContainer = null;
    target.iv_back = null;
    target.iv_close = null;
    target.rl_back = null;

    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
