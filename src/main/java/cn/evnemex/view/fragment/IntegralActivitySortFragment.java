/*
 * Shows a ranked activity list in a refreshable recycler view, in one of two modes picked by the
 * integer function_type argument: 1 ranks by group, 2 ranks classes by department. When the page
 * becomes visible and the presenter reports no loaded data, it calls getDepAction. setGroupList or
 * setDepentData then build the adapter and trigger a refresh. Refresh and load-more send the
 * shared date, group and department selections to the presenter, and results come back through the
 * set and add list methods. The adapter's filter listener rewrites those selections and refreshes
 * again.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.ClassRankEntity;
import cn.evnemex.model.DepentEntity;
import cn.evnemex.model.RankEntity;
import cn.evnemex.presenter.IntegralActivitySortFragmentPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.IntegralSortAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.htt.framelibrary.log.KLog;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivitySortFragment extends BaseFragment<IntegralActivitySortFragmentPresenter> {
    /**
     * Created lazily on the first showLoadingDialog call, so dismissLoadingDialog before that does
     * nothing.
     */
    LoadingDialog loadingDialog;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Rebuilt on every initRefreshRecyclerView call and null until then, so the set and add list
     * methods need setGroupList or setDepentData to have run first.
     */
    private IntegralSortAdapter IntegralAdapter;
    /**
     * Group type actually sent in mode 1 requests. It is null while groupid is still 0, and
     * afterwards copies groupType on each refresh.
     */
    private String grouptype;
    private List<DepentEntity.DEPLISTBean> Depentdatas;
    private List<ChatConversationEntity> classlist;
    int function_type;
    MProgressDialog progressDialog;
    /**
     * True until the first result list arrives. It is passed to the adapter with each build and
     * data change, so the adapter sees true only for the first load.
     */
    private boolean isinit = true;
    private String groupType;
