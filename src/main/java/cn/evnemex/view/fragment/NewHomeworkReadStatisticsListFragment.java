/*
 * Shows a refreshable list of people, built from a NewHomeworkLookBean, for either its unviewed or
 * its viewed entries. initViewData asks the presenter for its parameters, then builds the list,
 * then starts a refresh. The refresh listener asks the presenter for the statistics.
 * setReadStatisticsList turns the bean into UserReadStatisticsEntity rows and replaces the
 * adapter's data. It also reports the row count to the host activity when that is a
 * NewHomeworkDetailReadActivity. addUserReadStatisticsList appends rows, and the page and
 * load-finish methods forward to the RefreshRecyclerView.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.NewHomeworkLookBean;
import cn.evnemex.model.UserReadStatisticsEntity;
import cn.evnemex.presenter.NewHomeworkReadStatisticsListPresenter;
import cn.evnemex.view.activity.NewHomeworkDetailReadActivity;
import cn.evnemex.view.adapter.UserReadStatisticsAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewHomeworkReadStatisticsListFragment extends BaseFragment<NewHomeworkReadStatisticsListPresenter> {


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Created in initRefreshRecyclerView. setReadStatisticsList and addUserReadStatisticsList
     * dereference it, so calling them before initViewData throws a NullPointerException.
     */
    private UserReadStatisticsAdapter adapter;


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Runs before the list is built and refreshed, so the presenter's parameters are fetched
        // before any statistics request goes out.
        persenter.getParamsData();
        initRefreshRecyclerView();
        // Must follow initRefreshRecyclerView, which installs the refresh listener and the adapter
        // that this refresh relies on.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public NewHomeworkReadStatisticsListPresenter newPresenter() {
        return new NewHomeworkReadStatisticsListPresenter();
    }

    private void initRefreshRecyclerView(){
        // Automatic load-more is turned off, and the onLoadMore callback below is empty; only a
        // refresh fetches data.
        refreshRecyclerView.getRefreshLayout().setEnableAutoLoadMore(false);



        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

        // Lets up to 5 detached views of view type 0 be kept for reuse in this recycler.
        viewPool.setMaxRecycledViews(0,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);



        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUerReadStatisticsList();


            }

            @Override
            public void onLoadMore() {

            }
        });

        // The only sub-adapter added to the DelegateAdapter, so it holds every row of the list.
        adapter = new UserReadStatisticsAdapter();
        delegateAdapter.addAdapter(adapter);

    }

    /**
     * Ends both the refresh and the load-more indicators. isLastPage is passed through to the
     * load-more state.
     */
    public void setLoadFinish(boolean isLastPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isLastPage);
    }

    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Page counting restarts at 1, not 0.
     */
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setUserReadStatisticsList(List<UserReadStatisticsEntity> userReadStatisticsEntityList) {

    }

    /**
     * type 0 builds rows from UNVIEWLIST with only a name. Any other value, not just 1, builds
     * rows from VIEWLIST with name, date and time. The adapter's data is replaced, not appended.
     * For example, type 0 with 3 unviewed entries gives 3 name-only rows and setUserReadCount(0,
     * 3). A null DATA or a null list throws a NullPointerException.
     */
    public void setReadStatisticsList(NewHomeworkLookBean homeworkLookBean, int type){
        List<UserReadStatisticsEntity> userReadStatisticsEntities0 = new ArrayList<>();
        List<UserReadStatisticsEntity> userReadStatisticsEntities1 = new ArrayList<>();
        NewHomeworkLookBean.DATABean dataBean = homeworkLookBean.getDATA();
        List<NewHomeworkLookBean.DATABean.UNVIEWLISTBean> unViewList = dataBean.getUNVIEWLIST();
        List<NewHomeworkLookBean.DATABean.VIEWLISTBean> viewList = dataBean.getVIEWLIST();

        if (type == 0){
            for (int i=0;i<unViewList.size();i++){
                String childname = unViewList.get(i).getCHILDNAME();
                UserReadStatisticsEntity userReadStatisticsEntity0 = new UserReadStatisticsEntity();
                userReadStatisticsEntity0.setPERSONNAME(childname);
                userReadStatisticsEntities0.add(userReadStatisticsEntity0);
            }

            adapter.setDataList(userReadStatisticsEntities0,"newlook");

            // The cast throws a ClassCastException if the host is not a BaseActivity. If the
            // fragment is detached, getActivity gives null, the instanceof test fails and no count
            // is reported.
            BaseActivity baseActivity = (BaseActivity)getActivity();
            if (baseActivity instanceof NewHomeworkDetailReadActivity){
                ((NewHomeworkDetailReadActivity)(baseActivity)).setUserReadCount(0,unViewList.size());
            }
        }else {
            // Reached for every type other than 0. The count is reported as slot 1, whatever the
            // type value was.
            for (int i=0;i<viewList.size();i++){
                String childname = viewList.get(i).getCHILDNAME();
                String viewdate = viewList.get(i).getVIEWDATE();
                String viewtime = viewList.get(i).getVIEWTIME();
                UserReadStatisticsEntity userReadStatisticsEntity1 = new UserReadStatisticsEntity();
                userReadStatisticsEntity1.setLOOKTIME(viewtime);
                userReadStatisticsEntity1.setLOOKDATE(viewdate);
                userReadStatisticsEntity1.setPERSONNAME(childname);
                userReadStatisticsEntities1.add(userReadStatisticsEntity1);
            }
            adapter.setDataList(userReadStatisticsEntities1,"newlook");

            BaseActivity baseActivity = (BaseActivity)getActivity();
            if (baseActivity instanceof NewHomeworkDetailReadActivity){
                ((NewHomeworkDetailReadActivity)(baseActivity)).setUserReadCount(1,viewList.size());
            }
        }
    }




    /**
     * Appends to the rows already in the adapter, unlike setReadStatisticsList, which replaces
     * them.
     */
    public void addUserReadStatisticsList(List<UserReadStatisticsEntity> userReadStatisticsEntityList) {
        adapter.addDataList(userReadStatisticsEntityList);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_read_statistics_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
