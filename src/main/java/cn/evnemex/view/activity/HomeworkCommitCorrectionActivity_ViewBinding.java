/*
 * Connects the views of a HomeworkCommitCorrectionActivity layout to that activity's fields, and
 * sends clicks on twenty of them to its single onViewClicked method. The constructor looks up each
 * view under a root view and stores it on the target. For each clickable view, it also keeps the
 * view in a private field so that unbind can remove the listener later. Because all twenty
 * listeners call the same handler, onViewClicked has to tell them apart by the clicked view it
 * receives. unbind may run once per instance: it nulls every target field, then detaches and
 * forgets each kept view.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewerCopy;
import cn.evnemex.view.widget.AudioPlayView;
import cn.evnemex.view.widget.DigitalTimer;
import cn.evnemex.view.widget.TitleBar;

public class HomeworkCommitCorrectionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and a null value here is how unbind
   * detects that it is being called a second time.
   */
  private HomeworkCommitCorrectionActivity target;

  /**
   * Each of these twenty fields holds one clickable view found by the constructor and is kept only
   * so unbind can clear that view's listener. The constructor assigns them in the same order as
   * they are declared here, and unbind clears them in that order too.
   */
  private View view2131297512;

  private View view2131296687;

  private View view2131296817;

  private View view2131296811;

  private View view2131297486;

  private View view2131296993;

  private View view2131296994;

  private View view2131297068;

  private View view2131297190;

  private View view2131297072;

  private View view2131297207;

  private View view2131297205;

  private View view2131297182;

  private View view2131297181;

  private View view2131297275;

  private View view2131297817;

  private View view2131296509;

  private View view2131296765;

  private View view2131296710;

  private View view2131296960;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise none of the required ids are found, and the first lookup in the two-argument
   * constructor throws.
   */
  @UiThread
  public HomeworkCommitCorrectionActivity_ViewBinding(HomeworkCommitCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root, which must contain every listed id with the expected view type.
   * A missing id or a wrong type makes the Butter Knife lookup throw, and its message quotes the
   * description string. Binding then stops partway, with the fields assigned before that point
   * already set on the target.
   */
  @UiThread
  public HomeworkCommitCorrectionActivity_ViewBinding(final HomeworkCommitCorrectionActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found first, then cast into its target field,
    // then stored for unbind, then given its listener.
    View view;
    target.tv_homework_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_homework_name_hint, "field 'tv_homework_name_hint'", TextView.class);
    target.audioplay = Utils.findRequiredViewAsType(source, R.id.audioplay, "field 'audioplay'", AudioPlayView.class);
    target.picture_preview = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'picture_preview'", RecyclerView.class);
    // For a view that is both a field and a click target, findRequiredView and castView are called
    // separately. This keeps the untyped View in hand for storing and attaching the listener,
    // whereas findRequiredViewAsType returns only the cast value.
    view = Utils.findRequiredView(source, R.id.tv_correction, "field 'tv_correction' and method 'onViewClicked'");
    target.tv_correction = Utils.castView(view, R.id.tv_correction, "field 'tv_correction'", TextView.class);
    view2131297512 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick. doClick
    // forwards the clicked view so that onViewClicked can branch on which one it was.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camer, "field 'iv_camer' and method 'onViewClicked'");
    target.iv_camer = Utils.castView(view, R.id.iv_camer, "field 'iv_camer'", ImageView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'iv_video' and method 'onViewClicked'");
    target.iv_video = Utils.castView(view, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are not clicked are bound in one step with findRequiredViewAsType and get no
    // stored copy, so unbind only nulls their target fields.
    target.ItemText_private = Utils.findRequiredViewAsType(source, R.id.ItemText_private, "field 'ItemText_private'", TextView.class);
    target.tv_publick = Utils.findRequiredViewAsType(source, R.id.tv_publick, "field 'tv_publick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_look, "field 'tv_comment_look' and method 'onViewClicked'");
    target.tv_comment_look = Utils.castView(view, R.id.tv_comment_look, "field 'tv_comment_look'", TextView.class);
    view2131297486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two CheckBox fields are bound without listeners, so taps here reach onViewClicked only
    // through the ll_private and ll_publick LinearLayouts bound below.
    target.mycheck_publick = Utils.findRequiredViewAsType(source, R.id.mycheck_publick, "field 'mycheck_publick'", CheckBox.class);
    target.mycheck_private = Utils.findRequiredViewAsType(source, R.id.mycheck_private, "field 'mycheck_private'", CheckBox.class);
    // The five iv_ image fields are bound in the order five, one, two, three, four. The order has
    // no effect, since each lookup is independent of the others.
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_private, "field 'llPrivate' and method 'onViewClicked'");
    target.llPrivate = Utils.castView(view, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publick, "field 'llPublick' and method 'onViewClicked'");
    target.llPublick = Utils.castView(view, R.id.ll_publick, "field 'llPublick'", LinearLayout.class);
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mycheckOne is a click target itself, and so is its rl_one RelativeLayout. A tap on either
    // one calls onViewClicked, with a different clicked view in each case.
    view = Utils.findRequiredView(source, R.id.mycheck_one, "field 'mycheckOne' and method 'onViewClicked'");
    target.mycheckOne = Utils.castView(view, R.id.mycheck_one, "field 'mycheckOne'", ImageView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_one, "field 'rlOne' and method 'onViewClicked'");
    target.rlOne = Utils.castView(view, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like mycheckOne, mycheckTwo and its rl_two RelativeLayout both get listeners.
    view = Utils.findRequiredView(source, R.id.mycheck_two, "field 'mycheckTwo' and method 'onViewClicked'");
    target.mycheckTwo = Utils.castView(view, R.id.mycheck_two, "field 'mycheckTwo'", ImageView.class);
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onViewClicked'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    view2131297207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on, the mycheck images get no listener. For items three to five, clicks reach
    // onViewClicked only through rl_three, rl_four and rl_five.
    target.mycheckThree = Utils.findRequiredViewAsType(source, R.id.mycheck_three, "field 'mycheckThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onViewClicked'");
    target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    view2131297205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mycheckFour = Utils.findRequiredViewAsType(source, R.id.mycheck_four, "field 'mycheckFour'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_four, "field 'rlFour' and method 'onViewClicked'");
    target.rlFour = Utils.castView(view, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mycheckFive = Utils.findRequiredViewAsType(source, R.id.mycheck_five, "field 'mycheckFive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_five, "field 'rlFive' and method 'onViewClicked'");
    target.rlFive = Utils.castView(view, R.id.rl_five, "field 'rlFive'", RelativeLayout.class);
    view2131297181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvCommentContent and etContent are plain fields. Any reading of the entered text happens in
    // the activity, not here.
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_video, "field 'selectVideo' and method 'onViewClicked'");
    target.selectVideo = Utils.castView(view, R.id.select_video, "field 'selectVideo'", ImageView.class);
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field ivVideoThumb is looked up under the id video_img. The id decides which view is
    // found, and the field name appears only in the error description, so a rename on either side
    // must update this line.
    view = Utils.findRequiredView(source, R.id.video_img, "field 'ivVideoThumb' and method 'onViewClicked'");
    target.ivVideoThumb = Utils.castView(view, R.id.video_img, "field 'ivVideoThumb'", ImageView.class);
    view2131297817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // deletBtn, iv_play and ivDeleteRecord below follow the same four-step pattern. Each is stored
    // in its own view field, which unbind later clears.
    view = Utils.findRequiredView(source, R.id.delet_btn, "field 'deletBtn' and method 'onViewClicked'");
    target.deletBtn = Utils.castView(view, R.id.delet_btn, "field 'deletBtn'", ImageView.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_record, "field 'ivDeleteRecord' and method 'onViewClicked'");
    target.ivDeleteRecord = Utils.castView(view, R.id.iv_delete_record, "field 'ivDeleteRecord'", ImageView.class);
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field digi_timer is bound from the id digi_times. A type other than DigitalTimer at that
    // id makes the cast fail.
    target.digi_timer = Utils.findRequiredViewAsType(source, R.id.digi_times, "field 'digi_timer'", DigitalTimer.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    target.tvComlete = Utils.findRequiredViewAsType(source, R.id.tv_comlete, "field 'tvComlete'", TextView.class);
    // llComplite is the last clickable view. Its stored field is the final one that unbind
    // detaches.
    view = Utils.findRequiredView(source, R.id.ll_complite, "field 'llComplite' and method 'onViewClicked'");
    target.llComplite = Utils.castView(view, R.id.ll_complite, "field 'llComplite'", LinearLayout.class);
    view2131296960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last three views are plain fields with no listener, so they add nothing to the
    // stored-view list.
    target.containerRecord = Utils.findRequiredViewAsType(source, R.id.container_record, "field 'containerRecord'", LinearLayout.class);
    target.picture_preview_copy = Utils.findRequiredViewAsType(source, R.id.picture_preview_copy, "field 'picture_preview_copy'", PublishPicturePreviewerCopy.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
  }

  /**
   * May be called only once per instance: the first call clears target, and a second call throws
   * IllegalStateException. Target fields are nulled first, then each stored view loses its
   * listener. Listener removal goes through the kept view fields, not the target's fields, because
   * those fields have just been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeworkCommitCorrectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means that even a call that fails partway still
    // counts as done, so a retry throws instead of running again.
    this.target = null;

    target.tv_homework_name_hint = null;
    target.audioplay = null;
    target.picture_preview = null;
    target.tv_correction = null;
    target.iv_camer = null;
    target.iv_voice = null;
    target.iv_video = null;
    target.ItemText_private = null;
    target.tv_publick = null;
    target.tv_comment_look = null;
    target.mycheck_publick = null;
    target.mycheck_private = null;
    target.iv_five = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.toolbar = null;
    target.llPrivate = null;
    target.llPublick = null;
    target.mycheckOne = null;
    target.rlOne = null;
    target.mycheckTwo = null;
    target.rlTwo = null;
    target.mycheckThree = null;
    target.rlThree = null;
    target.mycheckFour = null;
    target.rlFour = null;
    target.mycheckFive = null;
    target.rlFive = null;
    target.tvCommentContent = null;
    target.etContent = null;
    target.selectVideo = null;
    target.ivVideoThumb = null;
    target.deletBtn = null;
    target.iv_play = null;
    target.ivDeleteRecord = null;
    target.digi_timer = null;
    target.tvTimes = null;
    target.seekBar = null;
    target.ivComplete = null;
    target.tvComlete = null;
    target.llComplite = null;
    target.containerRecord = null;
    target.picture_preview_copy = null;
    target.layoutVideo = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    // Nulling the field drops this object's reference to the view.
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131297486.setOnClickListener(null);
    view2131297486 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131297207.setOnClickListener(null);
    view2131297207 = null;
    view2131297205.setOnClickListener(null);
    view2131297205 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
    view2131297817.setOnClickListener(null);
    view2131297817 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    // Every view that the constructor gives a listener needs a matching pair of lines like these
    // two, or that listener keeps the activity reachable after unbind.
    view2131296960.setOnClickListener(null);
    view2131296960 = null;
  }
}
