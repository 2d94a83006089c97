/*
 * Parent-side homework feedback list with a comment box. The presenter receives the launch intent,
 * then the list refreshes. Refresh sends request code 2 with page 0, and load-more sends code 3
 * with the current page. Tapping the comment bar opens the input panel, touching the cover closes
 * it, and sent text goes to the presenter. Deletes are confirmed before the presenter is called,
 * and deleteReplay removes the row. Back closes the keyboard first, then the panel, and only then
 * the page.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkReplayEntity;
import cn.evnemex.presenter.HomeworkParentReplayPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.view.adapter.HomeworkReplayAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

/**
 * 作业回复列表(家长端)
 */
public class HomeworkParentReplayActivity extends BaseActivity<HomeworkParentReplayPresenter> implements UserCommentInputView.OnSendTextListener, HomeworkReplayAdapter.OnHandleReplyListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.layout_cover)
    View layoutCover;

    private HomeworkReplayAdapter replayAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Puts the int "org_id" and the long "id" into the intent, which is later handed to the
     * presenter's handleIntent.
     */
    public static void startHomeworkParentReplayActivity(Context context, int orgId, long id) {
        Intent intent = new Intent(context, HomeworkParentReplayActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业反馈");
        // The intent reaches the presenter before the list is set up and refreshed, so it comes
        // ahead of any list request.
        persenter.handleIntent(intent);
        initCommentInputView();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_parent_replay;
    }

    @Override
    public HomeworkParentReplayPresenter newPresenter() {
        return new HomeworkParentReplayPresenter();
    }

    /**
     * Returns false, so this screen does not subscribe to EventBus events.
     */
    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示评论输入框
                inputView.showCommentInputView();
            }
        });
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        // 点击遮罩层关闭评论输入框
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch-down is consumed: it closes the panel and returns true so
                // the touch does not reach views under the cover. Other actions return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 5 recycled views of view type 3 in a pool set on the inner RecyclerView.
        viewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            // Refresh always asks for page 0 with code 2.
            @Override
            public void onRefresh() {
                // 刷新列表
                persenter.getHomeworkReplayList(2, 0);
            }

            // Load-more passes code 3 and the page number the view currently holds.
            @Override
            public void onLoadMore() {
                // 加载更多
                persenter.getHomeworkReplayList(3, refreshRecyclerView.getPageNumber());
            }
        });

        KLog.i("初始化Adapter");
        // The single HomeworkReplayAdapter uses a linear layout and reports delete requests back
        // to this activity.
        replayAdapter = new HomeworkReplayAdapter(3, 0, new LinearLayoutHelper());
        replayAdapter.setOnHandleReplyListener(this);
        delegateAdapter.addAdapter(replayAdapter);
    }

    /**
     * Ends both spinners; hasMore controls whether load-more stays available.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Sets the page counter to 1.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setReplayList(List<HomeworkReplayEntity> data) {
        // Null data leaves the adapter as it was. An empty list clears it.
        if (data == null) return;

        replayAdapter.setReplayList(data);
    }

    /**
     * A null or empty page is skipped, so nothing is appended.
     */
    public void addReplayList(List<HomeworkReplayEntity> data) {
        if (data == null || data.isEmpty()) return;

        replayAdapter.addReplayList(data);
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onSendText(String text) {
        // 发表评论
        persenter.addHomeworkReplay(text);
    }

    @Override
    protected void back() {
        // A hidden input panel means the page itself closes. Otherwise the first back closes the
        // keyboard if it is up, and the next back closes the panel.
        if (inputView.getVisibility() == View.GONE) {
            // 关闭页面
            this.finish();
        } else {
            // 关闭评论面板
            if (inputView.isSoftKeyboardPop()) {
                // 关闭软键盘
                SoftKeyboardUtil.closeSoftKeyboard(this);
            } else {
                // 关闭评论面板
                inputView.closeCommentInputView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onHandleReply(boolean isDelete, final int position, final HomeworkReplayEntity info, String title) {
        // Only delete requests are acted on; any other request is ignored.
        if (isDelete) {
            // 删除评论
            DialogHelper.getConfirmDialog(this, "", "是否删除?", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The comment id and the row position are passed together so the presenter can
                    // name the row to remove.
                    persenter.deleteHomeworkComment(info.getId(), position);
                }
            }).show();
        }
    }

    public void deleteReplay(int position) {
        // A negative position is ignored, and the list stays as it was.
        if (position >= 0) {
            replayAdapter.removeReplayItem(position);
        }
    }
}
