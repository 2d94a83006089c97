/*
 * Shows a homework item passed in through its launching Intent, records that it was viewed, and
 * opens the reply screen that fits the user's login type. getHomeWorkInfo must run first, since it
 * fills the homeworkEntity field that the other methods and the success callback read. When the
 * view count is recorded, the presenter posts a UserEvent on the default EventBus carrying the
 * business type and the item id.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.HomeWorkDetailActivity;
import cn.evnemex.view.activity.HomeworkParentReplayActivity;
import cn.evnemex.view.activity.HomeworkReplayActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkDetailPresenter extends BasePresenter<HomeWorkDetailActivity> implements ResponseCallback {

    private HomeworkEntity homeworkEntity;
    /**
     * 获取作业详情
     */
    public void getHomeWorkInfo(Intent intent){
        // Stored in the field so that the event in onSuccess and startHomeworkReplay use the same
        // item.
        homeworkEntity = intent.getParcelableExtra("homework_info");
        getV().setHomeWorkInfo(homeworkEntity);
        // Business type 3 is the same number that prefixes the event payload posted in onSuccess.
        addMessageLookCount(homeworkEntity.getID(),3);
    }

    public void addMessageLookCount(long bizID, int bizType){
        // Uses the fixed request code 1, which is the code onSuccess checks.
        HttpApi.addMessageInfoLookCount(this,1,bizID,AppUserCacheInfo.getUserInfo(),bizType,this);
    }

    public HomeworkEntity getHomeworkEntity() {
        return homeworkEntity;
    }

    public void startHomeworkReplay(){
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        int loginType = userInfoEntity.getLOGINTYPE();
        KLog.i("type:"+loginType);
        // Login type 2 opens HomeworkReplayActivity, and every other type opens
        // HomeworkParentReplayActivity; both get the item's ORGID and id.
        if (loginType == 2){
            HomeworkReplayActivity.startHomeworkReplayActivity(getV(), homeworkEntity.getORGID(),homeworkEntity.getID());
        }else{
            KLog.i("进入家长端作业反馈");
            HomeworkParentReplayActivity.startHomeworkParentReplayActivity(getV(),homeworkEntity.getORGID(),homeworkEntity.getID());
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1){
            JsonObject jsonObject= new Gson().fromJson((String)response,JsonObject.class);
            boolean isOK=jsonObject.get("SUCCESS").getAsBoolean();
            if(isOK){
                KLog.i("发布已阅读事件...");
                // The payload joins the business type and the item id, so item 42 gives "3@42".
                EventBus.getDefault().post(new UserEvent("event_user_view","3@"+homeworkEntity.getID()));
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {

    }
}
