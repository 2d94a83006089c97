// Stand-in for the RongCloud IMKit class RongIM: keeps the user-info cache in memory and opens a private
// chat through the app's "rong://<package>/conversation/private" address, as the kit does.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM instance = new RongIM();

    private final RongIMClient client = new RongIMClient();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private String token;

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Keeps the login token as the connection; no RongCloud server is reached.
     */
    public static void connect(String token) {
        synchronized (instance) {
            instance.token = token;
        }
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    /**
     * Opens the app's conversation screen (the activity whose intent filter takes
     * rong://&lt;package&gt;/conversation/...), with targetId and title as query parameters.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /**
     * @return the cached info of this user, or null
     */
    public synchronized UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /**
     * Ends the connection; the cached user info is dropped, as a logout would.
     */
    public synchronized void disconnect(boolean isReceivePush) {
        token = null;
        userInfoCache.clear();
    }
}
