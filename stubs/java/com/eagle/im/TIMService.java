// Stand-in for the in-house IM wrapper TIMService over the Tencent IM SDK; hands on to the in-memory
// TIMManager stand-in.
package com.eagle.im;

import android.content.Context;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMUserStatusListener;

public class TIMService {

    public interface TCLoginCallback {
        void onSuccess();

        void onFailure(int code, String desc);
    }

    public static void initTIMSDK(Context context, TIMMessageListener messageListener, TIMUserStatusListener userStatusListener, TIMOfflinePushListener offlinePushListener) {
        TIMManager manager = TIMManager.getInstance();
        manager.init(context.getApplicationContext());
        manager.addMessageListener(messageListener);
        manager.setUserStatusListener(userStatusListener);
        manager.setOfflinePushListener(offlinePushListener);
    }

    public static void login(String identifier, String userSig, final TCLoginCallback callback) {
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onFailure(code, desc);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public static void logoutIM() {
        TIMManager.getInstance().logout(null);
    }
}
