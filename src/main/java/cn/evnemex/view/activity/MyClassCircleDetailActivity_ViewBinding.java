/*
 * Connects seven views of MyClassCircleDetailActivity's layout to its fields: avatar, name, time,
 * content, picture row, like line and comment text. unbind clears all seven fields. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * before binding.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class MyClassCircleDetailActivity_ViewBinding implements Unbinder {
  private MyClassCircleDetailActivity target;

  @UiThread
  public MyClassCircleDetailActivity_ViewBinding(MyClassCircleDetailActivity target) {
    // Uses the decor view as the search root, so any view in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassCircleDetailActivity_ViewBinding(MyClassCircleDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception, rather than leaving a field null, when its id
    // is missing from the layout or the view has a different type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassCircleDetailActivity target = this.target;
    // Unbinding may happen only once; a repeat call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a newly bound view needs a matching
    // line in both places.
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.llPictures = null;
    target.tvUp = null;
    target.tvComment = null;
  }
}
