/*
 * Shows check-in statistics for a set of children: a horizontal tab strip lists each child, and a
 * four-column grid below shows that child's card records. Start-up reads actionid and publishTime
 * from the intent and asks the presenter for the children, which come back through setChildList.
 * Each refresh or tab tap sends actionid, the selected childid and publishTime to the presenter,
 * and the records return through setSelectData. The field childid is the state shared by the tabs,
 * the refresh listener and the card click handler.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildCardBean;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.StaticsChildCardPresenter;
import cn.evnemex.view.adapter.SelectChildCardAdapter;
import cn.evnemex.view.adapter.ThemeTabAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaticsChildCardActivity extends BaseActivity<StaticsChildCardPresenter> implements SelectChildCardAdapter.itemOnclick {
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    ThemeTabAdapter adapter;
    List<ThemeEntity.LISTBean> listBeans;
    private String actionid;
    private String publishTime;

    String childid;


    /**
     * Extras go under "actionid" and "publishTime", the keys initViewData reads back.
     */
    public static void startStaticsChildCardActivity(Activity context, String adtionid, String childTime) {
        Intent intent = new Intent(context, StaticsChildCardActivity.class);
        intent.putExtra("actionid", adtionid);
        intent.putExtra("publishTime", childTime);
        ActivityUtils.startActivity(intent);
    }

    SelectChildCardAdapter mAdapter;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans = new ArrayList<>();
        titleBar.setTitleText("打卡统计");
        actionid = intent.getStringExtra("actionid");
        publishTime = intent.getStringExtra("publishTime");
        // The horizontal layout manager has to be on rvTab before the presenter answers, because
        // setChildList attaches the tab adapter to it.
        initRecycleview();
        persenter.getChildFormParentId(actionid, "");

    }


    /**
     * Turns each child into a tab entry whose TYPEID is STUDENTID parsed as an int, so a
     * non-numeric id makes Integer.parseInt throw NumberFormatException. For children with ids
     * "12" and "15" the tabs get TYPEID 12 and 15, childid becomes "12", and the auto-refresh asks
     * for child 12's records.
     */
    public void setChildList(List<Childbean.LISTBean> data) {
        List<ThemeEntity.LISTBean> listBeans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String studentid = data.get(i).getSTUDENTID();
            String studentname = data.get(i).getSTUDENTNAME();
            ThemeEntity.LISTBean list = new ThemeEntity.LISTBean();
            list.setTYPEID(Integer.parseInt(studentid));
            list.setTYPENAME(studentname);
            listBeans.add(list);
        }
        setTopData(listBeans);
        initRefreshRecyclerView(data);
        // The grid is built before the empty check, so mAdapter exists even when no children
        // arrive; with an empty list only the empty state is shown and no records are requested.
        if (data.isEmpty()) {
            showLoadEmpty();
            return;
        }

        // autoRefresh fires onRefresh, which uses the childid just taken from the first child.
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setLoadMoreFinish(false);

    }

    public void setRefreshflish() {
        refreshRecyclerView.setRefreshFinish();
    }


    /**
     * Replaces the field list and builds a new tab adapter on each call; the click listener reads
     * the field, so it indexes the list set here.
     */
    public void setTopData(List<ThemeEntity.LISTBean> data) {
        this.listBeans = data;
        adapter = new ThemeTabAdapter(this, listBeans, R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                ThemeEntity.LISTBean bean = listBeans.get(position);
                // Updating childid keeps later pull-to-refresh and card clicks on the tapped
                // child; the fetch itself goes straight to the presenter rather than through
                // autoRefresh.
                childid = bean.getTYPEID() + "";
                persenter.getSelectCardStatics(actionid, bean.getTYPEID() + "", publishTime);


            }
        });

    }

    public void setSelectData(List<ChildCardBean.LISTBean> data) {

        // mAdapter is created in initRefreshRecyclerView, so this depends on setChildList having
        // run first.
        mAdapter.setDataList(data);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    private void initRecycleview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(manager);

    }


    LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_child;
    }

    /**
     * Resets paging to 0 and builds a fresh grid adapter every time the child list arrives, with
     * this activity registered as the card click handler.
     */
    private void initRefreshRecyclerView(List<Childbean.LISTBean> data) {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLoadMoreFinish(false);
        // The first child is selected by default when the list is not empty.
        if (!data.isEmpty()) {
            childid = data.get(0).getSTUDENTID();
        }
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new SelectChildCardAdapter(this, this);
        refreshRecyclerView.setAdapter(mAdapter);

        mAdapter.setItemListerner(this);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSelectCardStatics(actionid, childid, publishTime);

            }

            @Override
            public void onLoadMore() {

            }


        });
    }

    /**
     * 加载等待动画
     *
     * @param loadingText
     */
    public void showLoadingDialog(String loadingText) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingText);
    }

    /**
     * 关闭等待动画
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public StaticsChildCardPresenter newPresenter() {
        return new StaticsChildCardPresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        // Finishes the screen only for action "event_flish_theme" with data "flish"; the data is
        // cast to String, so any other data type for this action throws ClassCastException.
        if ("event_flish_theme".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("flish".equals(data)) {
                finish();
            }
        }

    }

    @Override
    public void setItemListerner(String childid) {
        // The parameter childid is the clicked card's id and hides the field, so this.childid, the
        // selected tab's child, is passed alongside it.
        userCallCardRecordActivity.startuserCallCardRecordActivity(this, actionid, this.childid, "2", childid, "childstatics");

    }
}