//    按钮选值状态
    private String dateselete = "2";
    private String delevelSelect = "";
    /**
     * 0 means nothing chosen yet; the first refresh replaces it with the first entry's id (group
     * for groupid, department for dependid).
     */
    private long groupid = 0;
    private long dependid = 0;
    private int groupTypeSelectedIndex;

    @Override
    public IntegralActivitySortFragmentPresenter newPresenter() {
        return new IntegralActivitySortFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_statistic_score_sort;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        // getInt returns 0 when the key is missing, and then neither mode branch in onRefresh or
        // onLoadMore sends a request.
        persenter.setFunctionType(getArguments().getInt("function_type"));
        function_type = getArguments().getInt("function_type");

        tvMessage.setText("班级活跃");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // This can run before the view exists, so the presenter is made first; with no rootView
        // only the visibility is recorded.
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        persenter.setCreated(true);
        // Once the presenter reports data loaded, later visibility changes do not request again.
        if (persenter.isLoadData()) {
            return;
        } else {
            if (isVisibleToUser) {
                //请求接口
                persenter.getDepAction();

            }
        }
    }

    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(content);
    }


    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    //    初始化刷新布局
    private void initRefreshRecyclerView(List<ChatConversationEntity> grouplist) {
        // Page 0 here and the explicit 0 in onRefresh cover the first page; after a result,
        // resetPages sets 1 so the next load-more asks for page 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        IntegralAdapter = new IntegralSortAdapter(getActivity(), function_type + "", grouplist, Depentdatas, isinit);
        refreshRecyclerView.setAdapter(IntegralAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Mode 1: on the first refresh groupid is 0, so it takes the first group's id and
                // sends a null type. Later refreshes send the type last reported by the listener.
                // The first default needs a non-empty group list.
                if (function_type == 1) {
                    if (groupid == 0) {
                        groupid = grouplist.get(0).getGroupId();
                        grouptype = null;
                    } else {
                        grouptype = groupType;
                    }
                    persenter.getRankingList(4, dateselete, grouptype, groupid, 0);
                } else if (function_type == 2) {
                    // Mode 2 defaults to the first department and sends its level as text. For
                    // example, level 3 becomes "3".
                    if (dependid == 0) {
                        dependid = Depentdatas.get(0).getDepId();
                        delevelSelect = Depentdatas.get(0).getDepLevel() + "";
                    }
                    persenter.getClassActivityAction(7, delevelSelect, dateselete, dependid + "", 0);
                }

            }

            @Override
            public void onLoadMore() {
                if (function_type == 1) {
                    // Load-more reuses the selections fixed by the last refresh and asks for the
                    // view's current page number.
                    persenter.getRankingList(5, dateselete, grouptype, groupid, refreshRecyclerView.getPageNumber());
                } else if (function_type == 2) {
                    persenter.getClassActivityAction(8, delevelSelect, dateselete, dependid + "", refreshRecyclerView.getPageNumber());
                }
            }
        });
        // typename picks which selection changes. "dependid" sets department id and level,
        // "groupid" sets the group, and "date" stores typeKey as text, so 7 becomes "7". A
        // non-empty classType replaces groupType in every case. autoRefresh then runs onRefresh
        // with the new state.
        IntegralAdapter.setGroupTitemListerner(new IntegralSortAdapter.GroupListerner() {
            @Override
            public void setGroupListerner(String typename, long typeKey, int groupTypeSelectedIndex, String delevelSelectText, String classType) {
                IntegralActivitySortFragment.this.groupTypeSelectedIndex = groupTypeSelectedIndex;
                if (!TextUtils.isEmpty(classType)) {
                    groupType = classType;
                }
                if ("dependid".equals(typename)) {
                    dependid = typeKey;
                    delevelSelect = delevelSelectText;
                } else if ("groupid".equals(typename)) {
                    groupid = typeKey;
                } else if ("date".equals(typename)) {
                    dateselete = typeKey + "";
                }

                refreshRecyclerView.autoRefresh();
            }
        });
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void setRankList(List<RankEntity.DATABean.UlBean> rankList, RankEntity.DATABean.MYRANKBean myrank) {
//        加载数据
        IntegralAdapter.setDataList(rankList, myrank, isinit);
        // true is passed as pageEnd, so refresh and load-more are both marked finished.
        setLoadFinish(true);
        resetPages();
        if (isinit) {
            isinit = false;
        }
    }

    /**
     * Converts each class entry into the rank row type, parsing ACTIVITY, DEPID and DEPLEVEL from
     * strings. A non-numeric value throws NumberFormatException. A null or empty input gives an
     * empty list, which clears the rows.
     */
    public void setClassRankList(List<ClassRankEntity.DATABean.LISTBean> listBeans) {
        List dataList = new ArrayList<RankEntity.DATABean.UlBean>();
        if (!UIUtils.isListEmpty(listBeans)) {
            for (int i = 0; i < listBeans.size(); i++) {
                RankEntity.DATABean.UlBean mDataBean = new RankEntity.DATABean.UlBean();
                ClassRankEntity.DATABean.LISTBean dataBean = listBeans.get(i);
                mDataBean.setACTIVITY(Integer.parseInt(dataBean.getACTIVITY()));
                mDataBean.setDEPID(Integer.parseInt(dataBean.getDEPID()));
                mDataBean.setDEPNAME(dataBean.getDEPNAME());
                mDataBean.setDEPLEVEL(Integer.parseInt(dataBean.getDEPLEVEL()));
                dataList.add(mDataBean);
            }
        }
        // null is passed as the personal rank because class results carry none.
        IntegralAdapter.setDataList(dataList, null, isinit);
        setLoadFinish(true);
        resetPages();
        if (isinit) {
            isinit = false;
        }
    }

    public void setLoadFinish(boolean pageEnd) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(pageEnd);
    }

    /**
     * The group list is kept, so a later setDepentData can rebuild the adapter with it.
     */
    public void setGroupList(List<ChatConversationEntity> grouplist) {
        this.classlist = grouplist;
//        第一次请求加载第一个班级
        initRefreshRecyclerView(classlist);
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Stores departments before rebuilding, because both onRefresh defaults and the adapter read
     * Depentdatas. The adapter still receives the stored group list.
     */
    public void setDepentData(List<DepentEntity.DEPLISTBean> deplist) {
        Depentdatas = deplist;
        //        第一次请求加载第一个部门
        initRefreshRecyclerView(classlist);
        refreshRecyclerView.autoRefresh();
    }

    public void addRankList(List<RankEntity.DATABean.UlBean> rankList) {
        // Appends to the existing rows instead of replacing them; page numbers are left to
        // addPages.
        IntegralAdapter.addDataList(rankList, isinit);
    }

    /**
     * Same field conversion as setClassRankList, but the rows are appended. The list is iterated
     * directly, with no empty check.
     */
    public void addClassRankList(List<ClassRankEntity.DATABean.LISTBean> listBeans) {
        List dataList = new ArrayList<RankEntity.DATABean.UlBean>();
        for (int i = 0; i < listBeans.size(); i++) {
            RankEntity.DATABean.UlBean mDataBean = new RankEntity.DATABean.UlBean();
            ClassRankEntity.DATABean.LISTBean dataBean = listBeans.get(i);
            mDataBean.setACTIVITY(Integer.parseInt(dataBean.getACTIVITY()));
            mDataBean.setDEPID(Integer.parseInt(dataBean.getDEPID()));
            mDataBean.setDEPNAME(dataBean.getDEPNAME());
            mDataBean.setDEPLEVEL(Integer.parseInt(dataBean.getDEPLEVEL()));
            dataList.add(mDataBean);
        }
        IntegralAdapter.addDataList(dataList, isinit);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets page 1, the page after the first one, as the next page for load-more.
        refreshRecyclerView.resetPageNumber(1);
    }
}
