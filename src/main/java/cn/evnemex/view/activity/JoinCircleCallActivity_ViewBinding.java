/*
 * ButterKnife binding for JoinCircleCallActivity. The constructor fills the activity's seven view
 * fields from the layout and wires tv_join to onViewClicked through a debouncing listener, and
 * unbind clears those fields and the listener.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.CustomRoundImageView;

public class JoinCircleCallActivity_ViewBinding implements Unbinder {
  private JoinCircleCallActivity target;

  /**
   * Keeps the tv_join view so that unbind can detach its click listener.
   */
  private View view7f090543;

  @UiThread
  public JoinCircleCallActivity_ViewBinding(JoinCircleCallActivity target) {
    // Binds against the window's decor view, so it must run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinCircleCallActivity_ViewBinding(final JoinCircleCallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is missing or of the wrong type, and the text names
    // the field in the error message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", CustomRoundImageView.class);
    target.iv_rec_cover = Utils.findRequiredViewAsType(source, R.id.iv_rec_cover, "field 'iv_rec_cover'", ImageView.class);
    target.tvTitles = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitles'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    view7f090543 = view;
    // DebouncingOnClickListener drops clicks that come too fast after the previous one, so a rapid
    // double tap on join triggers only one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivQcode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinCircleCallActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.iv_rec_cover = null;
    target.tvTitles = null;
    target.tvNum = null;
    target.tvJoin = null;
    target.ivQcode = null;
    target.tvHint = null;

    view7f090543.setOnClickListener(null);
    view7f090543 = null;
  }
}
