// Stand-in for the Tencent IM SDK class TIMFriendshipManager; keeps user profiles in memory (a profile
// is made when an identifier is first seen, its nickname being the identifier until set).
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Answers one profile per distinct identifier, in the order asked.
     */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callBack) {
        final List<TIMUserProfile> result = new ArrayList<>();
        if (identifiers != null) {
            for (String identifier : new LinkedHashSet<>(identifiers)) {
                if (!TextUtils.isEmpty(identifier)) {
                    result.add(profileOf(identifier));
                }
            }
        }
        if (callBack != null) {
            TIMManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(result);
                }
            });
        }
    }

    /**
     * Stores the avatar address in the logged-in user's profile.
     */
    public void setFaceUrl(String faceUrl, final TIMCallBack callBack) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        final boolean loggedIn = !TextUtils.isEmpty(loginUser);
        if (loggedIn) {
            TIMUserProfile profile = profileOf(loginUser);
            synchronized (this) {
                profile.setFaceUrl(faceUrl == null ? "" : faceUrl);
            }
        }
        if (callBack != null) {
            TIMManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (loggedIn) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                }
            });
        }
    }

    /**
     * Test hook: sets another user's nickname and avatar address, as that user's own client would.
     */
    public synchronized void setUserProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = profileOf(identifier);
        profile.setNickName(nickName);
        profile.setFaceUrl(faceUrl == null ? "" : faceUrl);
    }

    synchronized TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    synchronized void clear() {
        profiles.clear();
    }
}
