// Stand-in for the Tencent IM SDK class TIMManager; keeps the login user, the conversations and the
// registered listeners in memory. Callbacks arrive on the main thread.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private volatile TIMUserStatusListener userStatusListener;
    private volatile TIMOfflinePushListener offlinePushListener;
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Starts from an empty state (no login, listeners, conversations or profiles), as a new process
     * would.
     */
    public void init(Context context) {
        synchronized (this) {
            conversations.clear();
        }
        messageListeners.clear();
        userStatusListener = null;
        offlinePushListener = null;
        loginUser = null;
        TIMFriendshipManager.getInstance().clear();
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /**
     * Accepts any non-empty identifier and user signature (a signature can't be checked here).
     */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        final boolean valid = !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(userSig);
        if (valid) {
            loginUser = identifier;
            TIMFriendshipManager.getInstance().profileOf(identifier);
        }
        if (callBack != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (valid) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
                    }
                }
            });
        }
    }

    public void logout(final TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /**
     * @return the logged-in identifier, or null
     */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * @return the conversation with this peer, made empty the first time it is asked for
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /**
     * Test hook: another device logged in with this account. Logs out, then tells the registered
     * TIMUserStatusListener.onForceOffline().
     */
    public void reportForceOffline() {
        loginUser = null;
        final TIMUserStatusListener listener = userStatusListener;
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onForceOffline();
                }
            });
        }
    }

    /**
     * Test hook: an offline push arrived. Hands it to the registered TIMOfflinePushListener.
     */
    public void reportOfflinePush(final TIMOfflinePushNotification notification) {
        final TIMOfflinePushListener listener = offlinePushListener;
        if (listener != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.handleNotification(notification);
                }
            });
        }
    }

    void deliverNewMessages(List<TIMMessage> msgs) {
        final List<TIMMessage> batch = new ArrayList<>(msgs);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : messageListeners) {
                    if (listener.onNewMessages(batch)) break;
                }
            }
        });
    }

    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
