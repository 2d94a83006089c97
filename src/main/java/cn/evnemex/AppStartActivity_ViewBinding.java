/*
 * Looks up the two views that AppStartActivity declares with @BindView and assigns them to its
 * fields, failing through Utils.findRequiredViewAsType if either id is absent or has the wrong
 * type; unbind sets the fields back to null.
 */
package cn.evnemex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.view.widget.CountDownView;

public class AppStartActivity_ViewBinding implements Unbinder {
  private AppStartActivity target;

  @UiThread
  public AppStartActivity_ViewBinding(AppStartActivity target) {
    // Without an explicit root view, both lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppStartActivity_ViewBinding(AppStartActivity target, View source) {
    this.target = target;

    target.countDownView = Utils.findRequiredViewAsType(source, R.id.count_down_progress, "field 'countDownView'", CountDownView.class);
    target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome_img, "field 'ivWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppStartActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownView = null;
    target.ivWelcome = null;
  }
}
