/*
 * Shows a paged, pull-to-refresh list of followed groups, with a notice banner above it. The
 * "function_type" argument picks the list: 1 uses the teacher requests and wording, 2 the parent
 * ones. initViewData reads the arguments, sets up the list and starts a refresh. The refresh
 * listener asks the presenter for data, and the presenter answers through setGroupList,
 * addGroupList, the page methods, setLoadFinish or showLoadEmpty. When "fragmentType" is
 * "myconcern" the banner stays hidden and the list padding is removed.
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
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.GroupBean;
import cn.evnemex.presenter.TeacherCorcernFragmentPresenter;
import cn.evnemex.view.adapter.NewCircleCorcerndTeacherAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import java.util.List;

public class TeacherOrParentsCorcernFragment extends BaseFragment<TeacherCorcernFragmentPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Read from the "fragmentType" argument. The value "myconcern" suppresses the notice banner,
     * and the value is passed unchanged to every presenter list request.
     */
    String fragmentType;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    private NewCircleCorcerndTeacherAdapter corcernAdapter;
    /**
     * Copy of the "function_type" argument. Any value other than 1 or 2 makes the refresh listener
     * request nothing and makes setGroupList skip the notice text.
     */
    int function_type;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        fragmentType = getArguments().getString("fragmentType");
        if ("myconcern".equals(fragmentType)){
            rlNotice.setVisibility(View.GONE);
            refreshRecyclerView.setPadding(0,0,0,0);
        }else {
            rlNotice.setVisibility(View.VISIBLE);
        }
        // The presenter receives the function type before autoRefresh below, so it already has it
        // when the first request is made.
        persenter.setFunctionType(getArguments().getInt("function_type"));
        function_type = getArguments().getInt("function_type");
        initRefreshRecyclerView();
        // Starts the first load through onRefresh. It has to come after initRefreshRecyclerView,
        // which registers that listener.
        refreshRecyclerView.autoRefresh();
    }


    /**
     * Replaces the list with the first page. Only the first element's total is read for the
     * notice, so the list must not be empty when function_type is 1 or 2, or get(0) throws.
     */
    public void setGroupList(List<GroupBean.LISTBean> groupBeanList) {
        if (function_type == 1){
            if (!"myconcern".equals(fragmentType)){
                rlNotice.setVisibility(View.VISIBLE);
            }

            tvNotice.setText("已有" + groupBeanList.get(0).getTEACHERTOTAL() + "位教师开通了圈子哦，快来看看他们发布的动态吧");

        }else if (function_type == 2){
            if (!"myconcern".equals(fragmentType)){
                rlNotice.setVisibility(View.VISIBLE);
            }
            tvNotice.setText("你的孩子所在的班级已有" + groupBeanList.get(0).getPARENTTOTAL() + "位家长开通了圈子哦，快来看看他们分享的动态吧");

        }
        // A new adapter per refresh drops any pages loaded earlier; addGroupList later appends to
        // this same instance.
        corcernAdapter = new NewCircleCorcerndTeacherAdapter(1, groupBeanList,function_type);
        refreshRecyclerView.setAdapter(corcernAdapter);
    }

    /**
     * Appends a further page, so setGroupList must have created corcernAdapter first.
     */
    public void addGroupList(List<GroupBean.LISTBean> groupBeanList) {
        corcernAdapter.addDataList(groupBeanList);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Stops both the refresh and the load-more indicators; isNoMore tells the widget that no
     * further pages follow.
     */
    public void setLoadFinish(boolean isNoMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNoMore);
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        // An empty result also hides the banner, which setGroupList may have made visible.
        rlNotice.setVisibility(View.GONE);
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                // A refresh passes mode 1 with page 0. onLoadMore passes mode 2 with the widget's
                // page number, which addPages advances and resetPages sets back to 1.
                if (function_type == 1){
                    persenter.getloadFollowTeacherList(1, 0,fragmentType);

                }else if (function_type == 2){
                    persenter.getloadFollowPartentList(1, 0,fragmentType);

                }

            }

            @Override
            public void onLoadMore() {
                if (function_type == 1){
                    persenter.getloadFollowTeacherList(2, refreshRecyclerView.getPageNumber(),fragmentType);

                }else if (function_type == 2){
                    persenter.getloadFollowPartentList(2, refreshRecyclerView.getPageNumber(),fragmentType);

                }

            }
        });


    }

    @Override
    public TeacherCorcernFragmentPresenter newPresenter() {
        return new TeacherCorcernFragmentPresenter();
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
