/*
 * Connects AppSettingActivity's nine bound fields to views found under a root view and sets them
 * to null on unbind, following the ButterKnife Unbinder contract. The logout button is not bound
 * here, because the activity finds it by id itself. Lookups must run after the layout is in place,
 * and unbind may be called only once.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  private AppSettingActivity target;

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, with the field name in the message.
    target.tvModifyPassword = Utils.findRequiredViewAsType(source, R.id.tv_modify_password, "field 'tvModifyPassword'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    target.tvLaw = Utils.findRequiredViewAsType(source, R.id.tv_law, "field 'tvLaw'", TextView.class);
    target.layoutClearCache = Utils.findRequiredViewAsType(source, R.id.layout_clear_cache, "field 'layoutClearCache'", RelativeLayout.class);
    target.tvAppCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_app_cache_size, "field 'tvAppCacheSize'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.layoutCheckUpdate = Utils.findRequiredViewAsType(source, R.id.layout_check_update, "field 'layoutCheckUpdate'", RelativeLayout.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_problem_feedback, "field 'tvFeedback'", TextView.class);
    target.tvSecrect = Utils.findRequiredViewAsType(source, R.id.tv_secrect, "field 'tvSecrect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails with the exception above.
    this.target = null;

    target.tvModifyPassword = null;
    target.tvAboutUs = null;
    target.tvLaw = null;
    target.layoutClearCache = null;
    target.tvAppCacheSize = null;
    target.tvAppVersion = null;
    target.layoutCheckUpdate = null;
    target.tvFeedback = null;
    target.tvSecrect = null;
  }
}
