/*
 * Lists a class's abnormal temperature readings for one day and submits a teacher's remark for
 * that same class and day. setData or the setters must supply the class id and date first, since
 * both requests send them. Each action id has its own success and failure handling. A saved remark
 * clears the input box and asks the host activity, when it is the teacher temperature screen, to
 * reload its summary.
 */
package cn.evnemex.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.TemperatureMeasuredEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.fragment.TemperatureExceptionFragment;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
    异常温度请求
 */
public class TemperatureExceptionPresenter extends BasePresenter<TemperatureExceptionFragment> implements ResponseCallback {
    private long classId;// 班级id
    private String date;// 日期
    /**
     * The two ids keep list replies and remark replies apart in onSuccess and onFail.
     */
    private final int REQUEST_TEMPERATURE_EXCEPTION = 0x01;
    private final int REQUEST_ADD_TEACHER_MARK = 0x02;// 添加老师留言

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

    // 获取异常温度列表
    public void getTemperatureExceptionList() {
        HttpApi.getTemperatureExceptionList(this, REQUEST_TEMPERATURE_EXCEPTION, classId, date, this);
    }

    // 添加老师小编留言
    public void addTeacherMark(String mark) {
        // An empty remark is rejected with a prompt before any dialog opens or request starts.
        if (TextUtils.isEmpty(mark)) {
            ToastUtil.toastMessage(getV().getActivity(), "请添加留言信息");
            return;
        }

        getV().showLoadingDialog("提交中...");
        // The remark is tied to the current classId and date, so changing either changes which day
        // the remark is filed under.
        HttpApi.addTeacherRemark(this, REQUEST_ADD_TEACHER_MARK, AppUserCacheInfo.getUserInfo(), classId, date, mark, this);
    }

    @Override
    public <T> void onSuccess(int actionId, T content) {
        if (actionId == REQUEST_TEMPERATURE_EXCEPTION) {
            // 停止下拉刷新
            getV().setRefreshFinish();
            TemperatureMeasuredEntity.ResponseEntity response = (TemperatureMeasuredEntity.ResponseEntity) content;
            if (response.isSuccess()) {
                // The list is passed on even when it is null or empty; an unsuccessful reply
                // leaves the shown list as it was.
                getV().setTemperatureExceptionInfo(response.getList());
            }
        } else if (actionId == REQUEST_ADD_TEACHER_MARK) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) content, JsonObject.class);
            // This reply uses lower-case keys, "success" and "desc", unlike the upper-case keys in
            // the publish reply.
            if (jsonObject.get("success").getAsBoolean()) {

                ToastUtil.toastMessage(getV().getActivity(), "提交成功");
                // 清空编辑框的内容
                getV().clearEditTeacherMark();

                FragmentActivity activity = getV().getActivity();
                // The summary is refreshed only when this fragment sits inside
                // TemperatureTeacherActivity; in any other host the remark is saved without that
                // refresh.
                if (activity instanceof TemperatureTeacherActivity) {
                    ((TemperatureTeacherActivity) activity).refreshTemperatureBasicFacts();
                }
            } else {
                ToastUtil.toastMessage(getV().getActivity(), jsonObject.get("desc").getAsString());
            }
        }
    }

    @Override
    public void onFail(int actionId, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (actionId == REQUEST_TEMPERATURE_EXCEPTION) {
            // 停止下拉刷新
            getV().setRefreshFinish();
        } else if (actionId == REQUEST_ADD_TEACHER_MARK) {// 小编点评失败
            getV().dismissLoadingDialog();
        }
    }
}
