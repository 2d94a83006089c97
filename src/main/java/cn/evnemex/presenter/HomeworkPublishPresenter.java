/*
 * Presenter for the homework publish form. It loads subject and type choices under code 1 and the
 * teacher's classes under code 3, then validates the form and submits it under code 2. The subject
 * and type ids stay -1 until the view sets them, and publishHomeWork refuses to send while either
 * is -1. A successful publish posts a UserEvent on the default EventBus and finishes the activity.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.ProjectTypeEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.HomeworkPublishActivity;
import cn.evnemex.view.activity.PublishSelectLinkUserActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkPublishPresenter extends BasePresenter<HomeworkPublishActivity> implements ResponseCallback {

    private final int REQUEST_GET_LINK_USER = 3;
    /**
     * -1 means not chosen. publishHomeWork checks both values before anything else.
     */
    private long subjectId = -1, typeId = -1;
    private String subjectName;

    public void setSubjectId(long id, String name) {
        subjectId = id;
        subjectName = name;
    }

    public void setTypeId(long id) {
        typeId = id;
    }

    /**
     * 开始选择关联人（班级）
     *
     * @param ids 已经选择的人的id
     */
    public void startSelectLinkUser(ArrayList<String> ids) {
        // Opens the picker with publish_type 3 and puts the already chosen ids under the
        // stringList extra.
        Intent intent = new Intent(getV(), PublishSelectLinkUserActivity.class);
        intent.putExtra("publish_type", 3);
        intent.putStringArrayListExtra("stringList", ids);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 获取关联人（班级）
     */
    public void getLinkUser() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfo.getID(), userInfo.getUNITID(), this);
    }

    /**
     * 获取作业科目和作业类型
     */
    public void getProjectAndTypeList() {
        getV().showLoadingDialog("加载中...");
        HttpApi.getProjectAndTypeList(this, 1, AppUserCacheInfo.getUserInfo().getUNITID(), this);
    }

    /**
     * 发布
     *
     * @param content 内容编辑
     * @param etTime  限时
     */
    public void publishHomeWork(String content, String etTime) {
        // Checks run in this order: subject, type, content, linked users. The first failure shows
        // its toast and returns without sending.
        if (subjectId == -1) {
            ToastUtils.showShort("请选择作业科目");
            return;
        }
        if (typeId == -1) {
            ToastUtils.showShort("请选择作业类型");
            return;
        }
        // Empty text is accepted only when at least one image is attached.
        if (TextUtils.isEmpty(content)) {
            String[] images = getV().getPublishImages();
            if (images == null || images.length == 0) {
                ToastUtils.showShort("内容不能为空");
                getV().contentEditRequestFocus();
                return;
            }

        }
        List<LinkUserEntity> linkUserList = getV().getSelectedLinkUserList();
        if (linkUserList.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }

        int time = 0;
        // The time limit defaults to 0. isDigitsOnly rejects signs, but a digit string too large
        // for int, such as "99999999999", throws in parseInt and leaves 0.
        if (!TextUtils.isEmpty(etTime) && TextUtils.isDigitsOnly(etTime)) {
            try {
                time = Integer.parseInt(etTime);
            } catch (Exception e) {
                //转换异常
            }
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        // Builds a ';'-joined id list, using ID when it is nonzero and GID otherwise. For example,
        // entries (ID 5) and (ID 0, GID 12) give "5;12".
        for (LinkUserEntity entity : linkUserList) {
            if (index == 0) {
                result.append(entity.getID() != 0 ? entity.getID() : entity.getGID());
            } else {
                result.append(";").append(entity.getID() != 0 ? entity.getID() : entity.getGID());
            }
            index++;
        }
        String linkStr = result.toString();
        KLog.i("linkStr:" + linkStr);
        getV().showLoadingDialog("提交中...");
        // Code 2 routes the reply to the publish branch of onSuccess. The literal 3 is the same
        // value passed as publish_type to the picker.
        HttpApi.publishHomeWork(this, 2, AppUserCacheInfo.getUserInfo(), subjectId, typeId
                , time, content, 3, linkStr, getV().getPublishImages(), subjectName, this);
    }

    @Override
    public <T> void onSuccess(int what, T data) {
        if (what == 1) {
            getV().dismissLoadingDialog();
            ProjectTypeEntity.ResponseEntity responseData = (ProjectTypeEntity.ResponseEntity) data;
            if (responseData.isSUCCESS()) {
                getV().setProjectAndType(responseData.getDATA());
            } else {
                String desc = !TextUtils.isEmpty(responseData.getDESC()) ? responseData.getDESC() : "获取作业科目及类型数据失败";
                getV().showErrorDialog(desc);
            }
        } else if (what == 2) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = new Gson().fromJson((String) data, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                // The event is posted before finish, so subscribers receive it while this activity
                // is still closing.
                EventBus.getDefault().post(new UserEvent("event_user_publish", "3"));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        } else if (what == REQUEST_GET_LINK_USER) {
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) data;
            if (responseEntity.isSUCCESS()) {
                // A class list reply marked as failed is dropped without any message.
                getV().getLinkUser(responseEntity);
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable error) {
        // Every failure shows a toast. Code 1 also dismisses the dialog and shows an error dialog,
        // code 2 only dismisses, and code 3 does nothing more.
        ToastUtil.toastMessage(getV(), error.message);
        if (what == 1) {
            getV().dismissLoadingDialog();
            getV().showErrorDialog("请求数据发生错误:" + error.message);
        } else if (what == 2) {
            getV().dismissLoadingDialog();
        }
    }
}
