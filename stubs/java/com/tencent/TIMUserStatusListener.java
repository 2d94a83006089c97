// Stand-in for the Tencent IM SDK interface TIMUserStatusListener; told only when a test calls
// TIMManager.reportForceOffline().
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
