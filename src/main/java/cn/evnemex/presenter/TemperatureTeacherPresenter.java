/*
 * Loads the cached teacher's class list and keeps the first class's id as the current class. It
 * then gives the list to the view and asks the view to add its fragments. If the reply is
 * unsuccessful or the list is empty, the teacher gets a "no linked class" toast and the refresh
 * ends.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.TemperatureTeacherActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 教师端体温主页
 */

public class TemperatureTeacherPresenter extends BasePresenter<TemperatureTeacherActivity> implements ResponseCallback {

    private final int REQUEST_TEACHER_CLASS_LIST = 1;//教师班级列表
    /**
     * Stays 0 until a non-empty class list has been received.
     */
    private long classId = 0;  //当前选择的班级

    public TemperatureTeacherPresenter() {
    }

    public long getClassId() {
        return classId;
    }

    public void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_CLASS_LIST,
                AppUserCacheInfo.getUserInfo(), this);
    }

    @Override
    public <T> void onSuccess(int requestType, T object) {
        if (requestType == REQUEST_TEACHER_CLASS_LIST) {
            ClassEntity.ResponseEntity entity = (ClassEntity.ResponseEntity) object;
            if (entity.isSuccess()) {
                List<ClassEntity> classList = entity.getList();
                if (classList != null && !classList.isEmpty()) {
                    // Set before addFragments, so fragments that read getClassId see the first
                    // class.
                    classId = classList.get(0).getGID();
                    getV().setClassAdapter(classList);
                    getV().addFragments();
                    return;
                }
            }
            // Reached when the reply is unsuccessful or the list is null or empty.
            ToastUtil.toastMessage(getV(), "没有关联的班级");
            getV().setRefreshFinish();
        }
    }

    @Override
    public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Passes the throwable object itself to the toast helper, not its message field.
        ToastUtil.toastMessage(getV(), responseThrowable);
        if (requestType == REQUEST_TEACHER_CLASS_LIST) {
            getV().setRefreshFinish();
        }
    }
}
