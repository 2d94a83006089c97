/*
 * The constructors look up four views under the given root by id and assign them to the activity's
 * fields. Each lookup is required: a missing id or a view of another type makes construction fail,
 * so the content view must already be set. The one-argument constructor searches the window's
 * decor view. unbind may run once; a second call throws because the target reference is already
 * null.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

/**
 * Binds InviteFamilyActivity's phone, code and relation views; unbind clears them.
 */
public class InviteFamilyActivity_ViewBinding implements Unbinder {
  private InviteFamilyActivity target;

  @UiThread
  public InviteFamilyActivity_ViewBinding(InviteFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFamilyActivity_ViewBinding(InviteFamilyActivity target, View source) {
    this.target = target;

    // The quoted field name is what appears in the failure message when this view cannot be bound.
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etPhoneVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etPhoneVCode'", EditText.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    target.rgRelation = Utils.findRequiredViewAsType(source, R.id.rg_relation, "field 'rgRelation'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFamilyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etPhoneVCode = null;
    target.tvGetSmsCode = null;
    target.rgRelation = null;
  }
}
