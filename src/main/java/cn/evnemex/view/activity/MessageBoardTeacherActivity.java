/*
 * Teacher-side message board: a class selector above a list of student message entries in one
 * recycler, with pull-to-refresh only. Choosing a class stores it in the presenter, clears the
 * list and refreshes. Tapping a student builds a ChildEntity from the selected class and that
 * student, and opens the parent-side MessageBoardActivity with it under "child_info". A UserEvent
 * with the clear-student-message action, received on the main thread, triggers a refresh.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.StudentMessageEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.MessageBoardTeacherPresenter;
import cn.evnemex.view.adapter.MessageBoardAdapter;
import cn.evnemex.view.widget.RecycleViewDivider;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   :电子留言板教师页面
 */
public class MessageBoardTeacherActivity extends BaseActivity<MessageBoardTeacherPresenter>
        implements MessageBoardAdapter.OnSelectedClassListener, MessageBoardAdapter.OnClickStudentItemListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageBoardAdapter classAdapter, messageAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_board_teacher;
    }

    @Override
    public boolean isBindEventBus() {
        // Paired with the @Subscribe handler at the end of this class, which receives UserEvent.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("电子留言板");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MessageBoardTeacherPresenter newPresenter() {
        return new MessageBoardTeacherPresenter();
    }

    private void initRefreshRecyclerView() {
        // Load-more is switched off, which matches the empty onLoadMore below; all data arrives
        // through refresh.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        // Draws a 0.5dp divider in colorLine between items.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                this, 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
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
            }
        });

        // Class adapter (first argument 3) goes above the student message adapter (4), following
        // the addAdapter order.
        classAdapter = new MessageBoardAdapter(3, 0);
        classAdapter.setOnSelectedClassListener(this);
        delegateAdapter.addAdapter(classAdapter);

        messageAdapter = new MessageBoardAdapter(4, 0);
        messageAdapter.setOnClickStudentItemListener(this);
        delegateAdapter.addAdapter(messageAdapter);
    }

    public void setClassData(List<ClassEntity> classEntityList) {
        classAdapter.setClassData(classEntityList, persenter.getSelectedClassIndex());
    }

    public void setStudentMessageList(List<StudentMessageEntity> studentList) {
        messageAdapter.setStudentMessageList(studentList);
    }

    public void setRefreshComplete() {
        refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onSelectedClass(int position, ClassEntity classEntity) {
        KLog.i("index:" + position);
        // Same order as on the parent screen: presenter state, then highlight, then clear, then
        // refresh, so the refresh loads the newly chosen class.
        persenter.setSelectedClassIndex(position);
        persenter.setSelectedClass(classEntity);
        classAdapter.setSelectedClassIndex(position);
        messageAdapter.clearMessageBoardMessage();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClickStudentItem(int position, StudentMessageEntity studentMessageEntity) {
        ClassEntity classEntity = persenter.getSelectedClass();
        // If no class has been selected yet, a tap on a student does nothing.
        if (classEntity != null) {
            ChildEntity childEntity = new ChildEntity();
            // Maps class name to CLSNAME, class id to ORGID, student user id to EMPID and student
            // name to EMPNAME.
            childEntity.setCLSNAME(classEntity.getGNAME());
            childEntity.setORGID(classEntity.getGID());
            childEntity.setEMPID(studentMessageEntity.getUserId());
            childEntity.setEMPNAME(studentMessageEntity.getUserName());
            Intent intent = new Intent(this, MessageBoardActivity.class);
            intent.putExtra("child_info", childEntity);
            ActivityUtils.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedStudentMessageEvent(UserEvent userEvent) {
        // The constant is compared first, so an event with a null action is simply ignored.
        if ("event_clear_student_message".equals(userEvent.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

}
