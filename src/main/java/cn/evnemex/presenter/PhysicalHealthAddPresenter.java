/*
 * Collects and submits a child's height, weight and eyesight from the add activity. getChildInfo
 * takes the child from the launching Intent and fills in the name and measurement date on screen.
 * It must run before addPhysicalHealthInfo, which reads that child. addPhysicalHealthInfo checks
 * each field in order and stops at the first problem with a toast. It then builds a string map of
 * the values with the child and the cached user, and sends it under code 1. A successful reply
 * posts a UserEvent over EventBus and closes the activity.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.PhysicalHealthAddActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PhysicalHealthAddPresenter extends BasePresenter<PhysicalHealthAddActivity> implements ResponseCallback {
    private ChildEntity childEntity;
    /**
     * Defaults to the device's current date in yyyy-MM-dd form at construction; setMeasureDate can
     * replace it with any string, which is sent unchanged.
     */
    private String measureDate = DateFormat.format("yyyy-MM-dd", new Date()).toString();

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    public void getChildInfo(Intent data) {
        childEntity = data.getParcelableExtra("child_info");
        // Without a child_info extra, the screen is left unfilled and childEntity stays null.
        if (childEntity != null) {
            getV().setStudentName(childEntity.getEMPNAME());
            getV().setMeasureDate(measureDate);
        }
    }

    public void addPhysicalHealthInfo(String height, String weight, String _leftEye, String _rightEye) {
        if (TextUtils.isEmpty(height)) {
            ToastUtils.showShort("请输入身高数据");
            return;
        }
        // Height and weight only need to parse as floats; unlike the eye values, they have no
        // range check.
        float h = 0f;
        try {
            h = Float.parseFloat(height);
        } catch (Exception ex) {
            ToastUtils.showShort("解析身高数据异常");
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            ToastUtils.showShort("请输入体重数据");
            return;
        }
        float w = 0f;
        try {
            w = Float.parseFloat(weight);
        } catch (Exception ex) {
            ToastUtils.showShort("解析体重数据异常");
            return;
        }
        if (TextUtils.isEmpty(_leftEye)) {
            ToastUtils.showShort("请输入左眼视力");
            return;
        }
        float leftEye = 0f;
        try {
            leftEye = Float.parseFloat(_leftEye);
        } catch (Exception ex) {
            ToastUtils.showShort("解析左眼视力数据异常");
            return;
        }
        // Both bounds are inclusive: 4.0 and 5.3 pass, while 3.9 or 5.4 is rejected.
        if(leftEye < 4f || leftEye > 5.3f)
        {
            ToastUtils.showShort("左眼视力数据必须在4.0~5.3之间");
            return;
        }
        if (TextUtils.isEmpty(_rightEye)) {
            ToastUtils.showShort("请输入右眼视力");
            return;
        }
        float rightEye = 0f;
        try {
            rightEye = Float.parseFloat(_rightEye);
        } catch (Exception ex) {
            ToastUtils.showShort("解析右眼视力数据异常");
            return;
        }
        if(rightEye < 4f || rightEye > 5.3f)
        {
            ToastUtils.showShort("右眼视力数据必须在4.0~5.3之间");
            return;
        }
        // childEntity must be non-null by now, set earlier by getChildInfo.
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("studId", String.valueOf(childEntity.getEMPID()));
        params.put("studName", childEntity.getEMPNAME());
        params.put("orgId", String.valueOf(userInfoEntity.getUNITID()));
        // Parsed floats are sent back as text, so an input of "170" goes out as "170.0".
        params.put("height", String.valueOf(h));
        params.put("weight", String.valueOf(w));
        params.put("leftEye", String.valueOf(leftEye));
        params.put("rightEye", String.valueOf(rightEye));
        params.put("surveyDate", measureDate);
        params.put("subId", String.valueOf(userInfoEntity.getID()));
        // Falls back to the mobile number when the user has no name.
        params.put("subName", TextUtils.isEmpty(userInfoEntity.getNAME()) ? userInfoEntity.getMOBILENO() : userInfoEntity.getNAME());
        params.put("studCode", childEntity.getEMPCODE());
        getV().showLoadingDialog("提交中...");
        HttpApi.addPhysicalHealth(this, 1, params, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            // This reply arrives already as a JsonObject, unlike the string replies parsed with
            // Gson in the notice presenters.
            JsonObject responseEntity = (JsonObject) t;
            if (responseEntity.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("提交成功");
                EventBus.getDefault().post(new UserEvent("event_submit_plysical_health", "ok"));
                getV().finish();
            } else {
                String error = responseEntity.get("DESC").getAsString();
                // An empty DESC is replaced by a generic failure message.
                if (TextUtils.isEmpty(error)) {
                    error = "提交失败";
                }
                ToastUtils.showShort(error);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
        }
    }
}
