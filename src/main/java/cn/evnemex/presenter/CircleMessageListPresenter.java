/*
 * Loads and acts on the circle message list. getmessageListAction fetches one page of 10.
 * onSuccess either replaces or appends the view's list, depending on which request code the caller
 * chose, and tells the view whether a full page arrived. joinAgreeOrNotAction and delMessageAction
 * send a review decision or a deletion, and the view updates its own item on success.
 * getParamsData reads jump_type from the view's intent and must run before getJumpType returns
 * anything but null.
 */
package cn.evnemex.presenter;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessageBean;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.activity.CircleMessageListActivity;

import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CircleMessageListPresenter extends BasePresenter<CircleMessageListActivity> implements ResponseCallback {
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_AGREEN = 3;
    public final int REQUEST_DELETE = 4;
    String jump_type;

    public void getParamsData() {
        Intent intent = getV().getIntent();
        jump_type = intent.getStringExtra("jump_type");
    }

    /**
     * num is passed as the request code, so callers pass REQUEST_REFRESH to replace the list or
     * REQUEST_LOAD_MORE to append. page is a zero-based page index turned into an offset: page 2
     * requests 10 messages starting at offset 20.
     */
    public void getmessageListAction(int num, int page) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getmessageListAction(this, num, userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), page * 10, 10, this);
    }

    public void joinAgreeOrNotAction(String user_id, String require_id, String node_id, String type) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.joinAgreeOrNotAction(this, REQUEST_AGREEN, userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), user_id, type, require_id, node_id, this);
    }

    public void delMessageAction(String message_id) {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.delMessageAction(this, REQUEST_DELETE, userInfoEntity.getID(), userInfoEntity.getUNITID(), userInfoEntity.getLOGINTYPE(), message_id, this);
    }

    public String getJumpType() {
        return jump_type;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                List<MessageBean.LISTBean> list = messageBean.getLIST();
                if (list != null && !list.isEmpty()) {
                    getV().showLoadContent();
                    getV().setMessList(list);
                    // A page shorter than 10 is treated as the last one, so false is passed. A
                    // full page passes true and resets the view's page counter, since this reply
                    // replaces the list.
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                } else {
                    // An empty or missing list shows the empty state and stops further loading.
                    getV().showLoadEmpty();
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_LOAD_MORE) {
            MessageBean messageBean = (MessageBean) response;

            if (messageBean.isSUCCESS()) {
                List<MessageBean.LISTBean> list = messageBean.getLIST();
                if (list != null && !list.isEmpty()) {
                    // Appended, not replaced; the page counter advances only after a full page of
                    // 10, so a short page never moves it.
                    getV().addMessList(list);
                    if (list.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().addPages();
                    }
                } else {
                    getV().setLoadFinish(false);
                }
            } else {
                getV().setLoadFinish(false);
            }
        } else if (requestCode == REQUEST_AGREEN) {
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                Log.d("bb", "onSuccess: " + response.toString());
                Toast.makeText(getV(), "已审核", Toast.LENGTH_SHORT).show();
                getV().setIsAgreenData();
            }
            // Called whether or not the review succeeded.
            getV().setLoadFinish(false);
        } else if(requestCode == REQUEST_DELETE){
            MessageBean messageBean = (MessageBean) response;
            if (messageBean.isSUCCESS()) {
                Log.d("", "onSuccess: " + response.toString());
                Toast.makeText(getV(), "已删除", Toast.LENGTH_SHORT).show();
                getV().deleteItemData();
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Only list loads report failure; failed reviews and deletions leave the view unchanged.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            Toast.makeText(getV(), "加载失败", Toast.LENGTH_SHORT).show();
            getV().setLoadFinish(false);
        }
    }
}
