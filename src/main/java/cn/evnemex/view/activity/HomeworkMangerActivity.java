/*
 * Shows a paged homework list filtered by two horizontal tab rows, one built from courses and one
 * from linked users. Accounts whose login type is not 3 ask the presenter for data and see the
 * publish button; login type 3 hides the button and asks for the child list. Presenter callbacks
 * fill the course tabs (setTopData, setParentTopData), and setLinkUserList builds both tab
 * adapters and starts the first refresh. Tab clicks change courseid or groupid and refresh again.
 * Refresh and load-more pick the parent or teacher presenter call by login type, and a delete
 * first records the row index, then asks for confirmation.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkListEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.HomeworkMangerPresenter;
import cn.evnemex.view.adapter.HomeworkMangerAdapter;
import cn.evnemex.view.adapter.SelectThemeAdapter;
import cn.evnemex.view.adapter.ThemeTabAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业管理
 */
public class HomeworkMangerActivity extends BaseActivity<HomeworkMangerPresenter> implements HomeworkMangerAdapter.DelListerner {

    SelectThemeAdapter mAdapter;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    HomeworkMangerAdapter mangerAdapter;
    /**
     * Tab entries for the rvTab row, taken from courses; a click there reads courseid from this
     * list at the clicked position.
     */
    List<ThemeEntity.LISTBean> listBeans;
    /**
     * Tab entries for the rvSubject row, taken from each linked user's GNAME and GID; a click
     * there sets groupid.
     */
    List<ThemeEntity.LISTBean> SubjuctlistBeans;
    ThemeTabAdapter adapter;
    ThemeTabAdapter adapterSubject;
    ThemeTabAdapter adapterStudent;
    @BindView(R.id.iv_add_publish)
    ImageView iv_add_publish;
    @BindView(R.id.rv_tab_class)
    RecyclerView rvTab;
    @BindView(R.id.rv_tab_subject)
    RecyclerView rvSubject;
    @BindView(R.id.rv_tab_childer)
    RecyclerView rv_tab_childer;
    LoadingDialog loadingDialog;
    DelegateAdapter deletaAdapter;
    /**
     * Row index saved by setDelListerner and used later by RemoveList; only the latest pending
     * delete is remembered.
     */
    int delPosition;
    /**
     * Filter ids start at "0", the same TOPICID as the "全部" tab, so the first load matches an
     * "all" selection on both rows.
     */
    private String courseid="0";
    private String groupid="0";
    private String childid="0";
    private String extreme="0";
    private String year="0";


    /**
     * Builds an intent with no extras and starts this screen through ActivityUtils.
     */
    public static void startSelectThemeActivity(Activity activity, int requestCode, String codes) {
        Intent intent = new Intent(activity, HomeworkMangerActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans = new ArrayList<>();
        SubjuctlistBeans = new ArrayList<>();
        titleBar.setTitleText("作业管理");
        titleBar.setRightImageResource(R.mipmap.tongji_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(HomeworkStaticsActivity.class);
            }
        });
        initRecycleview();

