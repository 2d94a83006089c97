/*
 * Loads the user's chat conversation list, in the order its calls require: make sure the IM
 * service is logged in, then fetch the server's group list and fire a separate user-data request.
 * When the group list arrives, locally cached one-to-one conversation records are put in front of
 * the server entries. Each entry is then bound to its IM conversation and given its newest
 * readable message. The merged list is handed to the activity. Both the login callback and the
 * HTTP callbacks end by clearing the activity's refresh state.
 */
package cn.evnemex.presenter;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.greendao.entity.UserChatConversationRecordEntity;
import cn.evnemex.greendao.util.UserChatConversationRecordDaoUtil;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.ChatConversationListActivity;
import cn.evnemex.view.chatview.MessageFactory;
import cn.evnemex.view.chatview.message.Message;

import com.eagle.im.TIMService;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatConversationListPresenter extends BasePresenter<ChatConversationListActivity> implements ResponseCallback {
    /**
     * Request codes tag each HttpApi call so onSuccess and onFail can tell the responses apart;
     * the two values must stay distinct.
     */
    private final int REQUEST_CHAT_GROUP_LIST = 1;
    private final int REQUEST_ANALYSIS_USER_DATA = 2;

    /**
     * The group list request is only sent from the login success callback, so it never runs before
     * the IM login check has passed.
     */
    public void getChatGroupList() {
        HttpApi.checkTIMLogin(this, AppUserCacheInfo.getUserInfo(), new TIMService.TCLoginCallback() {
            @Override
            public void onSuccess() {
                // The login callback is asynchronous, so the presenter may already be marked
                // destroyed when it fires; returning early keeps the code from touching a view
                // that has gone away.
                if (isDestroy == true) return;
                HttpApi.getChatGroupList(ChatConversationListPresenter.this, REQUEST_CHAT_GROUP_LIST, AppUserCacheInfo.getUserInfo(), ChatConversationListPresenter.this);
                // The user-data request is fired alongside the group list request; onSuccess
                // ignores its response, and onFail only shows a toast for it.
                analysisUserData();
            }

            @Override
            public void onFailure(int code, String desc) {
                if (isDestroy == true) return;
                ToastUtil.toastMessage(getV(), desc);
                // A failed login still ends the pull-to-refresh state, because no HTTP callback
                // will come to do it.
                getV().setRefreshFinish();
            }
        });
    }

    public void analysisUserData() {
        HttpApi.analysisUserData(this, REQUEST_ANALYSIS_USER_DATA, AppUserCacheInfo.getUserId(), 0, 0, 1, this);
    }

    /**
     * Turns the cached conversation records for the current user and unit into list entries, or
     * returns null when the cache is null or empty.
     */
    private List<ChatConversationEntity> getUserChatConversationCacheRecordList() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        List<UserChatConversationRecordEntity> cacheList = UserChatConversationRecordDaoUtil.getUserChatConversationRecordList(getV(), userInfo.getID(), userInfo.getUNITID());
        if (cacheList != null && !cacheList.isEmpty()) {
            List<ChatConversationEntity> resultList = new ArrayList<>(cacheList.size());
            for (UserChatConversationRecordEntity entity : cacheList) {
                ChatConversationEntity conversationEntity = new ChatConversationEntity();
                conversationEntity.setGroupName(entity.getReceiverName());
                conversationEntity.setGroupId(entity.getReceiverId());
                conversationEntity.setGroupIcon(entity.getReceiverHeader());
                // Cached records are always treated as one-to-one chats: group type 0 maps back to
                // C2C in getChatConversationInfo, and the receiver id becomes the conversation
                // peer.
                conversationEntity.setGroupType(0);
                conversationEntity.setIdentify(entity.getIdentify());
                conversationEntity.setType(TIMConversationType.C2C);
                resultList.add(conversationEntity);
            }
            return resultList;
        }
        return null;
    }

    /**
     * Mutates each entry in place rather than returning a new list. A null or empty list is a
     * no-op, and an entry whose IM conversation is null keeps its fields unchanged.
     */
    public void getChatConversationInfo(List<ChatConversationEntity> groupList) {
        if (groupList != null && !groupList.isEmpty()) {
            for (ChatConversationEntity entity : groupList) {
                TIMConversation conversation = TIMManager.getInstance().getConversation
                        (entity.getGroupType() == 0 ? TIMConversationType.C2C : TIMConversationType.Group,
                                String.valueOf(entity.getGroupId()));
                KLog.i("groupId:" + entity.getGroupId());
                if (conversation != null) {
                    KLog.i("Peer:" + conversation.getPeer());
                    KLog.i("identifer:" + conversation.getIdentifer());
                    entity.setConversation(conversation);
                    entity.setType(entity.getGroupType() == 0 ? TIMConversationType.C2C : TIMConversationType.Group);
                    // The identify value is replaced with the conversation peer, which overwrites
                    // the value copied from the cache for cached entries.
                    entity.setIdentify(conversation.getPeer());
                    // Up to 20 recent messages are scanned in the order they are returned, and the
                    // first one MessageFactory can convert becomes the last message. If none
                    // converts, the entry keeps whatever last message it already had.
                    List<TIMMessage> messageList = conversation.getLastMsgs(20);
                    if (messageList != null) {
                        for (TIMMessage message : messageList) {
                            Message msg = MessageFactory.getMessage(message);
                            if (msg != null) {
                                entity.setLastMessage(msg);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        if (requestCode == REQUEST_CHAT_GROUP_LIST) {
            getV().setRefreshFinish();
            ChatConversationEntity.ResponseEntity response = (ChatConversationEntity.ResponseEntity) data;
            if (response.isSUCCESS()) {
                // Posted on every successful response, before the list is rebuilt, even when the
                // server returns no entries.
                EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "clear"));
                List<ChatConversationEntity> entityList = response.getDATA();
                if (entityList != null && !entityList.isEmpty()) {
                    List<ChatConversationEntity> cacheRecordList = getUserChatConversationCacheRecordList();
                    if (cacheRecordList != null) {
                        // Cached records go to the front at index 0. For example, 2 cached records
                        // plus 3 server entries give 5 entries, with the cached ones at positions
                        // 0 and 1. Cached records are only added when the server list is
                        // non-empty.
                        entityList.addAll(0, cacheRecordList);
                    }
                    getChatConversationInfo(entityList);
                }
                // The view receives the server's list even when it is null or empty; in that case
                // no cached records are added.
                getV().setChatGroupList(entityList);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // Every failure shows the error message, but only the group-list request also ends the
        // refresh state.
        ToastUtil.toastMessage(getV(), throwable.message);
        if (requestCode == REQUEST_CHAT_GROUP_LIST) {
            getV().setRefreshFinish();
        }
    }
}
