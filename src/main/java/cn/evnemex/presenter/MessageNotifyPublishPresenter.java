/*
 * Backs the screen for publishing a notice, a homework-style message, or a card post.
 * publishMessageNotify checks that there is text or at least one image and at least one selected
 * recipient. It joins the recipient IDs, group names and group types into ';'-separated strings
 * and sends them to one of four endpoints chosen by notifyType. Other methods load the circle type
 * list and the recipient lists, and open the matching recipient selection screen. A successful
 * publish posts an "event_user_publish" event with the type and closes the screen.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.MessageNotifyPublishActivity;
import cn.evnemex.view.activity.NoticeIssuedSelectGroupActivity;
import cn.evnemex.view.activity.PublishSelectLinkUserActivity;
import cn.evnemex.view.activity.PublishSelectLinkUserGroupActivity;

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

public class MessageNotifyPublishPresenter extends BasePresenter<MessageNotifyPublishActivity> implements ResponseCallback {

    private final int REQUEST_PUBLISH_MESSAGE_NOTIFY = 1;
    /**
     * REQUEST_GET_LINK_USER is shared by getCircleLinkUser and getNoticeLinkUser, so both results
     * reach the view through the same onSuccess branch.
     */
    private final int REQUEST_CIRCLE_TYPE_LIST = 18;
    private final int REQUEST_GET_LINK_USER = 3;
    /**
     * Must be set before startSelectLinkUser or publishMessageNotify. The default 0 falls into the
     * general branches of both.
     */
    private int notifyType;

    /**
     * 设置消息通知的类型
     * @param notifyType
     */
    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    /**
     * 跳转到关联人员界面
     * @param linkIdList
     */
    public void startSelectLinkUser(ArrayList<String> linkIdList) {
        // Only the general branch passes the current selection and type to the next screen. Types
        // 6 and 1024 open their screens with no extras.
        if(notifyType == 6){
            //如果是个人通知，则进入PublishSelectLinkUserGroupActivity
            ActivityUtils.startActivity(PublishSelectLinkUserGroupActivity.class);
        }else if(notifyType == 1024){
            //如果是通知下发，则进入NoticeIssuedSelectGroupActivity
            ActivityUtils.startActivity(NoticeIssuedSelectGroupActivity.class);
        }else{
            Intent intent = new Intent(getV(),PublishSelectLinkUserActivity.class);
            intent.putExtra("publish_type",notifyType);
            intent.putStringArrayListExtra("stringList",linkIdList);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * 发布消息通知
     *
     * @param content
     */
    public void publishMessageNotify(String content, long typeId) {
        // Empty text is accepted when at least one image is attached. With no text and no images,
        // the user gets a toast and the focus moves to the editor.
        if (TextUtils.isEmpty(content)) {
            String[] publishImages = getV().getPublishImages();
            if (null == publishImages || publishImages.length == 0) {
                ToastUtils.showShort("内容不能为空");
                getV().contentEditRequestFocus();
                return;
            }
        }
        List<LinkUserEntity> selectList = getV().getSelectedLinkUserList();
        // At least one recipient is required before any request is sent.
        if (selectList.isEmpty()) {
            ToastUtils.showShort("请选择关联的人员或班级");
            return;
        }
        StringBuilder linkBuilder = new StringBuilder();
        StringBuilder linkNameBuilder = new StringBuilder();
        StringBuilder linkTypeBuilder = new StringBuilder();
        // Each entry contributes its ID, or its GID when the ID is 0, plus its group name and
        // group type. Example: entries (ID 5, name A, type 1) and (ID 0, GID 9, name B, type 2)
        // give "5;9", "A;B" and "1;2".
        for (int i = 0; i < selectList.size(); i++) {
            LinkUserEntity userEntity = selectList.get(i);
            if (i == 0) {
                linkBuilder.append(userEntity.getID() != 0 ? userEntity.getID() : userEntity.getGID());
                //获取关联人员的分组类型
                int GTYPE = userEntity.getGTYPE();
                linkTypeBuilder.append(GTYPE);
                //获取关联人员的分组名称
                String GNAME = userEntity.getGNAME();
                linkNameBuilder.append(GNAME);

            } else {
                linkBuilder.append(";");
                linkBuilder.append(userEntity.getID() != 0 ? userEntity.getID() : userEntity.getGID());
                linkNameBuilder.append(";");
                String GNAME = userEntity.getGNAME();
                linkNameBuilder.append(GNAME);
                linkTypeBuilder.append(";");
                int GTYPE = userEntity.getGTYPE();
                linkTypeBuilder.append(GTYPE);
            }
        }
        String linkStr = linkBuilder.toString();
        KLog.i("linkStr:" + linkStr);
        String linkNameStr = linkNameBuilder.toString();
        String linkTypeStr = linkTypeBuilder.toString();
        // The dialog opens only after validation passes, and is closed in onSuccess or onFail for
        // the publish code.
        getV().showLoadingDialog("提交中...");

        // Type 6 goes to the personal endpoint and type 12 to the card-circle endpoint. Only type
        // 12 also sends typeId, the name string and the type string, followed by fixed arguments.
        // Type 1024 goes to the notice-issue endpoint, and any other type goes to the general
        // endpoint with the selected file.
        if (notifyType == 6) {
            // 发布个人通知
            HttpApi.publishPersonalMessageNotify(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(), content, notifyType, linkStr, getV().getPublishImages(), this);
        } else if(notifyType == 12){
            //发布平安卡
            HttpApi.PublishNewCallCardCircle(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(), content, linkStr, getV().getPublishImages(), typeId, linkNameStr, linkTypeStr, "0", "0", "0", "", "", "", "", "", "", "", "", "", "2", this);

        } else if (notifyType == 1024){
            //通知下发
            HttpApi.publishNoticeIssued(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(), content, linkStr, getV().getPublishImages(), null, this);

        } else {
            // 发布消息通知
            HttpApi.publishMessageNotify(this, REQUEST_PUBLISH_MESSAGE_NOTIFY, AppUserCacheInfo.getUserInfo(), content, notifyType, linkStr, getV().getPublishImages(), getV().getSelectedFile(), this);
        }
    }

    /**
     * 获取班级圈类型列表
     */
    public void getCircleTypeList() {
        // The unit ID is sent as a decimal string.
        HttpApi.getClassCircleTypeList(this, REQUEST_CIRCLE_TYPE_LIST, AppUserCacheInfo.getUserInfo().getUNITID() + "", this);
    }

    /**
     * 获取班级圈关联人员列表
     */
    public void getCircleLinkUser() {
        HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), true, this);
    }

    /**
     * 获取消息通知关联人员列表
     * @param type 发布类型
     */
    public void getNoticeLinkUser(int type) {
        // Only types 1, 3 and 4 load recipients: 4 loads the teacher group list, and 1 and 3 load
        // the teacher's class list. Other types send nothing.
        if (type == 1 || type == 3 || type == 4) {
            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
            if(type == 4){
                HttpApi.getTeacherGroupList(this, REQUEST_GET_LINK_USER, userInfo.getID(), userInfo.getUNITID(), this);
            }else {
                //获取老师的班级
                HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfo.getID(), userInfo.getUNITID(), this);
            }
        }
    }



    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_PUBLISH_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
            // The publish response is raw JSON. SUCCESS decides the outcome and DESC carries the
            // failure text.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("发布成功");
                // Listeners receive the published notifyType as text, and the screen then closes.
                EventBus.getDefault().post(new UserEvent("event_user_publish", String.valueOf(notifyType)));
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_CIRCLE_TYPE_LIST) {
            ClassListTypeEntity entity = (ClassListTypeEntity) response;
            if (entity.isSUCCESS()) {
                List<ClassListTypeEntity.LISTBean> typeList = entity.getLIST();
                getV().setClassCircleTypeList(typeList);
            }
        } else if (requestCode == REQUEST_GET_LINK_USER) {
            LinkUserEntity.ResponseEntity entity = (LinkUserEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                // The whole parsed response is handed to the view. A response with SUCCESS false
                // is ignored.
                getV().getLinkUser(entity);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failed request shows its message, but only the publish request has a loading
        // dialog to close.
        ToastUtils.showShort(throwable.message);
        if (requestCode == REQUEST_PUBLISH_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
        }
    }
}
