/*
 * Binds the amount field and both pay buttons from the decor view or a given view, and nulls them
 * on unbind. Each lookup throws when its id is absent or the view has another type, so the layout
 * must contain all three.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target, View source) {
    this.target = target;

    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_deposit_amount, "field 'etAmount'", EditText.class);
    target.btnPayAli = Utils.findRequiredViewAsType(source, R.id.btn_pay_ali, "field 'btnPayAli'", TextView.class);
    target.btnPayWeChat = Utils.findRequiredViewAsType(source, R.id.btn_pay_wechat, "field 'btnPayWeChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.etAmount = null;
    target.btnPayAli = null;
    target.btnPayWeChat = null;
  }
}
