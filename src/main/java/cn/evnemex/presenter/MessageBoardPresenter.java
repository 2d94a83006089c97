/*
 * Runs the message board for one child: it works out which child is selected, loads that child's
 * messages ten at a time into a list it keeps, and publishes new messages. In parent mode
 * refreshMessageBoard first fetches the parent's children, picks one by selectedChildIndex and
 * then loads page 0. In teacher mode handleIntent has already fixed the child from the intent, so
 * refreshes go straight to the message list. The view drives paging through resetPages/addPages
 * and learns from setLoadComplete whether more pages exist; a successful publish asks the view to
 * refresh.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.MessageBoardEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.MessageBoardActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电子留言板: 家长选择孩子看留言、留言; 教师从学生列表进入时(带"child_info")看该学生的留言板
 */
public class MessageBoardPresenter extends BasePresenter<MessageBoardActivity> implements ResponseCallback {

    private final int REQUEST_CHILD_LIST = 1;
    private final int REQUEST_REFRESH = 2;
    private final int REQUEST_LOAD_MORE = 3;
    private final int REQUEST_PUBLISH = 4;

    /**
     * Children shown in the selector; replaced by the server list in parent mode, or holding only
     * the intent's child in teacher mode.
     */
    private List<ChildEntity> childList = new ArrayList<>();
    /**
     * Every message request is keyed by this child's EMPID; while it is null, list loading ends at
     * once and publishing is refused.
     */
    private ChildEntity selectedChild;
    private int selectedChildIndex = 0;
    /**
     * 教师查看学生的留言板
     */
    private boolean isTeacherView = false;
    /**
     * Messages gathered across pages; the same list instance is handed to the view after every
     * page.
     */
    private final List<MessageBoardEntity> messageList = new ArrayList<>();

    /**
     * 教师从学生列表进入时带着学生信息, 只显示该学生
     */
    public void handleIntent(Intent intent) {
        ChildEntity child = intent.getParcelableExtra("child_info");
        // Without the extra nothing changes and the presenter stays in parent mode.
        if (child != null) {
            isTeacherView = true;
            selectedChild = child;
            childList.add(child);
            getV().setChildInfo(childList);
        }
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    /**
     * Setting the index alone leaves selectedChild as it is; the index is read only when the child
     * list is fetched.
     */
    public void setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
    }

    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * 刷新: 还没有孩子信息时先取家长的孩子
     */
    public void refreshMessageBoard() {
        // Once a child is known the child list is not fetched again, so later refreshes keep the
        // current selection.
        if (selectedChild == null) {
            HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
        } else {
            getMessageBoardList(REQUEST_REFRESH, 0);
        }
    }

    /**
     * @param requestCode 刷新(2)或加载更多(3)
     * @param page        页数, 每页10条
     */
    public void getMessageBoardList(int requestCode, int page) {
        // e.g. when no child is bound yet, the view is told loading is complete with nothing more
        // to load.
        if (selectedChild == null) {
            getV().setLoadComplete(false);
            return;
        }
        HttpApi.getMessageBoardList(this, requestCode, AppUserCacheInfo.getUserInfo(), selectedChild.getEMPID(),
                page * 10, 10, this);
    }

    public void publishMessageBoard(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入留言");
            return;
        }
        if (selectedChild == null) {
            ToastUtils.showShort("没有可以留言的孩子");
            return;
        }
        getV().showLoadingDialog("提交中...");
        HttpApi.publishMessageBoard(this, REQUEST_PUBLISH, AppUserCacheInfo.getUserInfo(), selectedChild.getEMPID(), content, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CHILD_LIST) {
            ChildEntity.ResponseEntity entity = (ChildEntity.ResponseEntity) response;
            List<ChildEntity> list = entity.getDATA();
            if (entity.isSUCCESS() && list != null && !list.isEmpty()) {
                childList = list;
                // An index beyond the new list falls back to the first child, e.g. index 2 with
                // only 2 children becomes 0.
                if (selectedChildIndex >= list.size()) {
                    selectedChildIndex = 0;
                }
                selectedChild = list.get(selectedChildIndex);
                getV().setChildInfo(childList);
                getMessageBoardList(REQUEST_REFRESH, 0);
            } else {
                // A successful but empty response means no child is bound; a failed one shows the
                // server's DESC.
                ToastUtils.showShort(entity.isSUCCESS() ? "您还没有绑定孩子" : entity.getDESC());
                getV().setLoadComplete(false);
            }
        } else if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            MessageBoardEntity.ResponseEntity entity = (MessageBoardEntity.ResponseEntity) response;
            if (!entity.isSUCCESS()) {
                ToastUtils.showShort(entity.getDESC());
                getV().setLoadComplete(false);
                return;
            }
            // A missing LIST counts as an empty page, which ends paging below.
            List<MessageBoardEntity> list = entity.getLIST() == null ? new ArrayList<MessageBoardEntity>() : entity.getLIST();
            if (requestCode == REQUEST_REFRESH) {
                // Only a refresh drops earlier pages; load more appends to them.
                messageList.clear();
            }
            messageList.addAll(list);
            getV().setMessageBoardList(messageList);
            // Fewer than 10 rows means the last page; a full page keeps load-more on and moves the
            // view's page counter, which is reset after a refresh and advanced after a load more.
            if (list.size() < 10) {
                getV().setLoadComplete(false);
            } else {
                getV().setLoadComplete(true);
                if (requestCode == REQUEST_REFRESH) {
                    getV().resetPages();
                } else {
                    getV().addPages();
                }
            }
            if (requestCode == REQUEST_REFRESH && isTeacherView) {
                // 教师已读了该学生家长的留言, 学生列表的未读数随之刷新
                EventBus.getDefault().post(new UserEvent("event_clear_student_message", selectedChild.getEMPID()));
            }
        } else if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
            // The publish response arrives as a raw JSON string and is read through its SUCCESS
            // and DESC fields.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("留言成功");
                getV().autoRefresh();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Only the publish request has a dialog to close; list requests instead call
        // setLoadComplete(true), which leaves load-more enabled.
        if (requestCode == REQUEST_PUBLISH) {
            getV().dismissLoadingDialog();
        } else {
            getV().setLoadComplete(true);
        }
    }
}
