/*
 * Shows a paged list of groups from the follow list and handles join taps. fragmentType selects
 * followtype "1" for "myconcern" and "2" otherwise, and each request to the presenter carries that
 * followtype. Refresh requests page 0 in mode 1; load-more requests the current page in mode 2.
 * The presenter feeds results back through setGroupList, addGroupList and the page and finish
 * helpers. A row tap arrives in setJoinListerner, which stores the row and asks for a join check;
 * setJoinCheck then opens a screen chosen by JOINTYPE.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.GroupBean;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.presenter.GroupCorcernFragmentPresenter;
import cn.evnemex.view.activity.GroupMainDetailActivity;
import cn.evnemex.view.activity.JoinCircleCallActivity;
import cn.evnemex.view.adapter.NewCircleCorcerndAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * 我关注的群组
 */
public class GroupCorcernFragment extends BaseFragment<GroupCorcernFragmentPresenter> implements NewCircleCorcerndAdapter.checkJoinListerner {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_notice)
    TextView tvNotice;//最新提示
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    /**
     * Copy of the "function_type" argument; setGroupList reads it to decide whether to show the
     * notice bar.
     */
    int function_type = 0;

    private DelegateAdapter adapter;
    private NewCircleCorcerndAdapter corcernAdapter;
    String fragmentType;
    String followtype;
    /**
     * Set by setJoinListerner and read by setJoinCheck, so a join check must begin from a row tap.
     */
    GroupBean.LISTBean groupBean;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        fragmentType = getArguments().getString("fragmentType");
        if ("myconcern".equals(fragmentType)) {
            rlNotice.setVisibility(View.GONE);
            followtype = "1";
            refreshRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            rlNotice.setVisibility(View.VISIBLE);
            followtype = "2";
        }
        persenter.setFunctionType(getArguments().getInt("function_type"));
        function_type = getArguments().getInt("function_type");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here, whereas resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getloadFollowGroupList(1, 0, followtype);
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the current page number; addPages advances it after a page
                // arrives.
                persenter.getloadFollowGroupList(2, refreshRecyclerView.getPageNumber(), followtype);
            }
        });
    }

    public void setGroupList(List<GroupBean.LISTBean> listBeans) {
        // The first item's ISJOIN is shown as the count. For example, ISJOIN 5 produces
        // "已开启了5个群组圈子…". An empty list throws IndexOutOfBoundsException here.
        int isjoin = listBeans.get(0).getISJOIN();
        // The notice bar appears only on the group tab (function_type 0) outside the "myconcern"
        // mode.
        if (function_type == 0 && !"myconcern".equals(fragmentType)) {
            rlNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("已开启了" + isjoin + "个群组圈子，含：行政班、兴趣班、社团班等相关群组班哦，赶快来看看吧！");
        }
        // Each call replaces the adapter rather than appending to it. addGroupList needs this
        // adapter to exist, so setGroupList must run first.
        corcernAdapter = new NewCircleCorcerndAdapter(1, listBeans);
        refreshRecyclerView.setAdapter(corcernAdapter);
        corcernAdapter.setJoinListerner(this);

    }

    public void setJoinCheck(String role, GroupCheckBean.DATABean bean) {
        int jointype = bean.getJOINTYPE();
        // Mutates the stored row so the next screen gets the jump type, its group id copied from
        // ID, and the user's unit id.
        groupBean.setGroupjumptype("groupFragment");
        groupBean.setGROUPID(groupBean.getID());
        groupBean.setFORGID(AppUserCacheInfo.getUserInfo().getUNITID()+"");
        // JOINTYPE 4 opens the group detail screen. Every other value, 0 included, opens the join
        // screen with the same arguments.
        if (jointype == 0) {//申请加群
            JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "detailqcode", "", "2", "", "", groupBean);
        } else if (jointype == 4) {//跳没加群的详情
            GroupMainDetailActivity.startGroupMainDetailActivity(getActivity(), "group", groupBean.getUSERID(), groupBean.getID(), groupBean.getJOINTOTAL(), groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(),
                    groupBean.getGNAME(), groupBean);
        } else {
            JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "detailqcode", "", "2", "", "", groupBean);
        }
    }

    public void addGroupList(List<GroupBean.LISTBean> listBeans) {
        corcernAdapter.addDataList(listBeans);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Refresh always finishes, and the flag is passed on to the load-more state.
     */
    public void setLoadFinish(boolean flag) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(flag);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    @Override
    public GroupCorcernFragmentPresenter newPresenter() {
        return new GroupCorcernFragmentPresenter();
    }

    @Override
    public void setJoinListerner(String burid, String imgurl, String iflag, String uuserid, String gClasstype, int jointype, GroupBean.LISTBean bean) {
        // The row is stored before the presenter call so that setJoinCheck can use it when the
        // result comes back.
        groupBean = bean;
        persenter.getJoninCheck(burid, imgurl, iflag, uuserid, gClasstype, jointype);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_corcern_group;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
