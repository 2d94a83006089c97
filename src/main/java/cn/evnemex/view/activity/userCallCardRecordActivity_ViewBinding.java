/*
 * Attaches userCallCardRecordActivity's three annotated view fields to views found in its layout,
 * and unbind clears them again. Each lookup is required, so the layout must contain all three ids
 * when the activity builds this binding.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.UserCommentVoiceView;

public class userCallCardRecordActivity_ViewBinding implements Unbinder {
  private userCallCardRecordActivity target;

  @UiThread
  public userCallCardRecordActivity_ViewBinding(userCallCardRecordActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public userCallCardRecordActivity_ViewBinding(userCallCardRecordActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // The cover is bound as a plain View, so no type check applies to it.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    userCallCardRecordActivity target = this.target;
    // Calling unbind twice throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.inputView = null;
    target.layoutCover = null;
  }
}
