/*
 * Binds the balance text, the amount field and the withdraw button into the withdrawal screen by
 * id, and sets them back to null on unbind. Every id is required, and a second unbind throws.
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

public class UserWithdrawCashActivity_ViewBinding implements Unbinder {
  private UserWithdrawCashActivity target;

  @UiThread
  public UserWithdrawCashActivity_ViewBinding(UserWithdrawCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWithdrawCashActivity_ViewBinding(UserWithdrawCashActivity target, View source) {
    this.target = target;

    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'tvBalance'", TextView.class);
    // Typed as EditText to match the field the activity reads and trims on click.
    target.etWithdrawCash = Utils.findRequiredViewAsType(source, R.id.et_withdraw_cash, "field 'etWithdrawCash'", EditText.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWithdrawCashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later unbind call hits the check above.
    this.target = null;

    target.tvBalance = null;
    target.etWithdrawCash = null;
    target.btnWithdraw = null;
  }
}
