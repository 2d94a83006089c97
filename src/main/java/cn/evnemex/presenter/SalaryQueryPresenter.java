/*
 * Loads the salary slip for the month held in month and reports it to the salary screen. month
 * starts empty and is sent as-is with the cached user. It is then replaced by the month the server
 * reports, so later refreshes ask for that month until setMonth changes it.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.SalaryEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.SalaryQueryActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 工资查询: 某月(yyyy-MM)的工资单, 未选月份时取最近一个月的
 */
public class SalaryQueryPresenter extends BasePresenter<SalaryQueryActivity> implements ResponseCallback {
    private final int REQUEST_SALARY_INFO = 1;
    /**
     * Empty means no month has been chosen yet, and it is still sent unchanged in that case.
     */
    private String month = "";

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void getSalaryInfo() {
        HttpApi.getSalaryInfo(this, REQUEST_SALARY_INFO, AppUserCacheInfo.getUserInfo(), month, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_SALARY_INFO) {
            getV().setRefreshFinish();
            SalaryEntity.ResponseEntity entity = (SalaryEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                SalaryEntity data = entity.getDATA();
                // A missing or blank MONTH in the reply keeps the current value.
                if (data != null && !TextUtils.isEmpty(data.getMONTH())) {
                    month = data.getMONTH();
                }
                getV().setSalaryInfo(data);
            } else {
                ToastUtil.toastMessage(getV(), entity.getDESC());
                // A rejected request shows the toast and then clears the displayed slip by passing
                // null.
                getV().setSalaryInfo(null);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // The only request sent here uses this code, so a failure ends the refresh and leaves the
        // displayed slip as it was.
        if (requestCode == REQUEST_SALARY_INFO) {
            getV().setRefreshFinish();
        }
    }
}
