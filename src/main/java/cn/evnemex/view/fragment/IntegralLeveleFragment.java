/*
 * Shows check-in medals in a four-column grid under a header that counts the lit medals, for the
 * actionid taken from the arguments. initViewData builds the grid and triggers a refresh, whose
 * listener calls getClockMedalAction. setUserVisibleHint makes the same call when the page becomes
 * visible and the presenter reports no data loaded. Results arrive through setMedalList, or
 * setMedalEmptyList, which shows six unlit placeholders. Load-more does nothing.
 */
package cn.evnemex.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Layout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.FansBean;
import cn.evnemex.presenter.IntegralLeveleFragmentPresenter;
import cn.evnemex.util.RxTextUtils;
import cn.evnemex.view.adapter.MedalAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分规则的- 等级的 fragment
 */
public class IntegralLeveleFragment extends BaseFragment<IntegralLeveleFragmentPresenter> {


    @BindView(R.id.tv_message)
    TextView tvMessage;

//    等级
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private MedalAdapter mAdapter;
    private String actionid;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_statistic_level;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public IntegralLeveleFragmentPresenter newPresenter() {
        return new IntegralLeveleFragmentPresenter();

    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        // getString returns null if the argument is missing, and that null is sent with every
        // medal request.
        actionid = getArguments().getString("actionid");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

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
        if (persenter.isLoadData()) {
            return;
        } else {
            if (isVisibleToUser) {
                //请求接口
                persenter.getClockMedalAction(1, 0, actionid);
            }
        }
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.setLoadMoreFinish(false);
        refreshRecyclerView.resetPageNumber(0);
        // Four columns, so the six placeholder medals fill one row of four and a second row of
        // two.
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new MedalAdapter(getActivity());
        refreshRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Every refresh requests the same fixed arguments with the stored actionid, so a
                // refresh reloads the whole set.
                persenter.getClockMedalAction(1, 0, actionid);

            }

//            没有加载更多
            @Override
            public void onLoadMore() {

            }
        });

    }


    /**
     * Counts medals whose TOTAL is not the string "0". For example, totals "0", "2", "5" give 2
     * lit medals. TOTAL must be non-null for the equals call.
     */
    public void setMedalList(List<FansBean.LISTBean> list) {
//拿到解锁勋章，判断list里面含有多少值不为0,
        List<String> lightdata = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String total = list.get(i).getTOTAL();
            if (!total.equals("0")) {
                lightdata.add(total);
            }
        }
        // The header is centered bold text made of three spans, with the count shown in the accent
        // color between two dark-grey parts.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("打卡勋章，已点亮").setForegroundColor(Color.parseColor("#333333"))
                .append(lightdata.size() + "个").setForegroundColor(Color.parseColor("#4ebcd3"))
                .append("勋章").setForegroundColor(Color.parseColor("#333333"))
                .into(tvMessage);

        // The adapter gets the full list, lit and unlit, not only the counted entries.
        mAdapter.setDataList(list);
    }

    /**
     * Sets a fixed header reporting zero, then fills six placeholder medals with day values 3, 5,
     * 7, 10, 15 and 20 and TOTAL "0", so all of them appear unlit.
     */
    public void setMedalEmptyList() {
        tvMessage.setText("打卡勋章，已点亮0盏勋章");
        List<FansBean.LISTBean> data = new ArrayList<>();
        FansBean.LISTBean mLISTBean = new FansBean.LISTBean();
        FansBean.LISTBean mLISTBean1 = new FansBean.LISTBean();
        FansBean.LISTBean mLISTBean2 = new FansBean.LISTBean();
        FansBean.LISTBean mLISTBean3 = new FansBean.LISTBean();
        FansBean.LISTBean mLISTBean4 = new FansBean.LISTBean();
        FansBean.LISTBean mLISTBean5 = new FansBean.LISTBean();
        mLISTBean.setDAYS("3");
        mLISTBean.setTOTAL("0");
        mLISTBean1.setDAYS("5");
        mLISTBean1.setTOTAL("0");
        mLISTBean2.setDAYS("7");
        mLISTBean2.setTOTAL("0");
        mLISTBean3.setDAYS("10");
        mLISTBean3.setTOTAL("0");
        mLISTBean4.setDAYS("15");
        mLISTBean4.setTOTAL("0");
        mLISTBean5.setDAYS("20");
        mLISTBean5.setTOTAL("0");
        data.add(mLISTBean);
        data.add(mLISTBean1);
        data.add(mLISTBean2);
        data.add(mLISTBean3);
        data.add(mLISTBean4);
        data.add(mLISTBean5);
        mAdapter.setDataList(data);
    }


    /**
     * Ends the pull-to-refresh and passes pageEnd on to the load-more state.
     */
    public void setLoadFinish(boolean pageEnd) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(pageEnd);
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
