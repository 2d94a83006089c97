/*
 * Parent-side message board screen, with a child selector and a paged message list stacked in one
 * recycler, plus a panel for posting a new message. initViewData wires the input panel, builds the
 * recycler and its refresh/load-more callbacks, hands the intent to the presenter, then starts an
 * automatic refresh. The presenter feeds results back through setChildInfo, setMessageBoardList,
 * setLoadComplete and the page helpers, and shows or hides the loading dialog. Picking another
 * child clears the shown messages and refreshes. Back presses close the keyboard first, then the
 * panel, and only then the screen.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.MessageBoardEntity;
import cn.evnemex.presenter.MessageBoardPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.view.adapter.MessageBoardAdapter;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

/**
 * desc   :电子留言板家长页面
 */
public class MessageBoardActivity extends BaseActivity<MessageBoardPresenter>
        implements MessageBoardAdapter.OnSelectedChildListener, UserCommentInputView.OnSendTextListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;


    /**
     * Two adapters of the same class, built with first arguments 1 and 2, are added to one
     * DelegateAdapter in this order, so the child row sits above the messages.
     */
    private MessageBoardAdapter childInfoAdapter, messageAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_board;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("电子留言板");
        initCommentInputView();
        initRefreshRecyclerView();
        // Runs after the recycler and its listener exist and before autoRefresh, so the refresh
        // started next sees whatever the presenter took from the intent.
        persenter.handleIntent(intent);
        autoRefresh();
    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputView.showCommentInputView();
            }
        });
    }

    @Override
    public MessageBoardPresenter newPresenter() {
        return new MessageBoardPresenter();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("请输入留言");
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN on the cover is consumed, and it closes the input panel; every
                // other action returns false and is not handled here.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshRecyclerView() {
        // Paging starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the pool at five recycled views of view type 2; the pool is shared by everything
        // the recycler shows.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.refreshMessageBoard();
            }

            @Override
            public void onLoadMore() {
                // Load-more always passes 3 as the first argument along with the current page
                // number; the page number only moves forward when the presenter calls addPages.
                persenter.getMessageBoardList(3, refreshRecyclerView.getPageNumber());
            }
        });

        childInfoAdapter = new MessageBoardAdapter(1, 0);
        childInfoAdapter.setOnSelectedChildListener(this);
        delegateAdapter.addAdapter(childInfoAdapter);

        messageAdapter = new MessageBoardAdapter(2, 0);
        delegateAdapter.addAdapter(messageAdapter);
    }

    public void setChildInfo(List<ChildEntity> childInfoList) {
        childInfoAdapter.setChildData(childInfoList, persenter.getSelectedChildIndex());
    }

    public void setMessageBoardList(List<MessageBoardEntity> messageBoardList) {
        // A null or empty page leaves the adapter untouched, so earlier rows are not wiped by an
        // empty response.
        if (messageBoardList != null && !messageBoardList.isEmpty()) {
            messageAdapter.setMessageBoardMessageList(messageBoardList);
        }
    }

    /**
     * Ends both indicators in one call, and isNextPage is passed on to the load-more finish.
     */
    public void setLoadComplete(boolean isNextPage) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isNextPage);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Created on the first showLoadingDialog and then reused, so dismissLoadingDialog does nothing
     * if no dialog has been shown yet.
     */
    private LoadingDialog loadingDialog;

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

    /**
     * The presenter's child and index are updated first, then the highlight. The old messages are
     * cleared before refreshing, so the new child's list is not mixed with the previous one.
     */
    @Override
    public void onSelectedChild(int position, ChildEntity childEntity) {
        persenter.setSelectedChild(childEntity);
        persenter.setSelectedChildIndex(position);
        childInfoAdapter.setSelectedChildIndex(position);
        messageAdapter.clearMessageBoardMessage();
        autoRefresh();
    }

    @Override
    public void onSendText(String text) {
        persenter.publishMessageBoard(text);
    }

    @Override
    protected void back() {
        // With the panel open and the keyboard up, the first back press closes only the keyboard,
        // the second closes the panel, and the third finishes the activity.
        if (inputView.getVisibility() == View.GONE) {
            finish();
        } else if (inputView.isSoftKeyboardPop()) {
            SoftKeyboardUtil.closeSoftKeyboard(this);
        } else {
            inputView.closeCommentInputView();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

}
