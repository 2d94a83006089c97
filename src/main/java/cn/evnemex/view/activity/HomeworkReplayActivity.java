/*
 * Shows a teacher the feedback on one homework in two tabs that share one RecyclerView. The btn1
 * tab lists replies page by page through pull-to-refresh and load-more, and the btn2 tab lists the
 * people who have not replied. Both adapters sit in one DelegateAdapter, and switching tabs
 * empties one adapter and fills the other, so only one tab's rows are on screen. The presenter
 * drives the view through the public setters below. The un-replied list is cached in unReplyUsers
 * from the user-list request, so btn2 needs no request of its own. Every reply goes through the
 * shared comment input after setHandleId picks its target.
 */
package cn.evnemex.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeworkReplayEntity;
import cn.evnemex.model.HomeworkReplayUserEntity;
import cn.evnemex.model.UserReadStatisticsEntity;
import cn.evnemex.presenter.HomeworkReplayPresenter;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.SoftKeyboardUtil;
import cn.evnemex.view.adapter.HomeworkReplayAdapter;
import cn.evnemex.view.adapter.UserReadStatisticsAdapter;
import cn.evnemex.view.dialog.DialogHelper;
import cn.evnemex.view.widget.RefreshRecyclerView;
import cn.evnemex.view.widget.UserCommentInputView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业反馈(老师端): "反馈列表" 页显示家长的反馈, 可回复、删除自己的回复; "未反馈" 页显示还没反馈的人
 */
