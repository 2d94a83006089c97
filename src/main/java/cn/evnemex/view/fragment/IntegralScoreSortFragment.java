/*
 * Shows a points ranking for one group of the user. initViewData asks the presenter for the
 * groups; setGroupList takes the first group's id and type, builds the list and starts a refresh.
 * A refresh requests page 0 and load-more requests the current page number, each with the current
 * date code, group type and group id. The adapter's filter callback changes those values and
 * refreshes again. The presenter returns rows through setRankList or addRankList and controls
 * paging and the empty view through the remaining public methods.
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
import cn.evnemex.model.RankEntity;
import cn.evnemex.presenter.IntegralScoreSortFragmentPresenter;
import cn.evnemex.view.adapter.IntegralSortAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 积分排行榜: 用户所在的群(班级)成员按积分排名, 可选群和时间段(默认本周)
 */
public class IntegralScoreSortFragment extends BaseFragment<IntegralScoreSortFragmentPresenter> {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private IntegralSortAdapter integralAdapter;
    /**
     * 第一次加载时由适配器生成筛选下拉框
     */
    private boolean isInit = true;
    /**
     * Date code sent with each ranking request; a date pick replaces it with the picked key as
     * text.
     */
    private String dateSelect = "2";
    /**
     * groupType and groupId start as the first group's values from setGroupList, and a group pick
     * overwrites them.
     */
    private String groupType;
    private long groupId;

    @Override
    public IntegralScoreSortFragmentPresenter newPresenter() {
        return new IntegralScoreSortFragmentPresenter();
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
        tvMessage.setText("积分排行榜");
        persenter.getGroupList();
    }

    /**
     * 群列表到达后建立列表, 先加载第一个群的排行
     */
    public void setGroupList(List<ChatConversationEntity> groupList) {
        // Reads index 0, so groupList must be non-empty and non-null.
        groupId = groupList.get(0).getGroupId();
        // Appending "" turns the type into the string form the ranking request takes.
        groupType = groupList.get(0).getGroupType() + "";
        initRefreshRecyclerView(groupList);
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView(List<ChatConversationEntity> groupList) {
        // Paging restarts at 0 each time the list is rebuilt; addPages and resetPages move it
        // later.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Needs an arguments Bundle; its int function_type is passed as text, together with the
        // groups for the filter and the current isInit.
        integralAdapter = new IntegralSortAdapter(getActivity(), getArguments().getInt("function_type") + "",
                groupList, null, isInit);
        refreshRecyclerView.setAdapter(integralAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getRankingList(persenter.REQUEST_RANK_REFRESH, dateSelect, groupType, groupId, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page number the RefreshRecyclerView holds right now.
                persenter.getRankingList(persenter.REQUEST_RANK_LOAD_MORE, dateSelect, groupType, groupId,
                        refreshRecyclerView.getPageNumber());
            }
        });
        integralAdapter.setGroupTitemListerner(new IntegralSortAdapter.GroupListerner() {
            @Override
            public void setGroupListerner(String typeName, long typeKey, int selectedIndex, String other, String classType) {
                // For example, picking a group with key 42 and classType "1" sets groupId to 42
                // and groupType to "1", while an empty classType keeps the old type. Picking a
                // date with key 3 sets dateSelect to "3". Any other typeName changes nothing, but
                // every pick still refreshes.
                if ("groupid".equals(typeName)) {
                    groupId = typeKey;
                    if (!TextUtils.isEmpty(classType)) {
                        groupType = classType;
                    }
                } else if ("date".equals(typeName)) {
                    dateSelect = typeKey + "";
                }
                refreshRecyclerView.autoRefresh();
            }
        });
    }

    public void setRankList(List<RankEntity.DATABean.UlBean> rankList, RankEntity.DATABean.MYRANKBean myRank) {
        // isInit is true only when the first ranking set is passed in and is cleared right after.
        // addRankList passes its current value without changing it.
        integralAdapter.setDataList(rankList, myRank, isInit);
        isInit = false;
    }

    public void addRankList(List<RankEntity.DATABean.UlBean> rankList) {
        integralAdapter.addDataList(rankList, isInit);
    }

    public void setLoadFinish(boolean hasMore) {
        // Ends the refresh and load-more animations and tells the list whether another page
        // exists.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }
}
