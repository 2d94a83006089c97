/*
 * Fetches the member list of one chat group. handleIntent reads the group's id, type and name from
 * the launching intent and sets the title, and it must run before getChatGroupMemberList.
 * Otherwise the request goes out with the field defaults of 0. The HTTP callbacks end the refresh
 * state and pass successful data to the activity.
 */
package cn.evnemex.presenter;

import android.content.Intent;

import cn.evnemex.model.ChatGroupMemberEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ChatGroupMemberListActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

public class ChatGroupMemberListPresenter extends BasePresenter<ChatGroupMemberListActivity> implements ResponseCallback {
    private final int REQUEST_DATA = 1;

    private String groupName;
    private int groupType;
    private long groupId;

    public void handleIntent(Intent intent) {
        // Missing extras give -1 for the id and type, and a null name, which is then passed to
        // setTitle as is.
        groupId = intent.getLongExtra("group_id", -1);
        groupType = intent.getIntExtra("group_type", -1);
        groupName = intent.getStringExtra("group_name");
        getV().setTitle(groupName);
    }

    public void getChatGroupMemberList() {
        HttpApi.getChatGroupMemberList(this, REQUEST_DATA, groupId, groupType, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_DATA) {
            getV().setRefreshFinish();
            ChatGroupMemberEntity.ResponseEntity response = (ChatGroupMemberEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                // An unsuccessful response only ends the refresh state and leaves the current list
                // untouched.
                getV().setChatGroupMemberList(response.getDATA());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtil.toastMessage(getV(),throwable.message);
        if (requestCode == REQUEST_DATA){
            getV().setRefreshFinish();
        }
    }
}