        // Login type 3 is treated as the parent path: no publish button, and loading begins from
        // the parent's child list rather than from getData.
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()!=3) {
            persenter.getData();
            iv_add_publish.setVisibility(View.VISIBLE);
        }else {
            iv_add_publish.setVisibility(View.GONE);
            persenter.getParentChildList();
        }

        iv_add_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHomeworkPublishActivity.startNewHomeworkPublishActivity(HomeworkMangerActivity.this,"");
            }
        });
    }

    public void setRefreshflish(){
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Turns each course into a tab entry (COURSEID as a string into TOPICID, COURSENAME into
     * TYPENAME) and appends it to listBeans, then moves on to the class list. It appends rather
     * than replaces, so a second call repeats every course.
     */
    public void setTopData(List<NewHomeworkSubjectEntity.ListBean> datas){
        for(int i=0;i<datas.size();i++){
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            listBean.setTOPICID(datas.get(i).getCOURSEID()+"");
            listBean.setTYPENAME(datas.get(i).getCOURSENAME());
            listBeans.add(listBean);
        }
        persenter.getClassList();
    }

    /**
     * Same course-to-tab conversion as setTopData, appended to listBeans, but the next request is
     * getParentData.
     */
    public void setParentTopData(List<NewHomeworkSubjectEntity.ListBean> datas){
        for(int i=0;i<datas.size();i++){
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            listBean.setTOPICID(datas.get(i).getCOURSEID()+"");
            listBean.setTYPENAME(datas.get(i).getCOURSENAME());
            listBeans.add(listBean);
        }

        persenter.getParentData();
    }



    /**
     * 初始化顶部tabRecycleview
     */
    private void initRecycleview() {
        // Each RecyclerView needs its own LayoutManager, because one manager cannot be attached to
        // two lists at once.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(manager);
        rvSubject.setLayoutManager(manager1);
        rv_tab_childer.setLayoutManager(manager2);
    }

    /**
     * Builds the second tab row from linked users, adds an "all" tab to both rows, wires tab
     * clicks to the filters, and starts the first list refresh.
     */
    public void setLinkUserList(List<LinkUserEntity> linkUserEntities){
        for(int i=0;i<linkUserEntities.size();i++){
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            LinkUserEntity linkUserEntity = linkUserEntities.get(i);
            listBean.setTYPENAME(linkUserEntity.getGNAME());
            listBean.setTOPICID(linkUserEntity.getGID()+"");
            SubjuctlistBeans.add(listBean);
        }
        // One "全部" entry with id "0" goes in front of both lists, so picking it on either row
        // resets that filter. For example, courses [math(5)] become ["全部"(0), math(5)], and
        // position 0 sets courseid to "0".
        ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
        listBean.setTOPICID("0");
        listBean.setTYPENAME("全部");
        listBeans.add(0,listBean);
        SubjuctlistBeans.add(0,listBean);

        // Both adapters wrap the live lists, so the entries inserted above are already in place
        // when the rows first draw.
        adapter = new ThemeTabAdapter(this, listBeans, R.layout.add_theme_tab_item);
        adapterSubject = new ThemeTabAdapter(this, SubjuctlistBeans, R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        rvSubject.setAdapter(adapterSubject);
        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                // Marks the clicked tab and redraws the row so the highlight moves, then stores
                // the tab's id as the course filter before refreshing.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                ThemeEntity.LISTBean listBean = listBeans.get(position);
                courseid=listBean.getTOPICID();
                refreshRecyclerView.autoRefresh();
            }
        });

        adapterSubject.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                // Same flow as the course row, but the id goes into groupid.
                adapterSubject.setSelectedPosition(position);
                adapterSubject.notifyDataSetChanged();
                ThemeEntity.LISTBean listBean = SubjuctlistBeans.get(position);
                groupid=listBean.getTOPICID();
                refreshRecyclerView.autoRefresh();
            }
        });

        // The refresh listener is registered before autoRefresh, so the refresh started next finds
        // it in place.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }



    private void initRefreshRecyclerView() {
        // Page counter starts at 0 before any list request.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The parent call takes groupid before courseid, while the teacher call takes
                // courseid first. The parent path also clears the presenter's year on every
                // refresh.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {

                    persenter.setYear(null);
                    persenter.getParentAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_REFRESH,groupid,courseid,0);
                } else {
                    persenter.getAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_REFRESH, courseid, groupid, 0);
                }
            }

            @Override
            public void onLoadMore() {
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    // Load-more asks for the page the view currently holds, which addPages
                    // advances and the reset methods set back.
                    persenter.getParentAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_LOADMORE,groupid,courseid,refreshRecyclerView.getPageNumber());
                } else {
                    persenter.getAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_LOADMORE, courseid, groupid, refreshRecyclerView.getPageNumber());
                }
            }
        });
    }

    /**
     * Replaces the list with a new adapter on each call, using the student item layout for login
     * type 3 and the manager layout otherwise. This activity is registered as its delete listener.
     */
    public void setMessList(List<HomeworkListEntity.LISTBean> beans ){

        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()!=3) {
            mangerAdapter = new HomeworkMangerAdapter(this, beans, R.layout.layout_homework_manger_item);
        }else {
            mangerAdapter = new HomeworkMangerAdapter(this, beans, R.layout.layout_homework_manger_student_item);
        }

        mangerAdapter.setDelListerner(this);
        refreshRecyclerView.setAdapter(mangerAdapter);
        mangerAdapter.setActivity(this);
    }

    /**
     * Needs setMessList to have run first, because it appends to the adapter created there.
     */
    public void addMessList(List<HomeworkListEntity.LISTBean> beans ){
        mangerAdapter.addDataList(beans);
    }

    /**
     * Removes the row saved in delPosition when the delete was requested.
     */
    public void RemoveList(){
        mangerAdapter.removeData(delPosition);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }
    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the counter to 0, while resetPages sets it to 1.
     */
    public void resetLomorePages(){
        refreshRecyclerView.resetPageNumber(0);
    }

    /**
     * Ends both the refresh and the load-more spinners; hasMore tells the view whether further
     * pages may be requested.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * The dialog is created on first use and reused afterwards, so repeated calls only change the
     * message.
     */
    public void showLoadingDialog(String messag) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(messag);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public HomeworkMangerPresenter newPresenter() {
        return new HomeworkMangerPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_manger;
    }

    /**
     * Returns true so that onReceivedRefreshEvent receives UserEvent posts.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Stores the position now, because the confirm callback only passes quesid on to the
     * presenter. Nothing is sent if the dialog is dismissed.
     */
    @Override
    public void setDelListerner(String quesid, int position) {
        delPosition=position;
        DialogHelper.getConfirmDialog(this, "是否删除草稿?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.delSingleHomeWorkAction(quesid);
            }
        }).show();
    }


    /**
     * 发布作业成功后会发送刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        // Only the publish action whose data is the string "update" triggers a refresh. The data
        // is cast to String, so this action must carry a String.
        if ("event_publish_homework".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("update".equals(data)) {
                // 收到更新通知后刷新列表
                refreshRecyclerView.autoRefresh();
            }
        }
    }
}
