/*
 * Base activity for pages built from a layout id, ButterKnife bindings, an optional presenter and
 * optional EventBus registration. onCreate runs a fixed order: status bar mode, content view, view
 * binding, title bar hookup, presenter creation and attach, EventBus registration, then
 * initViewData and setEventListener. onDestroy undoes these steps: it dismisses the dialog,
 * unregisters, detaches the presenter, then unbinds the views. Subclasses supply the four abstract
 * methods and may override back, isLightMode and setEventListener.
 */
package cn.evnemex.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.evnemex.R;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.TitleBar;

import com.htt.framelibrary.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有页面的基类: 加载布局、绑定控件、创建Presenter、注册EventBus，然后交给子类初始化数据。
 * 布局中 id 为 title_bar 的 TitleBar 作为页面标题栏，返回键调用 back()。
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    protected P persenter;
    protected TitleBar titleBar;
    protected LoadingDialog loadingDialog;
    protected boolean isDestory = false;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23 (M), so older devices keep the default
        // icons.
        if (isLightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before ButterKnife.bind and findViewById, which look up views in this layout.
        setContentView(getContentLayoutId());
        unbinder = ButterKnife.bind(this);
        // Null for layouts without title_bar; those pages get no back listener.
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        persenter = newPresenter();
        // Only a BasePresenter gets the view attached; any other type, or null, is kept without
        // attaching.
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).attachV(this);
        }
        // isBindEventBus is asked again in onDestroy, so it must return the same value both times
        // or registration and unregistration will not match.
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs last so subclasses see bound views, the title bar and an attached presenter.
        initViewData(getIntent(), savedInstanceState);
        setEventListener();
    }

    public abstract int getContentLayoutId();

    public abstract P newPresenter();

    public abstract boolean isBindEventBus();

    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    public void setEventListener() {
    }

    /**
     * 标题栏返回
     */
    protected void back() {
        finish();
    }

    /**
     * 是否支持侧滑返回
     */
    protected boolean isSwipeBack() {
        return true;
    }

    /**
     * 状态栏是否使用浅色模式(深色图标)
     */
    protected boolean isLightMode() {
        return false;
    }

    public void requestFocus(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.requestFocus();
        }
    }

    public void showLoadingDialog(String message) {
        // Created on first use and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before teardown starts, so code that checks isDestory sees the page as destroyed.
        isDestory = true;
        dismissLoadingDialog();
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
