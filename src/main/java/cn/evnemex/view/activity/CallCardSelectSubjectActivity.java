/*
 * Lets the user pick a theme before checking in. A horizontal strip of theme tabs sits above a
 * CircleAllOrCardFragment that shows the matching content. initViewData builds the strip's layout
 * and asks the presenter for data. The presenter returns themes through setTopData, which puts an
 * "all" entry first, attaches the tab adapter and places the fragment in the container. A tab tap
 * marks the position selected and sends that theme's TYPEID to the fragment as a string. The
 * activity is registered on EventBus and listens for UserEvent messages.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.SelectCallcardPresenter;
import cn.evnemex.view.adapter.SelectThemeAdapter;
import cn.evnemex.view.adapter.ThemeTabAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.fragment.CircleAllOrCardFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡之前选择主题
 */

public class CallCardSelectSubjectActivity extends
        BaseActivity<SelectCallcardPresenter> {
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;// 顶部导航栏
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    ThemeTabAdapter adapter;
    SelectThemeAdapter mAdapter;

    LoadingDialog loadingDialog;

    List<ThemeEntity.LISTBean> listBeans;



    CircleAllOrCardFragment concernFragment;

    /**
     * No extras are passed, so the screen always starts from the presenter's full theme list.
     */
    public static void startCallCardSelectSubjectActivity(Activity activity) {
        Intent intent = new Intent(activity,
                CallCardSelectSubjectActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Starts as an empty list. setTopData later replaces it with the list the presenter passes
        // in.
        listBeans = new ArrayList<>();
        titleBar.setTitleText("打卡");
        initRecycleview();

        persenter.getData();
    }


    public void setTopData(List<ThemeEntity.LISTBean> result) {
        // The presenter's list is kept as is and changed in place by the insert below, so the
        // caller's list gains the extra first entry too.
        this.listBeans=result;
        // 在最前面插入"全部"
        ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
        // TYPEID 0 marks the "all" entry. Tapping position 0 therefore sends "0" to the fragment.
        bean.setTYPEID(0);
        bean.setTYPENAME("全部");
        this.listBeans.add(0, bean);
        adapter = new ThemeTabAdapter(this, listBeans,
                R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);

        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {

            @Override
            public void setItemListenre(int position) {
                //设置选中item的 下标...
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // The id comes from the list that includes the inserted entry. For example,
                // position 2 maps to the presenter's second theme, which sat at index 1 before the
                // insert.
                int typeId=listBeans.get(position).getTYPEID();

                //刷新数据
                concernFragment.setchangeSubject(typeId+"");
            }
        });
        // The fragment is created after the click listener is registered. The listener reads
        // concernFragment only at tap time, so it reaches this instance.
        concernFragment = new CircleAllOrCardFragment();
        Bundle bundle = new Bundle();

        // The fragment gets a fixed function type. All its other string arguments are empty.
        bundle.putInt("function_type", 14);
        bundle.putString("action_id", "");
        bundle.putString("user_id", "");
        bundle.putString("grouptype", "");
        bundle.putString("publishtime", "");
        concernFragment.setArguments(bundle);
        // replace, not add, so a repeated setTopData swaps the fragment instead of stacking a
        // second one in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, concernFragment).commit();
    }

    public void setSelectData(List<ThemeEntity.LISTBean> result) {
        mAdapter.setDataList(result);

    }

    /**
     * The tab strip scrolls sideways because the layout manager's orientation is set to
     * horizontal.
     */
    private void initRecycleview() {// 顶部导航栏
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(linearLayoutManager);
    }



    public void showLoadingDialog(String msg) {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        // Before any dialog has been shown there is nothing to dismiss, so the call does nothing.
        if (loadingDialog != null)
            loadingDialog.dismissLoadingDialog();
    }


    @Override
    public int getContentLayoutId() {// 选择主题
        return R.layout.activity_select_subject;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public SelectCallcardPresenter newPresenter() {
        return new SelectCallcardPresenter();
    }

    /**
     * Runs on the main thread. Only the action event_flish_theme is handled, and its data is cast
     * to String before it is compared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {

        String action = event.getAction();
        if ("event_flish_theme".equals(action)) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("flish".equals(data)) {

            }
        }
    }
}
