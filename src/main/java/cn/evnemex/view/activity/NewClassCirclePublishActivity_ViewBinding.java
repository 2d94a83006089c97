/*
 * Connects the publish screen's layout views to the activity's fields and nulls those same fields
 * on unbind. The two-argument constructor does the work, and the one-argument form passes it the
 * window's decor view, so the content view must be set first. Binding and unbinding share one
 * target reference. unbind clears that reference before the views, so a repeat call fails.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.CustomerEnjoyView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.NoScrollListView;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.TitleBar;
import cn.evnemex.view.widget.emoji.EmojiEditText;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Binds NewClassCirclePublishActivity's 39 view fields by id. Every view is required, so binding throws
 * if an id is missing from the layout. The screen sets its own click listeners.
 */
public class NewClassCirclePublishActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; once it is null, the bindings count as cleared.
   */
  private NewClassCirclePublishActivity target;

  @UiThread
  public NewClassCirclePublishActivity_ViewBinding(NewClassCirclePublishActivity target) {
    // The decor view is the search root, so ids anywhere in the window can be found, not only
    // those in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewClassCirclePublishActivity_ViewBinding(NewClassCirclePublishActivity target, View source) {
    this.target = target;

    // The third argument only names the field in the exception message raised when a lookup fails.
    // The class argument is the type the found view is cast to.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    // Several ids differ from their field names (edit_content to etContent, delet_btn to ivDelete,
    // video_img to ivVideoThumb). Rename ids and fields together here; matching by name will not
    // work.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EmojiEditText.class);
    // The lookups are independent, and their order only decides which missing or mistyped view is
    // reported first. The first failure stops binding and leaves every later field unset.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delet_btn, "field 'ivDelete'", ImageView.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    target.publishPreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPreviewer'", PublishPicturePreviewer.class);
    target.themeDesc = Utils.findRequiredViewAsType(source, R.id.theme_desc, "field 'themeDesc'", TextView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.theme_title, "field 'themeTitle'", TextView.class);
    target.themeIcover = Utils.findRequiredViewAsType(source, R.id.theme_icover, "field 'themeIcover'", ImageView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
    // The enjoy_view id is stored in the inputView field.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.enjoy_view, "field 'inputView'", CustomerEnjoyView.class);
    target.ivCamer = Utils.findRequiredViewAsType(source, R.id.iv_camer, "field 'ivCamer'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivAddFile = Utils.findRequiredViewAsType(source, R.id.iv_add_file, "field 'ivAddFile'", ImageView.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    target.llComplite = Utils.findRequiredViewAsType(source, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.audioPlay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioPlay'", AudioPlayView.class);
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.containerPlay = Utils.findRequiredViewAsType(source, R.id.container_play, "field 'containerPlay'", LinearLayout.class);
    // The id is digi_times, plural, while the field is digi_timer.
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.tv_comlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tv_comlete'", TextView.class);
    target.iv_delete_record = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'iv_delete_record'", ImageView.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    target.btn_commit_card = Utils.findRequiredViewAsType(source, R.id.btn_commit_card, "field 'btn_commit_card'", Button.class);
    // ll_support_call_card is bound under the field name ll_container.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_support_call_card, "field 'll_container'", LinearLayout.class);
    // This list comes from rv_link_user, not refresh_recycler_view as on the other screens, but it
    // must still be a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_link_user, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.lvFiles = Utils.findRequiredViewAsType(source, R.id.lv_files, "field 'lvFiles'", NoScrollListView.class);
    target.rgoup = Utils.findRequiredViewAsType(source, R.id.rgoup, "field 'rgoup'", RadioGroup.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.ll_call_card = Utils.findRequiredViewAsType(source, R.id.ll_call_card, "field 'll_call_card'", LinearLayout.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    // scroll_layout must be the support-library NestedScrollView; a plain ScrollView fails the
    // cast.
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", NestedScrollView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.ck_box_all = Utils.findRequiredViewAsType(source, R.id.ck_box_all, "field 'ck_box_all'", CheckBox.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    // The subject spinner is the third-party MaterialSpinner type, so the layout must declare that
    // exact class under spinner_subject.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClassCirclePublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later call.
    this.target = null;

    // Nulls the fields in the order they were bound, dropping the activity's view references. Each
    // field added to the constructor needs a matching line here, or it keeps its view after
    // unbind.
    target.toolbar = null;
    target.etContent = null;
    target.ivDelete = null;
    target.ivVideoThumb = null;
    target.publishPreviewer = null;
    target.themeDesc = null;
    target.themeTitle = null;
    target.themeIcover = null;
    target.layoutVideo = null;
    target.hint = null;
    target.ll_theme = null;
    target.inputView = null;
    target.ivCamer = null;
    target.ivVideo = null;
    target.ivAddFile = null;
    target.llFile = null;
    target.llComplite = null;
    target.ivVoice = null;
    target.audioPlay = null;
    target.containerRecord = null;
    target.containerPlay = null;
    target.digi_timer = null;
    target.tv_comlete = null;
    target.iv_delete_record = null;
    target.iv_complete = null;
    target.btn_commit_card = null;
    target.ll_container = null;
    target.refreshRecyclerView = null;
    target.lvFiles = null;
    target.rgoup = null;
    target.tv_hint = null;
    target.ll_call_card = null;
    target.tv_times = null;
    target.scroll_layout = null;
    target.llSelect = null;
    target.tvSelectAll = null;
    target.ck_box_all = null;
    target.ll_all = null;
    target.typeSpinner = null;
  }
}
