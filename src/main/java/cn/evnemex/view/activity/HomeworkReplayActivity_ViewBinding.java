/*
 * Binds six views of a HomeworkReplayActivity to its fields and later clears them. The
 * one-argument constructor searches the window's decor view, and the two-argument form searches
 * any root passed in. Each required lookup throws if the id is not under the root, and each typed
 * lookup also throws if the view is not of the requested class. unbind() may succeed only once: it
 * drops the held activity and nulls every field it set.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class HomeworkReplayActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the same activity; null means the bindings were already
   * cleared.
   */
  private HomeworkReplayActivity target;

  @UiThread
  public HomeworkReplayActivity_ViewBinding(HomeworkReplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkReplayActivity_ViewBinding(HomeworkReplayActivity target, View source) {
    this.target = target;

    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentedGroup'", SegmentedGroup.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentInputView.class);
    // Fetched untyped, so layoutCover can be any View.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkReplayActivity target = this.target;
    // A second unbind() fails here before touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroup = null;
    target.refreshRecyclerView = null;
    target.inputView = null;
    target.layoutCover = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
