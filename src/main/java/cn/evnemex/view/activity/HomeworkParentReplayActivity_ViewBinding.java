/*
 * Sets the parent reply screen's four view fields from the layout and clears them all again in
 * unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

/**
 * Binds HomeworkParentReplayActivity's view fields by id. Every view is required, so binding
 * throws if an id is missing from the layout or its view has another type.
 */
public class HomeworkParentReplayActivity_ViewBinding implements Unbinder {
  private HomeworkParentReplayActivity target;

  @UiThread
  public HomeworkParentReplayActivity_ViewBinding(HomeworkParentReplayActivity target) {
    // Looks views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkParentReplayActivity_ViewBinding(HomeworkParentReplayActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
    // layoutCover is bound without a type check, since its field takes any View.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkParentReplayActivity target = this.target;
    // A second unbind throws, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.inputView = null;
    target.layoutComment = null;
    target.layoutCover = null;
  }
}
