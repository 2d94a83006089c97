/*
 * Binds the views of the GroupMainDetailActivity layout into that activity's fields, wires two
 * click listeners, and undoes both on unbind. The constructor looks up each required view by
 * resource id under a root view, casts it to the field's type and stores it on the target. The two
 * clickable views are also held in fields of this class, so unbind can detach their listeners
 * after the target's fields are nulled. Construction needs the layout already in place, since a
 * required lookup throws when an id is absent, and unbind may run only once per instance.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.CustomRoundImageView;
import cn.evnemex.view.widget.UserCommentVoiceView;

import com.antiless.support.widget.TabLayout;

public class GroupMainDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GroupMainDetailActivity target;

  /**
   * The view bound to ivQcode, kept here because unbind nulls the target's field before it
   * detaches this view's listener.
   */
  private View view7f090205;

  /**
   * The view bound to rlQunMain, kept for the same listener cleanup in unbind.
   */
  private View view7f0903ae;

  @UiThread
  public GroupMainDetailActivity_ViewBinding(GroupMainDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMainDetailActivity_ViewBinding(final GroupMainDetailActivity target, View source) {
    this.target = target;

    View view;
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", CustomRoundImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCallCardNum = Utils.findRequiredViewAsType(source, R.id.tv_call_card_num, "field 'tvCallCardNum'", TextView.class);
    target.tvTrendsNums = Utils.findRequiredViewAsType(source, R.id.tv_trends_nums, "field 'tvTrendsNums'", TextView.class);
    // The lookup and the cast are separate steps so the same View can be stored in the field and
    // also given a listener; the description string names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    view7f090205 = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous one
    // has been handled; both listeners here call the same onViewClicked, so the activity must tell
    // the two views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopOne = Utils.findRequiredViewAsType(source, R.id.ll_top_one, "field 'llTopOne'", LinearLayout.class);
    target.llTopTwo = Utils.findRequiredViewAsType(source, R.id.ll_top_two, "field 'llTopTwo'", LinearLayout.class);
    target.llTopThree = Utils.findRequiredViewAsType(source, R.id.ll_top_three, "field 'llTopThree'", LinearLayout.class);
    target.rlOneselfMain = Utils.findRequiredViewAsType(source, R.id.rl_oneself_main, "field 'rlOneselfMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qun_main, "field 'rlQunMain' and method 'onViewClicked'");
    target.rlQunMain = Utils.castView(view, R.id.rl_qun_main, "field 'rlQunMain'", RelativeLayout.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_corcen = Utils.findRequiredViewAsType(source, R.id.tv_corcen, "field 'tv_corcen'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_name_number = Utils.findRequiredViewAsType(source, R.id.tv_name_number, "field 'tv_name_number'", TextView.class);
    target.tv_card_num = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tv_card_num'", TextView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_group = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'iv_group'", CustomRoundImageView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // Bound as a plain View with no type cast, so any view class under this id is accepted.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMainDetailActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound even if a later step fails.
    this.target = null;

    target.layoutToolbar = null;
    target.layoutAppbar = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.root = null;
    target.ivHeadImg = null;
    target.tvNumber = null;
    target.tvCallCardNum = null;
    target.tvTrendsNums = null;
    target.ivQcode = null;
    target.llTopOne = null;
    target.llTopTwo = null;
    target.llTopThree = null;
    target.rlOneselfMain = null;
    target.rlQunMain = null;
    target.tv_corcen = null;
    target.iv_sex = null;
    target.tv_name_number = null;
    target.tv_card_num = null;
    target.iv_three = null;
    target.iv_two = null;
    target.iv_one = null;
    target.iv_group = null;
    target.inputView = null;
    target.layoutCover = null;

    // Detaching the listeners removes the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
  }
}
