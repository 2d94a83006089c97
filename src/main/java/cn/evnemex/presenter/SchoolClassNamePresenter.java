/*
 * Loads the school's class lists for the class picker and submits the classes the user selected. A
 * successful submit clears the selection and reloads the lists, so the screen shows the new links.
 * The load reply arrives as a typed entity and the submit reply as a JSON string.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.SchoolClassNameEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.SchoolClassNameActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

/**
 * 选择班级: 取学校已关联和未关联的班级, 提交选中的班级
 */
public class SchoolClassNamePresenter extends BasePresenter<SchoolClassNameActivity> implements ResponseCallback {
    private final int REQUEST_CLASS_NAME_INFO = 1;
    private final int REQUEST_SUBMIT_CLASS_NAME = 2;

    public void getSchoolClassNameInfo() {
        HttpApi.getSchoolClassNameInfo(this, REQUEST_CLASS_NAME_INFO, AppUserCacheInfo.getUserInfo(), this);
    }

    /**
     * classIds、classNames 为选中班级的ID和名称(";"分隔)
     */
    public void submitClassName(String classIds, String classNames) {
        // classIds is the only value checked. An empty or null value stops the submit before any
        // dialog or request.
        if (TextUtils.isEmpty(classIds)) {
            ToastUtil.toastMessage(getV(), "请选择班级");
            return;
        }
        getV().showLoadingDialog("提交中...");
        HttpApi.submitClassName(this, REQUEST_SUBMIT_CLASS_NAME, AppUserCacheInfo.getUserInfo(), classIds, classNames, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // A load reply with SUCCESS but no DATA is treated like a failure and only shows DESC.
        if (requestCode == REQUEST_CLASS_NAME_INFO) {
            SchoolClassNameEntity.ResponseEntity entity = (SchoolClassNameEntity.ResponseEntity) response;
            if (entity.isSUCCESS() && entity.getDATA() != null) {
                getV().setSchoolClassNameInfo(entity.getDATA());
            } else {
                ToastUtil.toastMessage(getV(), entity.getDESC());
            }
        } else if (requestCode == REQUEST_SUBMIT_CLASS_NAME) {
            // Dismissed before parsing, so the dialog closes on both outcomes.
            getV().dismissLoadingDialog();
            JsonObject result = new Gson().fromJson((String) response, JsonObject.class);
            if (result.get("SUCCESS").getAsBoolean()) {
                ToastUtil.toastMessage(getV(), "提交成功");
                // The selection is cleared before the reload, so earlier picks do not carry over
                // into the refreshed lists.
                getV().clearSelectedList();
                getSchoolClassNameInfo();
            } else {
                ToastUtil.toastMessage(getV(), result.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(), throwable.message);
        // The load request shows no dialog, so only a failed submit dismisses one.
        if (requestCode == REQUEST_SUBMIT_CLASS_NAME) {
            getV().dismissLoadingDialog();
        }
    }
}
