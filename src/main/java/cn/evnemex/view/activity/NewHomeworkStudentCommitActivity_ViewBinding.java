/*
 * Looks up eighteen views by id and stores each in a field of NewHomeworkStudentCommitActivity,
 * then clears those same fields on unbind. One constructor searches from the window's decor view
 * and the other from any view it is given. Both keep the activity in one field, which unbind reads
 * and then nulls. Binding must happen after the layout is inflated, because every lookup is
 * required and a missing view throws at once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.emoji.EmojiEditText;

/**
 * Binds NewHomeworkStudentCommitActivity's view fields by id. Every view is required, so binding
 * throws if an id is missing from the layout or its view has another type.
 */
public class NewHomeworkStudentCommitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as already
   * cleared.
   */
  private NewHomeworkStudentCommitActivity target;

  @UiThread
  public NewHomeworkStudentCommitActivity_ViewBinding(NewHomeworkStudentCommitActivity target) {
    // Searches from the whole window's decor view, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHomeworkStudentCommitActivity_ViewBinding(NewHomeworkStudentCommitActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view is not the stated class; the quoted
    // string names the field in that error.
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", NestedScrollView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    // Ids and field names differ in several lines, for example delet_btn binds ivDelete, video_img
    // binds ivVideoThumb and digi_times binds digi_timer, so check the id and not the field when
    // renaming.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.ivCamer = Utils.findRequiredViewAsType(source, R.id.iv_camer, "field 'ivCamer'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    target.btn_commit_publish = Utils.findRequiredViewAsType(source, R.id.btn_commit_publish, "field 'btn_commit_publish'", TextView.class);
    target.tv_comlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tv_comlete'", TextView.class);
    target.llComplite = Utils.findRequiredViewAsType(source, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    target.container_record = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'container_record'", LinearLayout.class);
    target.container_play = Utils.findRequiredViewAsType(source, R.id.container_play, "field 'container_play'", LinearLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioPlay'", AudioPlayView.class);
    target.iv_delete_record = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'iv_delete_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before the field is nulled, so the clearing below still reaches
    // the activity.
    NewHomeworkStudentCommitActivity target = this.target;
    // A second call to unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even while the activity object
    // lives on; this list must match the constructor's fields one for one.
    target.scroll_layout = null;
    target.layoutVideo = null;
    target.ivVideoThumb = null;
    target.ivDelete = null;
    target.ivCamer = null;
    target.ivVideo = null;
    target.publishPreviewer = null;
    target.etContent = null;
    target.btn_commit_publish = null;
    target.tv_comlete = null;
    target.llComplite = null;
    target.iv_complete = null;
    target.container_record = null;
    target.container_play = null;
    target.ivVoice = null;
    target.digi_timer = null;
    target.audioPlay = null;
    target.iv_delete_record = null;
  }
}
