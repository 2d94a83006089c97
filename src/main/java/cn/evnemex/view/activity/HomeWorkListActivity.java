/*
 * Shows a paged, pull-to-refresh homework list whose title bar depends on the user's login type.
 * Type 2 gets a publish button and a statistics button; other users get a single statistics
 * button. Refresh and load-more go to the presenter, which answers through the public fill, page
 * and state methods, as in the home-school link screen. The screen also takes UserEvent messages
 * on the main thread: a read event marks one row by id, and a publish event with data "3" reloads
 * the list. The title bar's click targets are split by id in onClick, which checks the login type
 * a second time.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.HomeWorkListPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.view.adapter.HomeworkAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkListActivity extends BaseActivity<HomeWorkListPresenter>
        implements HomeworkAdapter.OnClickDeleteItemListener, View.OnClickListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LoadingDialog loadingDialog;
    private HomeworkAdapter adapter;

    @Override
    public void initViewData(Intent mIntent, Bundle savedInstanceState) {
        titleBar.setTitleText("家庭作业");
        //只有老师能发布作业
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));

            TextView textView = titleBar.getRightTextView();
            textView.setBackgroundResource(R.mipmap.ic_homework_statistics);

            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
            // The margin separates the statistics icon from the publish icon next to it.
            textParams.rightMargin = SizeUtils.dp2px(15);
            textView.setLayoutParams(textParams);

        } else {
            titleBar.setRightImageResource(R.mipmap.ic_homework_statistics);
            titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        }
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeWorkListPresenter newPresenter() {
        return new HomeWorkListPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both slots are wired for every user, including the text slot that has no icon for
        // non-type-2 users.
        RxClickUtil.handleViewClick(titleBar.getRightImageView(), this);
        RxClickUtil.handleViewClick(titleBar.getRightTextView(), this);
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.colorLine)));
        adapter = new HomeworkAdapter();
        // No home-school-link flag is set, so the adapter runs in its default mode here.
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1 = refresh
                persenter.getHomeworkList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // 2 = load more
                persenter.getHomeworkList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setLoadFinish(boolean isHasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setHomeworkList(List<HomeworkEntity> dataList) {
        adapter.setDataList(dataList);
    }

    public void addHomeworkList(List<HomeworkEntity> dataList) {
        adapter.addDataList(dataList);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_list;
    }

    @Override
    public boolean isBindEventBus() {
        // Of the three screens shown, this is the only one that returns true, matching its
        // @Subscribe handler.
        return true;
    }

    @Override
    public void onDeleteItem(final int position, final HomeworkEntity info) {
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteHomework(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Row taps do nothing here, unlike the home-school link screen, which reports them to the
     * presenter.
     */
    @Override
    public void onClickItem(int position, HomeworkEntity info) {

    }

    public void showLoadingDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(title);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String error) {
        // Rows already shown stay visible on failure; the error view appears only over an empty
        // list.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(error);
        }
    }

    /**
     * [接收用户阅读和发布家庭作业事件]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeworkEvent(UserEvent event) {
        // Read data has the form "type@id". For example, "3@1024" splits into "3" and "1024", so
        // row id 1024 is marked read. "1@5" is ignored, and "a@b@c" fails the length check.
        if ("event_user_view".equals(event.getAction())) {
            //接收到阅读消息
            KLog.i("收到用户阅读事件...");
            // A non-String payload (ClassCastException) or a non-numeric part
            // (NumberFormatException) is caught and dropped without any update.
            try {
                String data = (String) event.getData();
                KLog.i("data:" + data);
                if (null != data && data.contains("@")) {
                    String[] datas = data.split("@");
                    if (null != datas && datas.length == 2) {
                        int Type = Integer.parseInt(datas[0]);
                        long id = Long.parseLong(datas[1]);
                        KLog.i("Type:" + Type);
                        KLog.i("id:" + id);
                        if (3 == Type) {
                            // This overload takes an entry id, while updateRead in the home-school
                            // link screen passes a row position.
                            adapter.updateReadItem(id);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if ("event_user_publish".equals(event.getAction()) && "3".equals(event.getData())) {
            //收到用户发布事件
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_right_image_item://老师发布家庭作业,家长查看作业统计
                // Same login-type test as in setup: type 2 opens the publish screen from the image
                // slot, and everyone else opens the parent statistics screen.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                    ActivityUtils.startActivity(HomeworkPublishActivity.class);
                } else {
                    ActivityUtils.startActivity(HomeworkStatisticsParentActivity.class);
                }
                break;
            case R.id.titlebar_right_text_item://作业统计
                // The text slot always opens the statistics screen, whatever the login type.
                ActivityUtils.startActivity(HomeworkStatisticsActivity.class);
                break;
        }
    }
}
