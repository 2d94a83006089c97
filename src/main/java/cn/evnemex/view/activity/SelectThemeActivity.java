/*
 * Screen for picking a theme template: a horizontal strip of type tabs, led by an added "all" tab
 * with type id 0, above a three-column grid of templates of the selected type. persenter.getData
 * supplies the tabs through setTopData. A refresh and a tab tap both call persenter.getSelectTheme
 * with selectedTypeId, and the results arrive in setSelectData. The screen also listens for
 * UserEvent and closes itself on a matching event.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.SelectThemePresenter;
import cn.evnemex.view.adapter.SelectThemeAdapter;
import cn.evnemex.view.adapter.ThemeTabAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectThemeActivity extends BaseActivity<SelectThemePresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;


    List<ThemeEntity.LISTBean> listBeans;
    ThemeTabAdapter adapter;
    SelectThemeAdapter mAdapter;
    LoadingDialog loadingDialog;
    /**
     * Type id of the selected tab, as a string. "0" is the added all tab, and the refresh listener
     * reads this field on every refresh.
     */
    private String selectedTypeId = "0";

    public static void startSelectThemeActivity(Activity activity, int requestCode, String jumlType) {
        Intent intent = new Intent(activity, SelectThemeActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_theme;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // An empty list keeps listBeans non-null until setTopData replaces it.
        listBeans = new ArrayList<ThemeEntity.LISTBean>();
        titleBar.setTitleText("选择主题圈子模板");
        initRecycleview();
        persenter.getData();
        // The refresh listener must be installed before autoRefresh starts the first load.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setLoadMoreFinish(false);
    }

    public void setRefreshflish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setTopData(List<ThemeEntity.LISTBean> list) {
        // The given list itself is kept, and the all entry is inserted into it at index 0, so the
        // caller's list changes too. Example: [A(id 3), B(id 7)] becomes [all(0), A, B], and
        // tapping position 2 sets selectedTypeId to "7".
        listBeans = list;
        ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
        listBean.setTYPEID(0);
        listBean.setTYPENAME("全部");
        listBeans.add(0, listBean);
        // The tabs are rebuilt with a fresh adapter, so the selection falls back to the all tab.
        selectedTypeId = "0";
        adapter = new ThemeTabAdapter(this, listBeans, R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                // The whole strip is redrawn so the highlight moves to the tapped tab.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                ThemeEntity.LISTBean themeEntity = listBeans.get(position);
                selectedTypeId = themeEntity.getTYPEID() + "";
                persenter.getSelectTheme(selectedTypeId);
            }
        });

    }

    public void setSelectData(List<ThemeEntity.LISTBean> selectData) {
        mAdapter.setDataList(selectData);
    }

    private void initRecycleview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(manager);
    }

    private void initRefreshRecyclerView() {

        // Paging state is reset. Only pull-to-refresh is used, so onLoadMore is empty.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLoadMoreFinish(false);

        // Templates are laid out three per row.
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectThemeAdapter(this,this);
        refreshRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSelectTheme(selectedTypeId);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true, unlike the other screens here, because this one handles UserEvent in
        // onReceivedRefreshEvent.
        return true;
    }


    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public SelectThemePresenter newPresenter() {
        return new SelectThemePresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        // Handled on the main thread. Only the action "event_flish_theme" with the data "flish"
        // closes the screen; other events are ignored.
        if ("event_flish_theme".equals(event.getAction())) {
            String flish = (String) event.getData();
            KLog.i("data.....:" + flish);
            if ("flish".equals(flish)) {
                finish();
            }
        }
    }


}
