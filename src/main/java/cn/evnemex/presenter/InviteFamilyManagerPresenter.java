/*
 * Drives the screen that lists family invitations: it loads the current user's invites and deletes
 * one invite by id. Both calls go through HttpApi with this presenter as the callback, and the
 * replies are told apart by request code, 1 for the list and 2 for a delete. On success or
 * failure, each path ends the view's refresh or loading indicator. A delete records the row
 * position first, so the success branch knows which row to remove.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.InviteFamilyEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.InviteFamilyManagerActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class InviteFamilyManagerPresenter extends BasePresenter<InviteFamilyManagerActivity> implements ResponseCallback {
    private final int REQUEST_INVITE_LIST=1;
    private final int REQUEST_DELETE_MEMBER=2;
    /**
     * Row index of the delete in progress, -1 until the first delete. Only one value is held, so a
     * second delete started before the first reply arrives overwrites it.
     */
    private int deletePosition=-1;


    /**
     * 获取亲属邀请列表信息
     */
    public void getUserInviteList(){
        HttpApi.getUserInviteList(this, REQUEST_INVITE_LIST, AppUserCacheInfo.getUserId(),this);
    }

    public void deleteInviteFamily(int position,String smycjzid){
        getV().showLoadingDialog("请稍等...");
        // Stored before the request so that onSuccess can hand the position back to the view.
        deletePosition=position;
        HttpApi.deleteInviteUser(this, REQUEST_DELETE_MEMBER, smycjzid, AppUserCacheInfo.getUserInfo(),
                this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (REQUEST_INVITE_LIST==requestCode) {
            getV().setRefreshFinish();
            InviteFamilyEntity.ResponseEntity responseEntity = (InviteFamilyEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<InviteFamilyEntity> list = responseEntity.getDATA();
                // A null or empty list leaves the view's content as it was; only the refresh
                // indicator is stopped.
                if (list != null && !list.isEmpty()) {
                    getV().showContent(list);
                }
            }
        } else if (REQUEST_DELETE_MEMBER ==requestCode) {
            getV().dismissLoadingDialog();
            JsonObject jsonObject = (JsonObject) response;
            // The delete reply arrives as a raw JsonObject, and its boolean SUCCESS field decides
            // both the toast and whether the row is removed.
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                getV().deleteInviteUser(deletePosition);
            }else{
                ToastUtils.showShort("删除失败");
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The error message is shown for any request code; the code only chooses which indicator
        // to close.
        ToastUtils.showShort(throwable.message);
        if(requestCode==REQUEST_INVITE_LIST){
            getV().setRefreshFinish();
        }else if(requestCode==REQUEST_DELETE_MEMBER){
            getV().dismissLoadingDialog();
        }
    }
}
