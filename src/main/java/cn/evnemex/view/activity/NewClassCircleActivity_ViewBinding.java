/*
 * Connects the circle screen's view fields to views found by id under a root view. It gives the
 * four tab rows debouncing click listeners that all forward to onViewClicked. The row views are
 * also kept in this object's own fields, so unbind can still detach their listeners after nulling
 * the activity's fields. The one-argument constructor roots the lookups at the window's decor
 * view.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.UserCommentVoiceView;

public class NewClassCircleActivity_ViewBinding implements Unbinder {
  private NewClassCircleActivity target;

  private View llCircleView;

  private View llRecommendView;

  private View llCorcernView;

  private View llMineView;

  @UiThread
  public NewClassCircleActivity_ViewBinding(NewClassCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewClassCircleActivity_ViewBinding(final NewClassCircleActivity target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    // The row is fetched as a plain View, then cast for the typed field, so the same object can
    // carry the click listener and be remembered for unbind. The description string names both the
    // field and the method in any failure message.
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
    target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
    llCircleView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the earlier one, so a rapid double tap on a row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, and onViewClicked tells the four rows apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
    target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCorcern = Utils.findRequiredViewAsType(source, R.id.iv_corcern, "field 'ivCorcern'", ImageView.class);
    target.tvCorcern = Utils.findRequiredViewAsType(source, R.id.tv_corcern, "field 'tvCorcern'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_corcern, "field 'llCorcern' and method 'onViewClicked'");
    target.llCorcern = Utils.castView(view, R.id.ll_corcern, "field 'llCorcern'", LinearLayout.class);
    llCorcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputView = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'inputView'", UserCommentVoiceView.class);
    // layoutCover needs no cast because its field is declared as a plain View.
    target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClassCircleActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.ivCircle = null;
    target.tvCircle = null;
    target.llCircle = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.llRecommend = null;
    target.ivCorcern = null;
    target.tvCorcern = null;
    target.llCorcern = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;
    target.inputView = null;
    target.layoutCover = null;

    // Removing the listeners stops the rows from calling into the activity once its bindings are
    // cleared; nulling the fields drops the references held here.
    llCircleView.setOnClickListener(null);
    llCircleView = null;
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
    llCorcernView.setOnClickListener(null);
    llCorcernView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
