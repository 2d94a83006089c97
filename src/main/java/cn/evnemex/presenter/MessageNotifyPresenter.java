/*
 * Drives a fragment that lists notices page by page and deletes single entries. The fragment sets
 * the created and visible flags, and list requests are sent only when both are true. notifyType
 * picks one of three list endpoints, always asking for 10 rows starting at 10 × pages. onSuccess
 * replaces the list on refresh and appends on load-more; a full page of 10 tells the view that
 * more may follow. The row position for a delete is kept in a field between the request and its
 * response.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.fragment.MessageNotifyFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class MessageNotifyPresenter extends BasePresenter<MessageNotifyFragment> implements ResponseCallback {

    /**
     * These codes are public because the fragment passes them into getMessageNotifyList, and
     * onSuccess and onFail branch on them.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_DELETE_MESSAGE_NOTIFY = 3;
    /**
     * With the default 0, no list endpoint matches, so getMessageNotifyList sends nothing until
     * the type is set to 1, 4 or 6.
     */
    private int notifyType = 0;
    private boolean isVisibleToUser = false;
    private boolean isCreated = false;
    /**
     * Holds the row index across the asynchronous delete. A second delete sent before the first
     * answers overwrites it.
     */
    private int deletePosition;
    private boolean isLoadData = false;

    public boolean isCreated() {
        return isCreated;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLoadData() {
        return isLoadData;
    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        KLog.i("setVisibleToUser:" + visibleToUser);
        isVisibleToUser = visibleToUser;
    }

    public void setLoadData(boolean loadData) {
        isLoadData = loadData;
    }

    /**
     * 设置消息的类型
     *
     * @param notifyType
     */
    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    /**
     * 获取消息通知列表
     *
     * @param requestCode
     * @param pages       加载的页数
     */
    public void getMessageNotifyList(int requestCode, int pages) {
        // Both flags must be true. Calls made while the fragment is not yet created or not visible
        // are dropped silently and produce no callback.
        if (!isCreated) {
            return;
        }
        if (!isVisibleToUser) {
            return;
        }
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        long userId = userInfoEntity.getID();
        int orgId = userInfoEntity.getUNITID();
        int loginType = userInfoEntity.getLOGINTYPE();
        // The offset is 10 × pages with a page size of 10. For example, pages = 2 asks for rows
        // starting at 20. Any notifyType other than 6, 1, or 4 sends no request.
        if (notifyType == 6) {
            //个人通知
            HttpApi.getPersonalMessageList(this, requestCode, userId, orgId, 10 * pages, 10, this);
        } else if (notifyType == 1) {
            //公共通知
            HttpApi.getCampusPublicMessageList(this, requestCode, userId, loginType, orgId, 0, 10 * pages, 10, this);
        } else if (notifyType == 4) {
            //校内通知
            HttpApi.getCampusPrivateMessageList(this, requestCode, userId, orgId, 0, 10 * pages, 10, this);
        }
    }

    /**
     * 删除消息通知
     *
     * @param messageNotifyEntity
     */
    public void deleteMessageNotify(int deletePosition, MessageNotifyEntity messageNotifyEntity) {
        getV().showLoadingDialog("删除中...");
        this.deletePosition = deletePosition;
        // Type 6 uses the personal delete endpoint; every other type uses the general one.
        if (notifyType == 6) {
            //个人通知
            HttpApi.deletePersonalMessageNotify(this, REQUEST_DELETE_MESSAGE_NOTIFY, messageNotifyEntity.getID(), this);
        } else {
            HttpApi.deleteMessageNotify(this, REQUEST_DELETE_MESSAGE_NOTIFY, messageNotifyEntity.getID(), this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> messageNotifyEntities = responseEntity.getLIST();
                if (null != messageNotifyEntities && !messageNotifyEntities.isEmpty()) {
                    setLoadData(true);
                    getV().showLoadContent();
                    getV().setMessageNotifyList(messageNotifyEntities);
                    // Fewer than 10 items means the last page, so loading is marked finished with
                    // false. Exactly 10 means more may exist: true is passed and the page counter
                    // is reset. For example, 7 items gives false.
                    if (messageNotifyEntities.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // Returning here skips the setLoadFinish(false) below.
                    return;
                } else {
                    // An empty list shows the empty state and then falls through to
                    // setLoadFinish(false). A SUCCESS of false changes nothing else in the view.
                    getV().showLoadEmpty();
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            MessageNotifyEntity.ResponseEntity responseEntity = (MessageNotifyEntity.ResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                List<MessageNotifyEntity> messageNotifyEntities = responseEntity.getLIST();
                if (null != messageNotifyEntities && !messageNotifyEntities.isEmpty()) {
                    // Items are appended. An empty or failed load-more leaves the current list as
                    // it is and only marks loading finished.
                    getV().addMessageNotifyList(messageNotifyEntities);
                    if (messageNotifyEntities.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Advances the page counter so the next load-more asks for the following
                        // offset.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_DELETE_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
            // The delete response is raw JSON. On failure its DESC text is shown.
            JsonObject jsonObject = new Gson().fromJson((String) response, JsonObject.class);
            if (jsonObject.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort("删除成功");
                getV().removeItem(deletePosition);
            } else {
                ToastUtils.showShort(jsonObject.get("DESC").getAsString());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows a toast. Refresh and load-more pass true to setLoadFinish, and only
        // a failed refresh also shows the error page.
        ToastUtil.toastMessage(getV().getActivity(), throwable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(true);
            if (requestCode == REQUEST_REFRESH) {
                getV().showLoadError(throwable.message);
            }
        } else if (requestCode == REQUEST_DELETE_MESSAGE_NOTIFY) {
            getV().dismissLoadingDialog();
        }
    }
}
