/*
 * Looks up the homework detail screen's list, two text views, a cover view and a voice comment
 * input in the given root view and stores them in the activity's fields. unbind later nulls the
 * same five fields, and a second unbind throws.
 */
package cn.evnemex.view.activity;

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
 * Binds NewHomeworkDetailActivity's view fields by id. Every view is required, so binding
 * throws if an id is missing from the layout or its view has another type.
 */
public class NewHomeworkDetailActivity_ViewBinding implements Unbinder {
  private NewHomeworkDetailActivity target;

  @UiThread
  public NewHomeworkDetailActivity_ViewBinding(NewHomeworkDetailActivity target) {
    // Searches the whole window, so call this only after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHomeworkDetailActivity_ViewBinding(NewHomeworkDetailActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // layoutCover is fetched with findRequiredView and not cast, so any View type passes for this
    // id, though the id must still exist.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
    // The comment_input id is stored as inputView and must be a UserCommentVoiceView.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.tv_answer = null;
    target.tv_commit = null;
    target.layoutCover = null;
    target.inputView = null;
  }
}
