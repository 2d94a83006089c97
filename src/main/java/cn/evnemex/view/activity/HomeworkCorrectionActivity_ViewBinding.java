/*
 * Connects twelve views of a HomeworkCorrectionActivity layout to the activity's fields, with no
 * click handling, and clears those fields again in unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;

public class HomeworkCorrectionActivity_ViewBinding implements Unbinder {
  private HomeworkCorrectionActivity target;

  /**
   * Looks views up from the window's decor view, so the content view must be set before this runs,
   * or the first required lookup throws.
   */
  @UiThread
  public HomeworkCorrectionActivity_ViewBinding(HomeworkCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source or the view has another type. Fields
   * assigned before the failing line stay set.
   */
  @UiThread
  public HomeworkCorrectionActivity_ViewBinding(HomeworkCorrectionActivity target, View source) {
    this.target = target;

    target.tv_homework_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_homework_name_hint, "field 'tv_homework_name_hint'", TextView.class);
    target.tv_homework_time = Utils.findRequiredViewAsType(source, R.id.tv_homework_time, "field 'tv_homework_time'", TextView.class);
    target.tv_homework_content = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tv_homework_content'", TextView.class);
    target.audioplay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioplay'", AudioPlayView.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", AppVideoPlayer.class);
    target.picture_preview = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picture_preview'", RecyclerView.class);
    target.tv_correction = Utils.findRequiredViewAsType(source, R.id.tv_correction, "field 'tv_correction'", TextView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.tv_photo = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tv_photo'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // The field tv_repeace_commit is looked up under the id tv_correction_repeace_commit, so
    // renaming either side requires changing this line.
    target.tv_repeace_commit = Utils.findRequiredViewAsType(source, R.id.tv_correction_repeace_commit, "field 'tv_repeace_commit'", TextView.class);
    // The field line is bound as a TextView, so the layout's view with id line must be a TextView
    // or a subclass, or binding throws.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException. Since no listeners were attached, nulling the
   * target reference and the twelve fields is all there is to undo.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeworkCorrectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_homework_name_hint = null;
    target.tv_homework_time = null;
    target.tv_homework_content = null;
    target.audioplay = null;
    target.video_player = null;
    target.picture_preview = null;
    target.tv_correction = null;
    target.rv_img = null;
    target.tv_photo = null;
    target.tv_hint = null;
    target.tv_repeace_commit = null;
    target.line = null;
  }
}
