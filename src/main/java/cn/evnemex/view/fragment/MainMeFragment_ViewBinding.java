/*
 * Connects MainMeFragment to its inflated layout. The constructor finds six views in source,
 * stores them in the fragment's fields, and gives the avatar, message and setting views click
 * listeners that call onViewClicked. The three clickable views are also kept here so that unbind
 * can detach their listeners. unbind undoes the constructor once, clearing both the fragment's
 * fields and this object's references.
 */
package cn.evnemex.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnemex.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainMeFragment_ViewBinding implements Unbinder {
  private MainMeFragment target;

  private View userAvatarView;
  private View messageView;
  private View settingView;

  @UiThread
  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // layout mismatch fails at bind time rather than as a later null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The avatar is looked up once and used both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onViewClicked'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    userAvatarView = view;
    // The debouncing listener drops repeat taps that arrive while an earlier click is still
    // pending, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_unit, "field 'tvUserUnit'", TextView.class);
    target.tvMessageDot = Utils.findRequiredViewAsType(source, R.id.tv_message_dot, "field 'tvMessageDot'", TextView.class);
    target.rvUserMenu = Utils.findRequiredViewAsType(source, R.id.rv_user_menu, "field 'rvUserMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMeFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserUnit = null;
    target.tvMessageDot = null;
    target.rvUserMenu = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
