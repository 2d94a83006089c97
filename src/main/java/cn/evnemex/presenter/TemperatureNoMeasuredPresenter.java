/*
 * Fetches the students of a class whose temperature has not been measured on a given day. setData
 * reads the class id from the fragment arguments and sets today's date, and the setters can change
 * either before getStudentTemperatureList. A successful reply fills or clears the fragment's list.
 * Every reply for this action ends the pull-to-refresh indicator.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.TemperatureNoMeasuredFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// 学生未量体温
public class TemperatureNoMeasuredPresenter extends BasePresenter<TemperatureNoMeasuredFragment> implements ResponseCallback {

    /**
     * Stays 0 and date stays null until setData or a setter runs.
     */
    private long classId;// 班级id
    private String date;// 日期
    private final int REQUEST_TEMPERATURE_MEASURED_DATA = 0x01;

    //设置数据
    public void setData() {
        classId = getV().getArguments().getLong("class_id");
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    // 获取学生未量体温信息
    public void getStudentTemperatureList() {
        // The "n" flag picks unmeasured students and is the only difference from the measured
        // presenter's request.
        HttpApi.getStudentTemperatureList(this, REQUEST_TEMPERATURE_MEASURED_DATA, classId, "n", date, this);
    }

    @Override
    public <T> void onSuccess(int actionId, T content) {
        if (actionId == REQUEST_TEMPERATURE_MEASURED_DATA) {
            // 停止下拉刷新
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity response = (TemperatureMeasuredEntity.ResponseEntity) content;
            // A successful but empty reply clears the list. An unsuccessful reply leaves the old
            // rows on screen.
            if (response.isSuccess()) {
                List<TemperatureMeasuredEntity> datas = response.getList();
                if (datas != null && !datas.isEmpty()) {
                    getV().setDataList(datas);
                } else {
                    getV().clearDataList();
                }
            }
        }
    }

    @Override
    public void onFail(int actionId, HttpExceptionHandler.ResponseThrowable throwable) {
        // The toast shows for any action id, before the refresh indicator is stopped.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (actionId == REQUEST_TEMPERATURE_MEASURED_DATA) {
            // 停止下拉刷新
            getV().setRefreshFinish();
        }
    }
}
