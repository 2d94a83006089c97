/*
 * Fetches one class's temperature summary for a given day and hands the first record to the
 * fragment. setData fills in the class id from the fragment arguments and today's date. The
 * setters can replace either value before getClassTemperatureBasicFacts is called. The reply
 * handlers stop the pull-to-refresh indicator whether the request succeeds or fails.
 */
package cn.evnemex.presenter;

import cn.evnemex.model.TemperatureBasicFactsEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.TemperatureBasicFactsFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//体温状态
public class TemperatureBasicFactsPresenter extends BasePresenter<TemperatureBasicFactsFragment> implements ResponseCallback {

    /**
     * Stays 0 and date stays null until setData or the setters run, so they must come before a
     * request.
     */
    private long classId;// 班级id
    private String date;// 日期
    private final int REQUEST_TEMPERATURE_BASIC_FACTS = 0x01;

    //设置数据
    public void setData() {
        classId = getV().getArguments().getLong("class_id");
        // The date is formatted with the pattern yyyy-MM-dd.
        date = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    //获取体温基础信息
    public void getClassTemperatureBasicFacts() {
        HttpApi.getClassTemperatureBasicFacts(this, REQUEST_TEMPERATURE_BASIC_FACTS, classId, date, this);
    }

    @Override
    public <T> void onSuccess(int actionId, T content) {
        if (actionId == REQUEST_TEMPERATURE_BASIC_FACTS) {
            // 停止下拉刷新
            getV().setRefreshFinish();
            TemperatureBasicFactsEntity.ResponseEntity response = (TemperatureBasicFactsEntity.ResponseEntity) content;
            if (response.isSuccess()) {
                List<TemperatureBasicFactsEntity> listTemperatureBasicFacts = response.getList();
                if (listTemperatureBasicFacts != null && !listTemperatureBasicFacts.isEmpty()) {
                    // Only the first record is shown. An unsuccessful or empty reply leaves the
                    // last summary on screen.
                    getV().setTemperatureBasicFacts(listTemperatureBasicFacts.get(0));
                }
            }
        }
    }

    @Override
    public void onFail(int actionId, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (actionId == REQUEST_TEMPERATURE_BASIC_FACTS) {
            // 停止下拉刷新
            getV().setRefreshFinish();
        }
    }
}
