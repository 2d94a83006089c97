/*
 * Connects CorrectionResultActivity's view fields to the views in its layout and clears them
 * again. The one-argument constructor searches from the window's decor view. The two-argument one
 * finds each id under the given view, checks its class and assigns the field, failing at once if a
 * view is missing. unbind nulls every field and the stored target, so it can succeed only once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.AudioPlayView;

public class CorrectionResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private CorrectionResultActivity target;

  @UiThread
  public CorrectionResultActivity_ViewBinding(CorrectionResultActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectionResultActivity_ViewBinding(CorrectionResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted field name goes into that error message.
    target.tv_homework_subject = Utils.findRequiredViewAsType(source, R.id.tv_homework_subject, "field 'tv_homework_subject'", TextView.class);
    target.tv_commit_publish = Utils.findRequiredViewAsType(source, R.id.tv_commit_publish, "field 'tv_commit_publish'", TextView.class);
    target.tv_commit_publish_date = Utils.findRequiredViewAsType(source, R.id.tv_commit_publish_date, "field 'tv_commit_publish_date'", TextView.class);
    target.tv_homework_content = Utils.findRequiredViewAsType(source, R.id.tv_homework_content, "field 'tv_homework_content'", TextView.class);
    target.audioplay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioplay'", AudioPlayView.class);
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", AppVideoPlayer.class);
    // The id rl_correction_img is assigned to the field rv_correction_img.
    target.rv_correction_img = Utils.findRequiredViewAsType(source, R.id.rl_correction_img, "field 'rv_correction_img'", RecyclerView.class);
    target.rl_correction_evaluate = Utils.findRequiredViewAsType(source, R.id.rl_correction_evaluate, "field 'rl_correction_evaluate'", RecyclerView.class);
    target.tv_correction_role = Utils.findRequiredViewAsType(source, R.id.tv_correction_role, "field 'tv_correction_role'", TextView.class);
    target.tv_correction_date = Utils.findRequiredViewAsType(source, R.id.tv_correction_date, "field 'tv_correction_date'", TextView.class);
    target.tv_correctioner = Utils.findRequiredViewAsType(source, R.id.tv_correctioner, "field 'tv_correctioner'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.iv_evlation_img = Utils.findRequiredViewAsType(source, R.id.iv_evlation_img, "field 'iv_evlation_img'", ImageView.class);
    target.iv_evlation = Utils.findRequiredViewAsType(source, R.id.iv_evlation, "field 'iv_evlation'", ImageView.class);
    target.tv_homework_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_homework_evaluate, "field 'tv_homework_evaluate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionResultActivity target = this.target;
    // A second unbind throws IllegalStateException because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.tv_homework_subject = null;
    target.tv_commit_publish = null;
    target.tv_commit_publish_date = null;
    target.tv_homework_content = null;
    target.audioplay = null;
    target.video_player = null;
    target.rv_correction_img = null;
    target.rl_correction_evaluate = null;
    target.tv_correction_role = null;
    target.tv_correction_date = null;
    target.tv_correctioner = null;
    target.tv_evaluate = null;
    target.iv_evlation_img = null;
    target.iv_evlation = null;
    target.tv_homework_evaluate = null;
  }
}
