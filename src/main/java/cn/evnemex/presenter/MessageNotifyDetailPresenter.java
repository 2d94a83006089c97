/*
 * Loads the detail of one notice or homework item from the server, fills local entities from it,
 * sets up the detail screen, and then reports that the item was viewed. getloadClassNewsInfoAction
 * stores messid, messname and menuid and requests the content. onSuccess for that request copies
 * the attachments into both entities, picks messageType from menuid or messname, sets the screen
 * title and web page, and calls addMessageLookCount. When that second request succeeds, an
 * "event_user_view" EventBus event is posted. Until the content response arrives, both entities
 * are null and getId returns 0.
 */
package cn.evnemex.presenter;

import android.util.Log;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.MessageNotifyDetailEntity;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.HomeworkParentReplayActivity;
import cn.evnemex.view.activity.HomeworkReplayActivity;
import cn.evnemex.view.activity.MessageNotifyDetailActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifyDetailPresenter extends BasePresenter<MessageNotifyDetailActivity> implements ResponseCallback {

    /**
     * The two request codes let the single onSuccess/onFail pair tell the content response from
     * the view-count response, since both requests pass this presenter as the callback.
     */
    private final int REQUEST_ADD_LOOK_COUNT = 1;
    private final int REQUEST_MESS_CONTENT = 2;
    /**
     * Set only in onSuccess: 3 for homework, otherwise 1, 4, 6 or 1024 from messname. If no name
     * matches, it keeps its previous value, which is 0 on the first load.
     */
    private int messageType;
    private MessageNotifyEntity messageEntity;
    private HomeworkEntity homeworkEntity;
    private String title;
    private String messid;
    private String messname;
    private String menuid;



    /**
     * 通知公告的标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取当前的通知公告类型
     *
     * @return
     */
    public int getType() {
        return messageType;
    }

    public HomeworkEntity getHomeworkEntity() {
        return homeworkEntity;
    }

    public MessageNotifyEntity getMessageEntity() {
        return messageEntity;
    }

    /**
     * 获取消息通知id
     *
     * @return
     */
    public long getId() {
        // Homework is checked first. After a content load both entities exist and hold the same ID
        // parsed from messid, so either branch returns that value.
        if (null != homeworkEntity) {
            return homeworkEntity.getID();
        } else if (null != messageEntity) {
            return messageEntity.getID();
        }
        return 0;
    }

    /**
     * 获取消息通知详情
     *
     * @param messid
     * @param messname
     * @param menuid
     */
    public void getloadClassNewsInfoAction(String messid, String messname, String menuid) {
        this.messname = messname;
        this.messid = messid;
        this.menuid = menuid;
        // The arguments are stored before the request because onSuccess reads messid, messname and
        // menuid to build the entities and choose the type.
        HttpApi.getloadClassNewsInfoAction(this, REQUEST_MESS_CONTENT, messid, this);
    }

    /**
     * 增加消息通知的浏览数
     *
     * @param messageId
     * @param type 查看类型
     */
    public void addMessageLookCount(long messageId, int type) {
        // The content handler calls this with messageType, except that 1024 is sent as 4.
        HttpApi.addMessageInfoLookCount(this, REQUEST_ADD_LOOK_COUNT, messageId, AppUserCacheInfo.getUserInfo(),type, this);
    }

    public void startHomeworkReplay() {
        // Login type 2 opens HomeworkReplayActivity and any other value opens the parent reply
        // screen. Both use homeworkEntity, so this must be called after the content response has
        // been handled.
        int type = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        KLog.i("type:" + type);
        if (type == 2) {
            HomeworkReplayActivity.startHomeworkReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        } else {
            KLog.i("进入家长端作业反馈");
            HomeworkParentReplayActivity.startHomeworkParentReplayActivity(getV(), homeworkEntity.getORGID(), homeworkEntity.getID());
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_ADD_LOOK_COUNT) {
            // The view-count response arrives as a raw JSON string; only its SUCCESS flag is read.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                KLog.i("发布已阅读事件...");
                // Payload is "type@id". For example, homework (type 3) with ID 57 gives "3@57".
                // Other types take the ID from messageEntity, which equals messid after a content
                // load.
                EventBus.getDefault().post(new UserEvent("event_user_view", messageType + "@" + ((messageType == 3) ? homeworkEntity.getID() : messageEntity.getID())));
            }
        } else if (requestCode == REQUEST_MESS_CONTENT) {
            Log.d("", "onSuccess: " + response.toString());
            // Unlike the view-count response, the content response arrives already parsed into
            // MessageNotifyDetailEntity.
            MessageNotifyDetailEntity entity = (MessageNotifyDetailEntity) response;
            if (entity.isSUCCESS()) {
                MessageNotifyDetailEntity.DATABean data = entity.getDATA();
                // Fresh entities are created on every successful load, replacing anything from an
                // earlier load.
                messageEntity = new MessageNotifyEntity();
                homeworkEntity = new HomeworkEntity();
                List<MessageNotifyDetailEntity.DATABean.ATTACHSBean> ATTACHS = data.getATTACHS();
                // One list is filled and the same list object is set on both entities. When the
                // server sends no attachments, neither entity gets a list.
                List<HomeworkEntity.AttachFileEntity> ATTACHS2 = new ArrayList<>();
                if (!UIUtils.isListEmpty(ATTACHS)) {
                    for (int i = 0; i < ATTACHS.size(); i++) {
                        String DOCID = ATTACHS.get(i).getDOCID();
                        String HOST = ATTACHS.get(i).getHOST();
                        String NAME = ATTACHS.get(i).getNAME();
                        String SHAREURL = ATTACHS.get(i).getSHAREURL();
                        String TOKEN = ATTACHS.get(i).getTOKEN();
                        int ID = (int) ATTACHS.get(i).getID();
                        int STATUS = ATTACHS.get(i).getSTATUS();
                        HomeworkEntity.AttachFileEntity attachFileEntity = new HomeworkEntity.AttachFileEntity();
                        attachFileEntity.setHOST(HOST);
                        attachFileEntity.setDOCID(DOCID);
                        attachFileEntity.setID(ID);
                        attachFileEntity.setNAME(NAME);
                        attachFileEntity.setSHAREURL(SHAREURL);
                        attachFileEntity.setSTATUS(STATUS);
                        attachFileEntity.setTOKEN(TOKEN);
                        ATTACHS2.add(attachFileEntity);
                    }
                    messageEntity.setATTACHS(ATTACHS2);
                    homeworkEntity.setATTACHS(ATTACHS2);
                }
                // A menuid equal to this fixed code selects the homework branch regardless of
                // messname.
                if ("10020402".equals(menuid)) {
                    //家庭作业

                    messageType = 3;
                    //作业有反馈入口,显示标题右侧的菜单文字按钮
                    getV().setTitleRightMenuText("反馈");
                    // messname is overwritten here so that setTitleText below shows the homework
                    // heading instead of the caller's name.
                    title = "家庭作业";
                    messname = "家庭作业详情";
                    homeworkEntity.setORGID(data.getORGID());
                    // Long.parseLong throws NumberFormatException if messid is not a decimal
                    // number.
                    messageEntity.setID(Long.parseLong(messid));
                    homeworkEntity.setID(Long.parseLong(messid));
                    homeworkEntity.setURL(data.getURL());//家庭作业的url
                    homeworkEntity.setTITLE(data.getTITLE());//家庭作业的内容

                } else {
                    homeworkEntity.setID(Long.parseLong(messid));
                    messageEntity.setID(Long.parseLong(messid));
                    // Matching is exact on the caller-supplied messname.
                    if ("通知公告".equals(messname)) {
                        messageType = 1;
                    } else if ("校内通知".equals(messname)) {
                        messageType = 4;
                    } else if ("个人通知".equals(messname)) {
                        messageType = 6;//这里作此操作，是因为发布消息时发布个人通知type值是6
                    } else if ("通知下发".equals(messname)) {
                        messageType = 1024;
                    }

                    //个人通知不显示附件列表
                    if (messageType != 6){
                        List<HomeworkEntity.AttachFileEntity> attachs = messageEntity.getATTACHS();
                        getV().setAttachFileList(attachs);
                    }
                    messageEntity.setURL(data.getURL());//非家庭作业的url
                    messageEntity.setTITLE(data.getTITLE());//非家庭作业的内容

                }
                // These steps run for both branches once the entities are filled.
                getV().setTitleText(messname);
                getV().loadWebViewFragment(data.getURL());
                // Example: "通知下发" sets type 1024, which is reported here as view type 4; all other
                // types are reported unchanged.
                addMessageLookCount(Long.parseLong(messid), messageType == 1024 ? 4 : messageType);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

    }
}
