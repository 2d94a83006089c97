/*
 * Loads the teacher's classes for the statistics activity. On a non-empty list it stores the first
 * class's id as the default selection, gives the list to the view, and asks the view to add its
 * fragments. An empty or unsuccessful reply shows a no-class message and ends the refresh. classId
 * stays 0 until a successful reply arrives, so getClassId returns 0 before then.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.AccessControlStatisticsActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

/**
 * 门禁统计
 */
public class AccessControlStatisticsPresenter extends BasePresenter<AccessControlStatisticsActivity> implements ResponseCallback {
    private final int REQUEST_TEACHER_CLASS_LIST = 1;
    private long classId = 0;

    public long getClassId() {
        return classId;
    }

    /**
     * 获取老师班级列表
     */
    public void getTeacherClassList() {
        //获取教师关联的班级
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_TEACHER_CLASS_LIST, userInfo, this);
    }

    @Override
    public <T> void onSuccess(int request_type, T bean) {
        if (request_type == REQUEST_TEACHER_CLASS_LIST) {
            ClassEntity.ResponseEntity response = (ClassEntity.ResponseEntity) bean;
            if (response.isSuccess()) {
                List<ClassEntity> classTypeList = response.getList();
                if (classTypeList != null && !classTypeList.isEmpty()) {
                    // Set before addFragments runs, so the fragments can read the first class's id
                    // through getClassId.
                    classId = classTypeList.get(0).getGID();
                    //设置班级适配器
                    getV().setClassAdapter(classTypeList);
                    //添加Fragment
                    getV().addFragments();
                    // Returning here skips the no-class message below, which is reached only on an
                    // unsuccessful reply or an empty list.
                    return;
                }
            }
            ToastUtil.toastMessage(getV(), "没有关联的班级");
            getV().setRefreshFinish();
        }
    }

    @Override
    public void onFail(int request_type, HttpExceptionHandler.ResponseThrowable responseThr) {
        // Unlike the other presenters, this passes the whole throwable rather than its message.
        ToastUtil.toastMessage(getV(), responseThr);
        if (request_type == REQUEST_TEACHER_CLASS_LIST) {
            getV().setRefreshFinish();
        }
    }
}
