/*
 * Looks up the old, new and repeat password inputs by id and stores them in
 * UserModifyPasswordActivity's fields. It keeps the activity so that unbind can reset those fields
 * exactly once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

/**
 * Binds the three password fields of UserModifyPasswordActivity; unbind clears them.
 */
public class UserModifyPasswordActivity_ViewBinding implements Unbinder {
  private UserModifyPasswordActivity target;

  @UiThread
  public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target, View source) {
    this.target = target;

    // Throws with the quoted field description if the id is missing or is not an EditText, so a
    // successful bind leaves no null field.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    target.etUserPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_user_password_again, "field 'etUserPasswordAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserModifyPasswordActivity target = this.target;
    // Target is nulled before the fields, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etUserPassword = null;
    target.etUserPasswordAgain = null;
  }
}
