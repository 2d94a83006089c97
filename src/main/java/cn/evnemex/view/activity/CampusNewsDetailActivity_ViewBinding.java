/*
 * Looks up the like icon iv_read in the given root view, assigns it to the activity's ivRead
 * field, and nulls that field on unbind.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class CampusNewsDetailActivity_ViewBinding implements Unbinder {
  private CampusNewsDetailActivity target;

  @UiThread
  public CampusNewsDetailActivity_ViewBinding(CampusNewsDetailActivity target) {
    // Defaults the search root to the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampusNewsDetailActivity_ViewBinding(CampusNewsDetailActivity target, View source) {
    this.target = target;

    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusNewsDetailActivity target = this.target;
    // Unbinding twice throws rather than nulling an already-released target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRead = null;
  }
}
