/*
 * Drives the screen that picks link users for a post. getLinkUserList reads publish_type from the
 * launching intent and chooses which list to request, all under one request code. onSuccess marks
 * the entries already in selectedUserList and passes the list to the view. selectedUserList keeps
 * the choices across reloads and searches and is edited through the add and remove methods.
 * saveSelectedLinkUserList then posts the result on EventBus and closes the screen.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.activity.PublishSelectLinkUserActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择关联的人员
 */

public class PublishSelectLinkUserPresenter extends BasePresenter<PublishSelectLinkUserActivity> implements ResponseCallback{

    //获取关联用户列表
    private final int REQUEST_GET_LINK_USER = 1;

    //发布类型
    private int publishType;
    private String userGroupType;
    private long groupId;
    /**
     * Starts empty and keeps duplicates, because add does not check membership. Removal and
     * marking find entries through LinkUserEntity's equals.
     */
    private List<LinkUserEntity> selectedUserList = new ArrayList<>();

    /**
     * 添加一个选择的用户
     * @param linkUserEntity
     */
    public void addSelectedUser(LinkUserEntity linkUserEntity){
        selectedUserList.add(linkUserEntity);
    }

    public void removeSelectedUser(LinkUserEntity linkUserEntity){
        // List.remove drops only the first element equal to the argument.
        selectedUserList.remove(linkUserEntity);
    }

    //按发布类型获取关联人员
    public void getLinkUserList(){
        Intent args = getV().getIntent();
        this.publishType = args.getIntExtra("publish_type", 0);
        // Type 6 chooses by group type, types 1 and 3 load the teacher's classes, type 4 the
        // teacher's groups and type 12 the user groups. Any other type sends no request.
        if(publishType == 6){
            //获取用户组类型
            this.userGroupType = args.getStringExtra("user_group_type");
            this.groupId = args.getLongExtra("user_group_id", 0L);

            // CLASS_GROUP loads the members of a parent class group and TEACHER_GROUP those of a
            // teacher group, each filtered by the view's current search key; any other group type
            // sends nothing.
            if(userGroupType.equals("CLASS_GROUP")){
                //获取家长班级组下的人员列表
                HttpApi.getParentGroupUserList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(),
                        String.valueOf(groupId), getV().getSearchKeyText(), this);
            }else if(userGroupType.equals("TEACHER_GROUP")){
                //获取老师组下的人员列表
                HttpApi.getTeacherGroupUserList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(),
                        String.valueOf(groupId), getV().getSearchKeyText(), this);
            }
        }else if(publishType == 1 ||
                publishType == 3){
            //获取当前的用户信息实体类
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            //获取老师班级列表
            HttpApi.getTeacherClassList(this, REQUEST_GET_LINK_USER, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
        }else if(publishType == 4){
            //获取当前的用户信息实体类
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            //获取老师群组列表
            HttpApi.getTeacherGroupList(this, REQUEST_GET_LINK_USER, userInfoEntity.getID(), userInfoEntity.getUNITID(), this);
        }else if(publishType == 12){
            //获取用户组列表
            HttpApi.getUserGroupList(this, REQUEST_GET_LINK_USER, AppUserCacheInfo.getUserInfo(), true, this);
        }
    }

    /**
     * 标记已选择的人员
     * @param linkUserEntities
     */
    public void setSelectedUserListMark(List<LinkUserEntity> linkUserEntities){
        //判断数据源是否为空
        if(linkUserEntities == null || linkUserEntities.isEmpty()){
            return;
        }

        //判断是否有被选择的数据
        if(selectedUserList.isEmpty()){
            // With nothing selected, every entry keeps the flag it arrived with.
            return;
        }

        // Flags are only set to true and never cleared, so marking relies on contains and thus on
        // LinkUserEntity's equals.
        for (LinkUserEntity linkUserEntity : linkUserEntities) {
            //判断是否选择了
            if(selectedUserList.contains(linkUserEntity)){
                linkUserEntity.setSelected(true);
            }
        }
    }

    public void addAllSelectedUserList(List<LinkUserEntity> linkUserEntities){
        if(!selectedUserList.isEmpty()){
            // Clearing before addAll makes the given list replace the selection instead of adding
            // to it.
            selectedUserList.clear();
        }

        selectedUserList.addAll(linkUserEntities);
    }

    public void removeAllSelectedUserList(){
        //判断数据源是否为空
        if(!selectedUserList.isEmpty()){
            selectedUserList.clear();
        }
    }

    /**
     * 保存人员对象集合
     * @param linkUserEntityList
     */
    public void saveSelectedLinkUserList(List<LinkUserEntity> linkUserEntityList){
        //判断是否传入了人员
        if(UIUtils.isListEmpty(linkUserEntityList)){
            //判断选择的成员集合
            if(selectedUserList.isEmpty()){
                ToastUtils.showShort("请选择关联的班级或人员");
                return;
            }
            //选择的关联用户不为空，则发送当前选择的用户
            EventBus.getDefault().post(new UserEvent("event_select_link_user", selectedUserList));
        }else{
            //发送传入的人员列表
            EventBus.getDefault().post(new UserEvent("event_select_link_user", linkUserEntityList));
        }
        //退出选取页面
        getV().finish();
    }

    //请求成功
    @Override
    public <T> void onSuccess(int method, T responseBean) {
        if(method == REQUEST_GET_LINK_USER){
            //解析响应数据
            getV().setRefreshFinish();
            LinkUserEntity.ResponseEntity responseEntity = (LinkUserEntity.ResponseEntity) responseBean;
            if (responseEntity.isSUCCESS()){
                List<LinkUserEntity> linkUserEntityList = responseEntity.getLIST();
                //设置关联的人员标记
                setSelectedUserListMark(linkUserEntityList);

                //设置数据源
                getV().setLinkUserList(linkUserEntityList);
            }
        }
    }

    //请求失败
    @Override
    public void onFail(int method, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        //显示错误信息
        ToastUtils.showShort(responseThrowable.message);
        if(method == REQUEST_GET_LINK_USER){
            // The refresh stops on failure as well, so the indicator doesn't keep spinning after
            // an error.
            getV().setRefreshFinish();
        }
    }
}
