/*
 * Binds the views of a MineCircleFragment's inflated layout into the fragment's fields, and sends
 * clicks on eight of them to the fragment's single onViewClicked method. The constructor looks up
 * each id in the source view and casts it to the field's type before assigning it. For each
 * clickable view, it also keeps the view in a private field and attaches a debouncing listener.
 * unbind reverses all of this once: it nulls every target field, detaches each listener and drops
 * the kept views. A second unbind call throws.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.antiless.support.widget.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineCircleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind sets it to null, and that null is
   * what marks the binding as cleared.
   */
  private MineCircleFragment target;

  /**
   * These eight fields exist only so unbind can reach the views that received listeners and remove
   * those listeners again.
   */
  private View headImgView;
  private View niceView;
  private View qcodeView;
  private View myFansView;
  private View lookedView;
  private View concernView;
  private View messageView;
  private View rankView;

  @UiThread
  public MineCircleFragment_ViewBinding(final MineCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error, so a layout missing this id fails at bind time, not on first
    // use.
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg' and method 'onViewClicked'");
    // castView throws if the found view is not a CircleImageView, so a layout that uses a
    // different widget type under this id fails here.
    target.ivHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'ivHeadImg'", CircleImageView.class);
    headImgView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method and pass the clicked view, so the fragment has
        // to tell the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nice, "field 'tvNice' and method 'onViewClicked'");
    target.tvNice = Utils.castView(view, R.id.tv_nice, "field 'tvNice'", TextView.class);
    niceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qcode, "field 'ivQcode' and method 'onViewClicked'");
    target.ivQcode = Utils.castView(view, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    qcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that get no listener use findRequiredViewAsType, which does the lookup and the cast in
    // one call and does not keep a private reference.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCircleNum = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tvCircleNum'", TextView.class);
    target.tvCircleCorcern = Utils.findRequiredViewAsType(source, R.id.tv_circle_corcern, "field 'tvCircleCorcern'", TextView.class);
    target.tvCircleFans = Utils.findRequiredViewAsType(source, R.id.tv_circle_fans, "field 'tvCircleFans'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCooking = Utils.findRequiredViewAsType(source, R.id.tv_cooking, "field 'tvCooking'", TextView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", CollapsingToolbarLayout.class);
    target.layoutAppbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layoutAppbar'", AppBarLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_my_fans, "field 'llMyFans' and method 'onViewClicked'");
    target.llMyFans = Utils.castView(view, R.id.ll_my_fans, "field 'llMyFans'", LinearLayout.class);
    myFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_looked, "field 'llLooked' and method 'onViewClicked'");
    target.llLooked = Utils.castView(view, R.id.ll_looked, "field 'llLooked'", LinearLayout.class);
    lookedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_concern, "field 'llConcern' and method 'onViewClicked'");
    target.llConcern = Utils.castView(view, R.id.ll_my_concern, "field 'llConcern'", LinearLayout.class);
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description uses the field name rl_rank exactly as declared, so a missing-view error
    // reports that name.
    view = Utils.findRequiredView(source, R.id.rl_rank, "field 'rl_rank' and method 'onViewClicked'");
    target.rl_rank = Utils.castView(view, R.id.rl_rank, "field 'rl_rank'", RelativeLayout.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same lookup-and-cast as above. Each of these ids must exist in the layout, or construction
    // throws before the binding is complete.
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.ll_table = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'll_table'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCircleFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call stops at the guard above even if a later step throws.
    this.target = null;

    // Drops the fragment's references to its views so they can be collected after the fragment's
    // view hierarchy goes away.
    target.ivHeadImg = null;
    target.tvNice = null;
    target.ivQcode = null;
    target.tvCode = null;
    target.tvCircleNum = null;
    target.tvCircleCorcern = null;
    target.tvCircleFans = null;
    target.tvMessage = null;
    target.tvCooking = null;
    target.layoutToolbar = null;
    target.layoutAppbar = null;
    target.layoutTab = null;
    target.viewPager = null;
    target.llMyFans = null;
    target.llLooked = null;
    target.llConcern = null;
    target.llMessage = null;
    target.rl_rank = null;
    target.tv_one = null;
    target.tv_two = null;
    target.fl_container = null;
    target.tv_record = null;
    target.ll_table = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // fragment reachable. The view fields are then nulled to release them too.
    headImgView.setOnClickListener(null);
    headImgView = null;
    niceView.setOnClickListener(null);
    niceView = null;
    qcodeView.setOnClickListener(null);
    qcodeView = null;
    myFansView.setOnClickListener(null);
    myFansView = null;
    lookedView.setOnClickListener(null);
    lookedView = null;
    concernView.setOnClickListener(null);
    concernView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    rankView.setOnClickListener(null);
    rankView = null;
  }
}