public class HomeworkReplayActivity extends BaseActivity<HomeworkReplayPresenter> implements UserCommentInputView.OnSendTextListener,
        HomeworkReplayAdapter.OnHandleReplyListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.btn_1)
    RadioButton btn1;
    @BindView(R.id.btn_2)
    RadioButton btn2;

    private HomeworkReplayAdapter replayAdapter;
    private UserReadStatisticsAdapter userAdapter;
    /**
     * Un-replied people built by setReplayUserInfo. It is replaced, not cleared, on each update,
     * and shown whenever btn2 is selected.
     */
    private List<UserReadStatisticsEntity> unReplyUsers = new ArrayList<>();

    public static void startHomeworkReplayActivity(FragmentActivity activity, int orgId, long id) {
        Intent intent = new Intent(activity, HomeworkReplayActivity.class);
        // The org id and record id travel as the "org_id" and "id" extras, which initViewData
        // hands to the presenter through handleIntent.
        intent.putExtra("org_id", orgId);
        intent.putExtra("id", id);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_replay;
    }

    @Override
    public HomeworkReplayPresenter newPresenter() {
        return new HomeworkReplayPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业反馈");
        persenter.handleIntent(intent);
        inputView.setOnSendTextListener(this);
        // A touch-down on the cover closes the comment input and is consumed, so a tap outside the
        // input dismisses it instead of reaching the views beneath.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
        initRefreshRecyclerView();
        // Checked before the listener is attached, so this first selection does not fire
        // onCheckedChanged and start a second refresh.
        btn1.setChecked(true);
        segmentedGroup.setOnCheckedChangeListener(this);
        // Loads the tab counts and the un-replied list once; autoRefresh then loads the first page
        // of replies through onRefresh.
        persenter.getHomeworkReplayUserList();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.layout_comment), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不针对某条反馈的回复
                persenter.setHandleId("0");
                inputView.setInputHintText("回复全部家长");
                inputView.showCommentInputView();
            }
        });
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 0, while load-more sends whatever page counter the list
                // holds; resetPages sets that counter to 1 and addPages advances it.
                persenter.getHomeworkReplayList(persenter.REQUEST_REPLAY_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getHomeworkReplayList(persenter.REQUEST_REPLAY_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // The reply adapter is added first, so reply rows come before un-replied rows in the
        // shared list.
        replayAdapter = new HomeworkReplayAdapter(3, 0, new LinearLayoutHelper());
        replayAdapter.setOnHandleReplyListener(this);
        delegateAdapter.addAdapter(replayAdapter);
        userAdapter = new UserReadStatisticsAdapter();
        delegateAdapter.addAdapter(userAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching to btn2 disables pull-to-refresh, clears the replies and shows the cached
        // un-replied list. Switching back clears that list and refreshes, because the replies were
        // dropped.
        if (checkedId == R.id.btn_2) {
            refreshRecyclerView.getRefreshLayout().setEnableRefresh(false);
            replayAdapter.setReplayList(null);
            userAdapter.setDataList(unReplyUsers, "oldlook");
        } else {
            refreshRecyclerView.getRefreshLayout().setEnableRefresh(true);
            userAdapter.setDataList(null, "oldlook");
            refreshRecyclerView.autoRefresh();
        }
    }

    /**
     * 已反馈、未反馈人数显示在两个页签上
     */
    public void setReplayUserInfo(HomeworkReplayUserEntity.ResponseEntity response) {
        // Null lists count as zero: 3 replies and a null unReplyList give "已反馈(3)" and "未反馈(0)".
        // Each un-replied user becomes an entity with only its name set.
        List<HomeworkReplayUserEntity> replyList = response.getReplyList();
        List<HomeworkReplayUserEntity> unReplyList = response.getUnReplyList();
        unReplyUsers = new ArrayList<>();
        if (unReplyList != null) {
            for (HomeworkReplayUserEntity user : unReplyList) {
                UserReadStatisticsEntity entity = new UserReadStatisticsEntity();
                entity.setPERSONNAME(user.getUserName());
                unReplyUsers.add(entity);
            }
        }
        btn1.setText("已反馈(" + (replyList == null ? 0 : replyList.size()) + ")");
        btn2.setText("未反馈(" + unReplyUsers.size() + ")");
        // The list is redrawn only while btn2 is showing; otherwise the new list waits in
        // unReplyUsers until that tab is selected.
        if (btn2.isChecked()) {
            userAdapter.setDataList(unReplyUsers, "oldlook");
        }
    }

    public void autoRefresh() {
        // Replies reload only while btn1 is showing, but the counts always reload so both tab
        // titles stay current.
        if (btn1.isChecked()) {
            refreshRecyclerView.autoRefresh();
        }
        persenter.getHomeworkReplayUserList();
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setReplayList(List<HomeworkReplayEntity> list) {
        // Pages that arrive after the user has switched to btn2 are dropped, which keeps reply
        // rows out of the un-replied tab.
        if (btn1.isChecked()) {
            replayAdapter.setReplayList(list);
        }
    }

    public void addReplayList(List<HomeworkReplayEntity> list) {
        if (btn1.isChecked()) {
            replayAdapter.addReplayList(list);
        }
    }

    public void deleteTeacherReply(String replyId, int position) {
        replayAdapter.removeReplayItem(position);
    }

    @Override
    public void onSendText(String text) {
        // addHomeworkReply goes to whichever target the last setHandleId chose: "0" from the
        // reply-all button, or a reply's id from onHandleReply.
        persenter.addHomeworkReply(text);
        inputView.closeCommentInputView();
    }

    @Override
    public void onHandleReply(boolean isDelete, final int position, final HomeworkReplayEntity info, String title) {
        // Delete asks for confirmation first, then passes both the reply id and its list position
        // so the row can be removed afterwards. Otherwise the input opens aimed at this reply,
        // with the given title as its hint.
        if (isDelete) {
            DialogHelper.getConfirmDialog(this, "", "是否删除?", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    persenter.deleteHomeworkReplay(info.getId(), position);
                }
            }).show();
        } else {
            persenter.setHandleId(info.getId());
            inputView.setInputHintText(title);
            inputView.showCommentInputView();
        }
    }

    @Override
    protected void back() {
        // Back unwinds in steps. With the input hidden, the activity closes; with the keyboard up,
        // only the keyboard hides; with the input open and no keyboard, the input closes. Up to
        // three presses may be needed to leave.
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
