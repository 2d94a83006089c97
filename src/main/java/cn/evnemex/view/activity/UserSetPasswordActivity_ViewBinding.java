/*
 * Looks up the two password EditTexts in a view tree and assigns them into the activity's fields,
 * then sets them back to null on unbind. A binding can be unbound only once.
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
 * Binds the two password fields of UserSetPasswordActivity; unbind clears them.
 */
public class UserSetPasswordActivity_ViewBinding implements Unbinder {
  private UserSetPasswordActivity target;

  @UiThread
  public UserSetPasswordActivity_ViewBinding(UserSetPasswordActivity target) {
    // The one-argument form uses the activity's window decor view as the search root, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetPasswordActivity_ViewBinding(UserSetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not an EditText, and the
    // quoted field name goes into that error message.
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    target.etUserPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_user_password_again, "field 'etUserPasswordAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetPasswordActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPassword = null;
    target.etUserPasswordAgain = null;
  }
}
