/*
 * Loads monthly homework statistics for one class of the logged-in teacher. While classId is -1,
 * getData requests the teacher's class list with code 1. onSuccess then shows the classes with
 * searchDate, stores the first class's GID and requests statistics with code 2. Later calls go
 * straight to the statistics request, using the stored classId and the searchDate the view sets.
 */
package cn.evnemex.presenter;

import android.text.format.DateFormat;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.HomeworkStatisticsActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class HomeworkStatisticsPresenter extends BasePresenter<HomeworkStatisticsActivity> implements ResponseCallback {

    /**
     * The value -1 means no class has been chosen and switches getData to the class-list request.
     */
    private long classId = -1L;//默认没有选择班级
    private int selectedClassIndex = 0;//默认选择第一个班级
    /**
     * dateTime and searchDate both start at creation time and are set separately; only searchDate
     * is sent in requests.
     */
    private long dateTime = System.currentTimeMillis();
    private String searchDate = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();



    public int getSelectedClassIndex() {
        return selectedClassIndex;
    }

    public void setSelectedClassIndex(int selectedClassIndex) {
        this.selectedClassIndex = selectedClassIndex;
    }

    private void getTeacherClassList() {
        HttpApi.getTeacherClassList(this, 1, AppUserCacheInfo.getUserInfo(), this);
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void getData() {
        if (classId == -1L) {
            getTeacherClassList();
        } else {
            getHomeWorkStatisticsInfo();
        }
    }

    public void getHomeWorkStatisticsInfo() {
        HttpApi.getHomeworkStatisticsInfo(this, 2, classId, AppUserCacheInfo.getUserId(), searchDate, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            ClassEntity.ResponseEntity responseEntity = (ClassEntity.ResponseEntity) response;
            if (responseEntity.isSuccess()) {
                List<ClassEntity> list = responseEntity.getList();
                if (list != null && !list.isEmpty()) {
                    getV().setClassAndTimeInfo(list, searchDate);
                    // Storing the first class makes later getData calls skip the class list;
                    // selectedClassIndex is not changed here.
                    classId = list.get(0).getGID();
                    getHomeWorkStatisticsInfo();
                    return;
                }
            }
            // Reached on an unsuccessful response or an empty list. classId stays -1, so the next
            // getData asks for the class list again.
            getV().setLoadComplete(false);
        } else if (requestCode == 2) {
            // Loading is marked complete before the success check, so both outcomes end it.
            getV().setLoadComplete(false);
            HomeworkStatisticsEntity.ResponseEntity responseEntity = (HomeworkStatisticsEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                getV().setHomeworkStatisticsList(responseEntity.getLIST());
            } else {
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == 1 || requestCode == 2)
            getV().setLoadComplete(false);
    }
}
