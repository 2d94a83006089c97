/*
 * Binds MessageNotifyDetailActivity's attachment container and attachment list fields to views
 * found under the window's decor view or a given root, and sets both back to null in unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class MessageNotifyDetailActivity_ViewBinding implements Unbinder {
  private MessageNotifyDetailActivity target;

  @UiThread
  public MessageNotifyDetailActivity_ViewBinding(MessageNotifyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotifyDetailActivity_ViewBinding(MessageNotifyDetailActivity target,
      View source) {
    this.target = target;

    // Binding throws if either id is missing or its view has another type, so the layout must
    // contain both views.
    target.layoutFiles = Utils.findRequiredViewAsType(source, R.id.layout_files, "field 'layoutFiles'", LinearLayout.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.layoutFiles = null;
    target.lvFiles = null;
  }
}
