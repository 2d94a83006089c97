/*
 * Fetches one day's access-control statistics for a class and shows them in a fragment. getData
 * must run first: it reads the class id and two type codes from the fragment's arguments and sets
 * the date to today. getAccessControlStatisticsList then sends these with the cached user's unit
 * id. The setters can change the class id or date between requests. A reply either fills the list
 * and sets the count to its size, or clears the list and sets the count to 0.
 */
package cn.evnemex.presenter;

import android.os.Bundle;
import android.text.format.DateFormat;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.AccessControlStatisticsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.AccessControlStatisticsDataFragment;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.List;

/**
 * 门禁统计数据
 */
public class AccessControlStatisticsDataPresenter extends BasePresenter<AccessControlStatisticsDataFragment> implements ResponseCallback {
    private final int REQUEST_DATA = 1;
    private long classId;
    private String date;
    //界面类型
    private int eType;
    private int type;

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    /**
     * 获取数据
     */
    public void getData() {
        Bundle bundle = getV().getArguments();
        // Bundle getters return 0 for keys that are absent.
        classId = bundle.getLong("class_id");
        eType = bundle.getInt("e_type");
        type = bundle.getInt("type");
        // A zero-padded year-month-day string with dashes, which resets any date set earlier.
        date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    /**
     * 获取统计数据
     */
    public void getAccessControlStatisticsList() {
        HttpApi.getAccessControlStatisticsList(this, REQUEST_DATA, classId, AppUserCacheInfo.getUserInfo().getUNITID(), eType, type, date, this);
    }

    @Override
    public <T> void onSuccess(int request_type, T bean) {
        if (request_type == REQUEST_DATA) {
            // Called before the success check, so the refresh indicator stops even on an
            // unsuccessful reply.
            getV().setRefreshFinish();
            AccessControlStatisticsEntity.ResponseEntity response = (AccessControlStatisticsEntity.ResponseEntity) bean;
            if (response.isSUCCESS()) {
                List<AccessControlStatisticsEntity> challengeList = response.getDATA();
                if (challengeList != null && !challengeList.isEmpty()) {
                    getV().setDataList(challengeList);
                    // The count shown is the number of rows returned, tagged with the type code
                    // read from the arguments.
                    getV().setStatisticsCount(challengeList.size(), type);
                } else {
                    // An empty or null list clears the rows left from the previous request.
                    getV().clearDataList();
                    getV().setStatisticsCount(0, type);
                }
            }
        }
    }

    @Override
    public void onFail(int request_type, HttpExceptionHandler.ResponseThrowable responseThr) {
        // The toast needs the fragment's host activity as its context.
        ToastUtil.toastMessage(getV().getActivity(), responseThr.message);
        if (request_type == REQUEST_DATA) {
            getV().setRefreshFinish();
        }
    }
}
