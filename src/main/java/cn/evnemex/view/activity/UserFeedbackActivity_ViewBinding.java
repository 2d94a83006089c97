/*
 * Binds the feedback screen's text field, picture previewer and submit button from a view tree and
 * sets all three back to null on unbind. A binding keeps its activity until unbind, and it can be
 * unbound once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  private UserFeedbackActivity target;

  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    // With no root given, views are looked up from the decor view, so the content layout must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or its view has another type, and the quoted field
    // name appears in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.picturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picturePreviewer'", PublishPicturePreviewer.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackActivity target = this.target;
    // target is set to null by the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are cleared so the activity no longer holds references to its views after
    // unbind.
    target.etContent = null;
    target.picturePreviewer = null;
    target.btSubmit = null;
  }
}
