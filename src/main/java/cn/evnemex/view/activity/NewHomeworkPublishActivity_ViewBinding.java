/*
 * Binds the homework publish screen's 80 view fields by id from a given root and nulls the same 80
 * on unbind. Beside the ids without a suffix there is a parallel set ending in _copy, which has
 * its own previewer and audio player types, and a block of switches, labels and buttons. Binding
 * stops at the first missing or mistyped view, so fields after it stay unset. unbind may run only
 * once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.publishview.PublishPicturePreviewerCopy;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.AudioPlayViewCopy;
import cn.evnemex.view.widget.CustomerEnjoyView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.NoScrollListView;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.TitleBar;
import cn.evnemex.view.widget.emoji.EmojiEditText;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Binds NewHomeworkPublishActivity's view fields by id. Every view is required, so binding
 * throws if an id is missing from the layout or its view has another type.
 */
public class NewHomeworkPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null, a second unbind throws.
   */
  private NewHomeworkPublishActivity target;

  @UiThread
  public NewHomeworkPublishActivity_ViewBinding(NewHomeworkPublishActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHomeworkPublishActivity_ViewBinding(NewHomeworkPublishActivity target, View source) {
    this.target = target;

    // The string argument names the field in the failure message; the class argument is the type
    // the view is cast to.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    // This previewer is PublishPicturePreviewer, while picture_preview_copy below must be
    // PublishPicturePreviewerCopy; swapping the two ids in the layout makes the cast fail.
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    // lvFiles and lvVoices are both NoScrollListView lists under separate ids.
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", NoScrollListView.class);
    target.lvVoices = Utils.findRequiredViewAsType(source, R.id.lv_voices, "field 'lvVoices'", NoScrollListView.class);
    // ivCamer and ivVideo are plain ImageViews; no click handling is attached here.
    target.ivCamer = Utils.findRequiredViewAsType(source, R.id.iv_camer, "field 'ivCamer'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    // video_img binds to ivVideoThumb and delet_btn to ivDelete; the field names do not follow the
    // ids.
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    // containerRecord, containerPlay and llComplite must be LinearLayout, so changing one to
    // another container in the layout breaks binding.
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.containerPlay = Utils.findRequiredViewAsType(source, R.id.container_play, "field 'containerPlay'", LinearLayout.class);
    target.llComplite = Utils.findRequiredViewAsType(source, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    target.iv_delete_record = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'iv_delete_record'", ImageView.class);
    // digi_times is stored as digi_timer, and digi_times_copy below fills digi_timer_copy; both
    // must be DigitalTimer.
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
    // ll_support_call_card is stored as ll_container.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_support_call_card, "field 'll_container'", LinearLayout.class);
    // ll_commit_root and llSelect are LinearLayouts looked up like the rest; no lookup depends on
    // another.
    target.ll_commit_root = Utils.findRequiredViewAsType(source, R.id.ll_commit_root, "field 'll_commit_root'", LinearLayout.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    target.tv_comlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tv_comlete'", TextView.class);
    // audioPlay must be AudioPlayView, while audioplay_copy below needs the separate
    // AudioPlayViewCopy class.
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioPlay'", AudioPlayView.class);
    // From here most ids end in _copy and pair with a view bound above. Each pair is looked up on
    // its own, so both members must exist in the layout.
    target.digi_timer_copy = Utils.findRequiredViewAsType(source, R.id.digi_times_copy, "field 'digi_timer_copy'", DigitalTimer.class);
    // edit_answer is a plain EditText, unlike etContent, which must be EmojiEditText.
    target.edit_answer = Utils.findRequiredViewAsType(source, R.id.edit_answer, "field 'edit_answer'", EditText.class);
    target.iv_camer_copy = Utils.findRequiredViewAsType(source, R.id.iv_camer_copy, "field 'iv_camer_copy'", ImageView.class);
    target.iv_video_copy = Utils.findRequiredViewAsType(source, R.id.iv_video_copy, "field 'iv_video_copy'", ImageView.class);
    target.ivVideoThumbCopy = Utils.findRequiredViewAsType(source, R.id.video_img_copy, "field 'ivVideoThumbCopy'", ImageView.class);
    target.layoutVideoCopy = Utils.findRequiredViewAsType(source, R.id.layout_video_copy, "field 'layoutVideoCopy'", FrameLayout.class);
    target.iv_voice_copy = Utils.findRequiredViewAsType(source, R.id.iv_voice_copy, "field 'iv_voice_copy'", ImageView.class);
    target.llCompliteCopy = Utils.findRequiredViewAsType(source, R.id.ll_complite_copy, "field 'llCompliteCopy'", LinearLayout.class);
    target.audioplay_copy = Utils.findRequiredViewAsType(source, R.id.audioplay_copy, "field 'audioplay_copy'", AudioPlayViewCopy.class);
    target.containerRecordCopy = Utils.findRequiredViewAsType(source, R.id.container_record_copy, "field 'containerRecordCopy'", LinearLayout.class);
    target.iv_delete_record_copy = Utils.findRequiredViewAsType(source, R.id.iv_delete_record_copy, "field 'iv_delete_record_copy'", ImageView.class);
    target.ivDeleteCopy = Utils.findRequiredViewAsType(source, R.id.delet_btn_copy, "field 'ivDeleteCopy'", ImageView.class);
    target.picture_preview_copy = Utils.findRequiredViewAsType(source, R.id.picture_preview_copy, "field 'picture_preview_copy'", PublishPicturePreviewerCopy.class);
    // lvFilesCopy repeats the NoScrollListView type of lvFiles under its own id.
    target.lvFilesCopy = Utils.findRequiredViewAsType(source, R.id.lv_files_copy, "field 'lvFilesCopy'", NoScrollListView.class);
    target.iv_add_file_copy = Utils.findRequiredViewAsType(source, R.id.iv_add_file_copy, "field 'iv_add_file_copy'", ImageView.class);
    // The enjoy_view_copy input goes to inputView2 and enjoy_view further down goes to inputView;
    // both must be CustomerEnjoyView.
    target.inputView2 = Utils.findRequiredViewAsType(source, R.id.enjoy_view_copy, "field 'inputView2'", CustomerEnjoyView.class);
    // Three hint labels under their own ids; hint_nine and tv_hint_ten are bound further down.
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.hint2, "field 'hint2'", TextView.class);
    target.hint_eight = Utils.findRequiredViewAsType(source, R.id.hint_eight, "field 'hint_eight'", TextView.class);
    // spinner_subject must be the third-party MaterialSpinner class declared in the layout.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    // rlDate, rl_commit_num and rl_answers_item must be RelativeLayout, while
    // ll_homework_anwers_item right after must be LinearLayout.
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    // scroll_layout must be the support-library NestedScrollView.
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", NestedScrollView.class);
    target.rl_commit_num = Utils.findRequiredViewAsType(source, R.id.rl_commit_num, "field 'rl_commit_num'", RelativeLayout.class);
    target.rl_answers_item = Utils.findRequiredViewAsType(source, R.id.rl_answers_item, "field 'rl_answers_item'", RelativeLayout.class);
    target.ll_homework_anwers_item = Utils.findRequiredViewAsType(source, R.id.ll_homework_anwers_item, "field 'll_homework_anwers_item'", LinearLayout.class);
    target.tv_feedback_num = Utils.findRequiredViewAsType(source, R.id.tv_feedback_num, "field 'tv_feedback_num'", TextView.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    // rv_link_user, not refresh_recycler_view, supplies refreshRecyclerView on this screen.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_link_user, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // ck_box_all must be a CheckBox or a subclass of it.
    target.ck_box_all = Utils.findRequiredViewAsType(source, R.id.ck_box_all, "field 'ck_box_all'", CheckBox.class);
    // Both publish buttons are bound as TextView, so any TextView subclass in the layout, such as
    // Button, also passes the cast.
    target.btn_save_publish = Utils.findRequiredViewAsType(source, R.id.btn_save_publish, "field 'btn_save_publish'", TextView.class);
    target.btn_commit_publish = Utils.findRequiredViewAsType(source, R.id.btn_commit_publish, "field 'btn_commit_publish'", TextView.class);
    // Five Switch widgets follow. Each must be android.widget.Switch or a subclass, so a
    // support-library SwitchCompat would fail the cast.
    target.sw_is_commit = Utils.findRequiredViewAsType(source, R.id.sw_is_commit, "field 'sw_is_commit'", Switch.class);
    target.sw_take_effect = Utils.findRequiredViewAsType(source, R.id.sw_take_effect, "field 'sw_take_effect'", Switch.class);
    target.sw_visible = Utils.findRequiredViewAsType(source, R.id.sw_visible, "field 'sw_visible'", Switch.class);
    // sw_is_comment and sw_is_anwers end the switch group; all five are cleared in the same order
    // in unbind.
    target.sw_is_comment = Utils.findRequiredViewAsType(source, R.id.sw_is_comment, "field 'sw_is_comment'", Switch.class);
    target.sw_is_anwers = Utils.findRequiredViewAsType(source, R.id.sw_is_anwers, "field 'sw_is_anwers'", Switch.class);
    // rl_pigai is another RelativeLayout, so changing its container type in the layout breaks the
    // cast.
    target.rl_pigai = Utils.findRequiredViewAsType(source, R.id.rl_pigai, "field 'rl_pigai'", RelativeLayout.class);
    target.tv_correct_way = Utils.findRequiredViewAsType(source, R.id.tv_correct_way, "field 'tv_correct_way'", TextView.class);
    // rgoup is bound as a RadioGroup; none of its child buttons has a field of its own here.
    target.rgoup = Utils.findRequiredViewAsType(source, R.id.rgoup, "field 'rgoup'", RadioGroup.class);
    target.tv_feedback_date = Utils.findRequiredViewAsType(source, R.id.tv_feedback_date, "field 'tv_feedback_date'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    // Seven title labels, title_one to title_seven, each bound separately.
    target.title_one = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'title_one'", TextView.class);
    target.title_two = Utils.findRequiredViewAsType(source, R.id.title_two, "field 'title_two'", TextView.class);
    target.title_three = Utils.findRequiredViewAsType(source, R.id.title_three, "field 'title_three'", TextView.class);
    target.title_four = Utils.findRequiredViewAsType(source, R.id.title_four, "field 'title_four'", TextView.class);
    target.title_five = Utils.findRequiredViewAsType(source, R.id.title_five, "field 'title_five'", TextView.class);
    target.title_six = Utils.findRequiredViewAsType(source, R.id.title_six, "field 'title_six'", TextView.class);
    target.title_seven = Utils.findRequiredViewAsType(source, R.id.title_seven, "field 'title_seven'", TextView.class);
    target.tv_hint_ten = Utils.findRequiredViewAsType(source, R.id.tv_hint_ten, "field 'tv_hint_ten'", TextView.class);
    // tv_line is bound as a TextView, so the layout element with this id must be one.
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.tv_effect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tv_effect'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    // hint_nine follows hint_eight from further up; each label is still a separate required
    // lookup.
    target.hint_nine = Utils.findRequiredViewAsType(source, R.id.hint_nine, "field 'hint_nine'", TextView.class);
    target.tv_look_way = Utils.findRequiredViewAsType(source, R.id.tv_look_way, "field 'tv_look_way'", TextView.class);
    target.tv_view_class = Utils.findRequiredViewAsType(source, R.id.tv_view_class, "field 'tv_view_class'", TextView.class);
    // The last lookup; if any earlier one throws, this field and the rest are never assigned.
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeworkPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the check above rejects any later call.
    this.target = null;

    // Nulls all 80 fields in binding order, dropping the activity's view references. A field added
    // to the constructor needs its own line here, or it keeps its view after unbind.
    target.toolbar = null;
    target.etContent = null;
    target.publishPreviewer = null;
    target.lvFiles = null;
    target.lvVoices = null;
    target.ivCamer = null;
    target.ivVideo = null;
    target.layoutVideo = null;
    target.ivVideoThumb = null;
    target.ivDelete = null;
    target.ivVoice = null;
    target.containerRecord = null;
    target.containerPlay = null;
    target.llComplite = null;
    target.iv_delete_record = null;
    target.digi_timer = null;
    target.ivAddFile = null;
    target.ll_container = null;
    target.ll_commit_root = null;
    target.llSelect = null;
    target.iv_complete = null;
    target.tv_comlete = null;
    target.audioPlay = null;
    target.digi_timer_copy = null;
    target.edit_answer = null;
    target.iv_camer_copy = null;
    target.iv_video_copy = null;
    target.ivVideoThumbCopy = null;
    target.layoutVideoCopy = null;
    target.iv_voice_copy = null;
    target.llCompliteCopy = null;
    target.audioplay_copy = null;
    target.containerRecordCopy = null;
    target.iv_delete_record_copy = null;
    target.ivDeleteCopy = null;
    target.picture_preview_copy = null;
    target.lvFilesCopy = null;
    target.iv_add_file_copy = null;
    target.inputView2 = null;
    target.hint = null;
    target.hint2 = null;
    target.hint_eight = null;
    target.typeSpinner = null;
    target.tv_times = null;
    target.rlDate = null;
    target.scroll_layout = null;
    target.rl_commit_num = null;
    target.rl_answers_item = null;
    target.ll_homework_anwers_item = null;
    target.tv_feedback_num = null;
    target.llFile = null;
    target.refreshRecyclerView = null;
    target.ck_box_all = null;
    target.btn_save_publish = null;
    target.btn_commit_publish = null;
    target.sw_is_commit = null;
    target.sw_take_effect = null;
    target.sw_visible = null;
    target.sw_is_comment = null;
    target.sw_is_anwers = null;
    target.rl_pigai = null;
    target.tv_correct_way = null;
    target.rgoup = null;
    target.tv_feedback_date = null;
    target.inputView = null;
    target.title_one = null;
    target.title_two = null;
    target.title_three = null;
    target.title_four = null;
    target.title_five = null;
    target.title_six = null;
    target.title_seven = null;
    target.tv_hint_ten = null;
    target.tv_line = null;
    target.tv_effect = null;
    target.tv_comments = null;
    target.hint_nine = null;
    target.tv_look_way = null;
    target.tv_view_class = null;
    target.tv_hint = null;
  }
}
