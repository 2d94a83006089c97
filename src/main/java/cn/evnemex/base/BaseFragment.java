/*
 * Base fragment following the same pattern as BaseActivity, split across the fragment lifecycle.
 * onCreateView inflates the layout, binds ButterKnife and finds the title bar. onViewCreated
 * creates the presenter if needed, registers EventBus, then calls initViewData and
 * setEventListener. Views are released in onDestroyView, while the presenter and the EventBus
 * registration last until onDestroy, so both outlive a view that is destroyed and created again.
 */
package cn.evnemex.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evnemex.R;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.TitleBar;

import com.htt.framelibrary.mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类: 加载布局、绑定控件、创建Presenter、注册EventBus，然后交给子类初始化数据。
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P persenter;
    protected View rootView;
    protected TitleBar titleBar;
    protected LoadingDialog loadingDialog;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Null when the layout has no title_bar; unlike the activity, no back listener is set
        // here.
        titleBar = rootView.findViewById(R.id.title_bar);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPresenter keeps a presenter made earlier instead of replacing it.
        initPresenter();
        // The isRegistered check is needed because onViewCreated runs again each time the view is
        // recreated while the fragment is still registered.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The intent comes from the host activity and is null when the fragment has no activity.
        initViewData(getActivity() == null ? null : getActivity().getIntent(), savedInstanceState);
        setEventListener();
    }

    /**
     * 创建并绑定Presenter，可在视图创建之前调用(如 setUserVisibleHint)
     */
    protected void initPresenter() {
        // The null check makes repeated calls harmless, from onViewCreated or earlier.
        if (persenter == null) {
            persenter = newPresenter();
            if (persenter instanceof BasePresenter) {
                ((BasePresenter) persenter).attachV(this);
            }
        }
    }

    public abstract int getContentLayoutId();

    public abstract P newPresenter();

    public abstract boolean isBindEventBus();

    public abstract void initViewData(Intent intent, Bundle savedInstanceState);

    public void setEventListener() {
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView does not unbind a second time.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Checks isRegistered instead of isBindEventBus, so it unregisters only when a
        // registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (persenter instanceof BasePresenter) {
            ((BasePresenter) persenter).detachV();
        }
        super.onDestroy();
    }
}
