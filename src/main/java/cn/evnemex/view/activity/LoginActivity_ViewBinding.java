/*
 * Connects LoginActivity's view fields to the views in its layout by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form searches any given root view. Each lookup is required, and the string passed
 * with it names the field for the error raised when the view is missing or of the wrong class.
 * unbind may run only once, because a second call finds target already cleared and throws
 * IllegalStateException.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;
import cn.evnemex.R;
import cn.evnemex.view.widget.SoftKeyboardLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // statusBar is a plain View, so it uses the untyped lookup, while the other fields are cast to
    // their declared types.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvAppBrief = Utils.findRequiredViewAsType(source, R.id.tv_app_brief, "field 'tvAppBrief'", TextView.class);
    target.tvAppAgreement = Utils.findRequiredViewAsType(source, R.id.tv_app_agreement, "field 'tvAppAgreement'", TextView.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.softkeyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.layoutAppLogo = Utils.findRequiredViewAsType(source, R.id.layout_app_logo, "field 'layoutAppLogo'", LinearLayout.class);
    target.layoutLoginContent = Utils.findRequiredViewAsType(source, R.id.layout_login_content, "field 'layoutLoginContent'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checkBox'", SmoothCheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.statusBar = null;
    target.tvAppBrief = null;
    target.tvAppAgreement = null;
    target.softKeyboardLayout = null;
    target.layoutAppLogo = null;
    target.layoutLoginContent = null;
    target.checkBox = null;
    target.etPhone = null;
    target.etPassword = null;
  }
}
