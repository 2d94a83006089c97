/*
 * Lists either the user's fans or the people who viewed the user in a four-column grid. The jump
 * type returned by the presenter after getParamsData decides which: "1" means fans and any other
 * value means viewers. The title, the refresh request and the load-more request all branch on that
 * one value. Refresh asks for page 0 with action 1, and load more asks with action 2 and the
 * list's current page number. The public display methods replace or append rows, move the page
 * counter and end the refresh.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.FansBean;
import cn.evnemex.presenter.LookedOrMyFansPresenter;
import cn.evnemex.view.adapter.LookedOrMyFansAdapter;
import cn.evnemex.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 这是看过我以及我的粉丝
 * 由跳转类型来决定标题栏显示"我的粉丝"还是"看过我"
 * 跳转类型为"1"   "我的粉丝"
 *  其他           "看过我"
 */
public class LookedOrMyFansActivity extends BaseActivity<LookedOrMyFansPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LookedOrMyFansAdapter adapter;

    /**
     * Set once in initViewData; a null value fails the "1" check and counts as the viewers case.
     */
    String  jumpType;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_looked_my_fans;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The jump type is read before the list is built, so the title and the listener below both
        // see it.
        persenter.getParamsData();
        jumpType=persenter.getJumpType();

        if ("1".equals(jumpType)) {
            titleBar.setTitleText("我的粉丝");
        }else {
            titleBar.setTitleText("看过我");
        }

        initRefreshRecyclerView();
        // Runs only after initRefreshRecyclerView has set up the adapter and the listener that
        // loads data.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public LookedOrMyFansPresenter newPresenter() {
        return new LookedOrMyFansPresenter();
    }


    private void initRefreshRecyclerView() {
        // The counter starts at 0, the same page that onRefresh requests.
        refreshRecyclerView.resetPageNumber(0);
        //设置成四列
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        refreshRecyclerView.setLayoutManager(layoutManager);
        adapter = new LookedOrMyFansAdapter();
        refreshRecyclerView.setAdapter(adapter);


        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1 = 刷新, 从第0页开始
                if ("1".equals(jumpType)) {
                    persenter.getFansListActionList(1, 0);
                }else {
                    persenter.getViewListAction(1, 0);
                }

            }
            @Override
            public void onLoadMore() {
                // 2 = 加载更多
                if ("1".equals(jumpType)) {
                    // Passes the counter unchanged; addPages and resetPages are what move it.
                    persenter.getFansListActionList(2, refreshRecyclerView.getPageNumber());
                }else {
                    persenter.getViewListAction(2, refreshRecyclerView.getPageNumber());
                }

            }
        });
    }


    /**
     * ----------------------------- display function --------------------------------------------
     */

    /**
     * desc : 显示加载布局
     */
    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }







    /*
    desc:设置数据到Adapter列表中
     */

    public void setFansList(List<FansBean.LISTBean> fansList) {

        adapter.setDataList(fansList);

    }

    /**
     * desc : 刷新数据完毕，是否还可以加载
     */
    public void setLoadFinish(boolean loadFinish) {
        // Ends the refresh first, then reports whether more pages can still load.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(loadFinish);
    }

    /**
     * desc : 追加数据到Adapter列表中
     */
    public void addFansList(List<FansBean.LISTBean> fansList) {
        adapter.addDataList(fansList);
    }


    /**
     * desc : 显示加载数据为空
     */
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the counter to 1, not the 0 that initRefreshRecyclerView sets.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }



    /**
     * desc : 启动本页面
     */

    public static void startLookedOrMyFansActivity(Context context, String type) {
        Intent intent = new Intent(context, LookedOrMyFansActivity.class);
        intent.putExtra("jump_type", type);
        // Needed so callers can pass a context that is not an activity; the type travels in the
        // "jump_type" extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
