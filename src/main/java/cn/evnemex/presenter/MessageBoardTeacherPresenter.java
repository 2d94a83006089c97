/*
 * Loads the teacher's classes, then the students of the selected class with their unread message
 * counts. refreshMessageBoard is a two-step chain: with no class chosen it fetches the class list,
 * picks the class at selectedClassIndex (or the first if that index is out of range), and calls
 * itself again, which now takes the student-list branch. After that, each refresh goes straight to
 * the student list of the stored class.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.StudentMessageEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.MessageBoardTeacherActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 教师电子留言板: 选择所带的班级, 列出学生及其家长未读的留言数
 */
public class MessageBoardTeacherPresenter extends BasePresenter<MessageBoardTeacherActivity> implements ResponseCallback {

    private final int REQUEST_CLASS_LIST = 1;
    private final int REQUEST_STUDENT_LIST = 2;

    /**
     * Once set, refreshes skip the class list; it can be changed between refreshes through the
     * setter.
     */
    private ClassEntity selectedClass;
    private int selectedClassIndex = 0;

    public ClassEntity getSelectedClass() {
        return selectedClass;
    }

    public void setSelectedClass(ClassEntity selectedClass) {
        this.selectedClass = selectedClass;
    }

    public int getSelectedClassIndex() {
        return selectedClassIndex;
    }

    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    /**
     * 刷新: 还没有班级时先取教师的班级
     */
    public void refreshMessageBoard() {
        if (selectedClass == null) {
            HttpApi.getTeacherClassList(this, REQUEST_CLASS_LIST, AppUserCacheInfo.getUserInfo(), this);
        } else {
            HttpApi.getMessageBoardStudentList(this, REQUEST_STUDENT_LIST, AppUserCacheInfo.getUserInfo(), selectedClass.getGID(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CLASS_LIST) {
            ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) response;
            List<ClassEntity> list = entity.getList();
            if (entity.isSuccess() && list != null && !list.isEmpty()) {
                // e.g. a stored index of 3 with 2 classes falls back to 0.
                if (selectedClassIndex >= list.size()) {
                    selectedClassIndex = 0;
                }
                selectedClass = list.get(selectedClassIndex);
                getV().setClassData(list);
                // setRefreshComplete is left to the student-list response that this call starts.
                refreshMessageBoard();
            } else {
                ToastUtils.showShort("您还没有所带的班级");
                getV().setRefreshComplete();
            }
        } else if (requestCode == REQUEST_STUDENT_LIST) {
            // Called first so the refresh ends on both outcomes.
            getV().setRefreshComplete();
            StudentMessageEntity.ResponseEntity entity = (StudentMessageEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                getV().setStudentMessageList(entity.getLIST());
            } else {
                ToastUtils.showShort(entity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Both request codes end the refresh on failure.
        getV().setRefreshComplete();
    }
}
