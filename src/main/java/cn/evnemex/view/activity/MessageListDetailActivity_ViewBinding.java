/*
 * Connects the tv_content text view in the activity's layout to
 * MessageListDetailActivity.tv_content, and clears that field on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class MessageListDetailActivity_ViewBinding implements Unbinder {
  private MessageListDetailActivity target;

  @UiThread
  public MessageListDetailActivity_ViewBinding(MessageListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListDetailActivity_ViewBinding(MessageListDetailActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListDetailActivity target = this.target;
    // A second unbind call throws because the first one nulled target, so unbinding may happen
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
