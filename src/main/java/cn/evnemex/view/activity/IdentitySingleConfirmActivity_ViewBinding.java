/*
 * Looks up the identity label and the user list in IdentitySingleConfirmActivity's layout by id,
 * casts them and assigns them to its fields. unbind nulls those fields again. No click listeners
 * are bound here, so unbind only clears references, and a second call throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class IdentitySingleConfirmActivity_ViewBinding implements Unbinder {
  private IdentitySingleConfirmActivity target;

  @UiThread
  public IdentitySingleConfirmActivity_ViewBinding(IdentitySingleConfirmActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentitySingleConfirmActivity_ViewBinding(IdentitySingleConfirmActivity target,
      View source) {
    this.target = target;

    target.tvIdentityType = Utils.findRequiredViewAsType(source, R.id.tv_identity_type, "field 'tvIdentityType'", TextView.class);
    target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentitySingleConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdentityType = null;
    target.lvUser = null;
  }
}
