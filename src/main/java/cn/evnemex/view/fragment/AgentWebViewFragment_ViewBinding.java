/*
 * Butter Knife binding for AgentWebViewFragment: the constructor looks up the required
 * LinearLayout with id layout_web_view in the given view and stores it in layoutWebView, and
 * unbind clears that field, throwing if bindings were already cleared.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class AgentWebViewFragment_ViewBinding implements Unbinder {
  private AgentWebViewFragment target;

  @UiThread
  public AgentWebViewFragment_ViewBinding(AgentWebViewFragment target, View source) {
    this.target = target;

    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layout_web_view, "field 'layoutWebView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWebView = null;
  }
}
