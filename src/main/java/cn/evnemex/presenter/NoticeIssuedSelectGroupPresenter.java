/*
 * Loads the groups a notice can be sent to and hands the chosen ones back.
 * getNoticeIssuedGroupList requests them for the cached user's unit and id under code 1. onSuccess
 * passes the DATA list to the activity or shows DESC. saveSelectedNoticeIssuedGroupList turns each
 * chosen group into a LinkUserEntity, posts the list as a UserEvent over EventBus and closes the
 * activity.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NoticeIssuedGroupEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.NoticeIssuedSelectGroupActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeIssuedSelectGroupPresenter extends BasePresenter<NoticeIssuedSelectGroupActivity> implements ResponseCallback {

    public void getNoticeIssuedGroupList() {//获取通知发布班级列表
        HttpApi.getNoticeIssuedGroupList(this, 1, String.valueOf(AppUserCacheInfo.getUserInfo().getUNITID()), String.valueOf(AppUserCacheInfo.getUserInfo().getID()),this);
    }

    /**
     * 保存选择的班级或人员列表
     */
    public void saveSelectedNoticeIssuedGroupList(List<NoticeIssuedGroupEntity> list) {
        // An empty selection shows a prompt and keeps the activity open.
        if(list.isEmpty()){
            ToastUtils.showShort("请选择关联的班级或人员");
            return;
        }
        List<LinkUserEntity> list1 = new ArrayList<>(list.size());
        for (NoticeIssuedGroupEntity entity : list) {
            LinkUserEntity entity1 = new LinkUserEntity();
            // Group ids arrive as strings, and a non-numeric id throws NumberFormatException and
            // aborts the save. The group id goes into ID, which is the field publishNoticeIssued
            // prefers, when non-zero, as it joins recipient ids.
            entity1.setID(Long.parseLong(entity.getId()));
            entity1.setNAME(entity.getGroupName());
            entity1.setLOGINNAME(entity.getName());
            list1.add(entity1);
        }
        EventBus.getDefault().post(new UserEvent("event_select_link_user",list1));
        getV().finish();
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        if(requestCode == 1){
            // Refresh is stopped before the success check, so both branches end it.
            getV().setRefreshFinish();
            NoticeIssuedGroupEntity.ResponseEntity responseEntity = (NoticeIssuedGroupEntity.ResponseEntity) t;
            if(responseEntity.isSUCCESS()){
                List<NoticeIssuedGroupEntity> listData = responseEntity.getDATA();
                getV().setListData(listData);
            }else{
                ToastUtils.showShort(responseEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtils.showShort(responseThrowable.message);
        if(requestCode == 1){
            getV().setRefreshFinish();
            return;
        }
    }
}
