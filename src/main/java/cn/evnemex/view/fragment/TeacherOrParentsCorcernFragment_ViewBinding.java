/*
 * Links a TeacherOrParentsCorcernFragment to the views in its layout by id and later clears those
 * links. The constructor finds each required view under the source view and assigns it to the
 * fragment's field. unbind nulls those fields once.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.RefreshRecyclerView;

public class TeacherOrParentsCorcernFragment_ViewBinding implements Unbinder {
  private TeacherOrParentsCorcernFragment target;

  @UiThread
  public TeacherOrParentsCorcernFragment_ViewBinding(TeacherOrParentsCorcernFragment target,
      View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType fails, naming the quoted field, when the id is absent
    // or the view has another type.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherOrParentsCorcernFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.rlNotice = null;
    target.tvNotice = null;
  }
}
