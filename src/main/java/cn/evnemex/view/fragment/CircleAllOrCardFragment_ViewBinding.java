/*
 * Assigns four views from CircleAllOrCardFragment's layout to its fields when constructed: a cover
 * view, the comment input, the refreshable list and a message text. unbind nulls them again. It
 * drops its target first, so a repeated unbind throws IllegalStateException.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentVoiceView;

/**
 * Binds CircleAllOrCardFragment's four views from its inflated layout. None has a click listener, so
 * unbind only clears the fields.
 */
public class CircleAllOrCardFragment_ViewBinding implements Unbinder {
  private CircleAllOrCardFragment target;

  @UiThread
  public CircleAllOrCardFragment_ViewBinding(CircleAllOrCardFragment target, View source) {
    this.target = target;

    // layoutCover is taken as a plain View without a type check. The other three lookups must
    // match the named class or ButterKnife throws.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    // The field inputView is read from the id comment_input, so the two names differ.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAllOrCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCover = null;
    target.inputView = null;
    target.refreshRecyclerView = null;
    target.tvMessage = null;
  }
}
