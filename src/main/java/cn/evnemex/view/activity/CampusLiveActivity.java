/*
 * Lists a school's videos page by page and plays the tapped one full screen with a share action.
 * liveList is the adapter's backing list, and setLiveList and showLoadError are the callbacks that
 * fill it. The page counter in refreshRecyclerView advances only when a later page returns items.
 * The player is released on pause and may consume the back press.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.presenter.CampusLivePresenter;
import cn.evnemex.view.adapter.HomeVideoListAdapter;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.jzvd.JZVideoPlayer;

/**
 * 校园直播: 学校的视频列表, 点击全屏播放
 */
public class CampusLiveActivity extends BaseActivity<CampusLivePresenter> implements
        RefreshRecyclerView.OnRefreshLoadMoreListener, OnClickRecyclerViewItemListener {

    private RefreshRecyclerView refreshRecyclerView;
    /**
     * Shared with the adapter: the list is changed in place and the adapter notified, never
     * replaced.
     */
    private final List<HomeVideoContentEntity> liveList = new ArrayList<>();
    private HomeVideoListAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_campus_live;
    }

    @Override
    public CampusLivePresenter newPresenter() {
        return new CampusLivePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("校园直播");
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeVideoListAdapter(this, liveList, this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(this);
        // The first load and pull-to-refresh both reset the counter and request page 0.
        refreshRecyclerView.resetPageNumber(0);
        persenter.getLiveList(0);
    }

    @Override
    public void onRefresh() {
        refreshRecyclerView.resetPageNumber(0);
        persenter.getLiveList(0);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that returned items; with the counter at 2 it
        // requests page 3.
        persenter.getLiveList(refreshRecyclerView.getPageNumber() + 1);
    }

    public void setLiveList(List<HomeVideoContentEntity> list, boolean isRefresh) {
        refreshRecyclerView.setRefreshFinish();
        // On refresh the old items are dropped. On load more the counter moves up only for a
        // non-empty page, so an empty or failed page is requested again next time.
        if (isRefresh) {
            liveList.clear();
        } else if (list != null && !list.isEmpty()) {
            refreshRecyclerView.addPageNumber();
        }
        if (list != null) {
            liveList.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Passes whether a full page came back; if PAGE_SIZE is 10, a page of 7 items passes
        // false.
        refreshRecyclerView.setLoadMoreFinish(list != null && list.size() >= CampusLivePresenter.PAGE_SIZE);
        // The empty placeholder shows only when nothing at all is loaded, not when a later page
        // comes back empty.
        if (liveList.isEmpty()) {
            refreshRecyclerView.setLoadResultEmpty("暂无直播");
        } else {
            refreshRecyclerView.setShowLoadContent();
        }
    }

    public void showLoadError(String message) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(true);
        // Items already shown stay visible on error; the error message appears only when the list
        // is empty.
        if (liveList.isEmpty()) {
            refreshRecyclerView.setLoadResultError(message);
        }
    }

    @Override
    public void onClickItem(int position) {
        // position indexes liveList directly, the same list the adapter displays.
        final HomeVideoContentEntity info = liveList.get(position);
        AppVideoPlayer.startFullScreenPlayVideo(this, info.getLinkUrl(), true, new AppVideoPlayer.OnClickShareListener() {
            @Override
            public void onClickShare() {
                ShareDialog shareDialog = new ShareDialog(CampusLiveActivity.this);
                // Builds the share text from the user's unit name and the video name.
                String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + info.getName() + "视频，赶紧下载注册进来观看";
                shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                        .setContent(content)
                        .setIcon(info.getImgUrl())
                        .setLink("http://download.example/app/index.html");
                shareDialog.show();
            }
        }, info.getName());
    }

    @Override
    public void onBackPressed() {
        // If the player reports it handled the press, for example by leaving full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player, so playback does not continue once the screen leaves
        // the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
