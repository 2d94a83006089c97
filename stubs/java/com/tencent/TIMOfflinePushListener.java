// Stand-in for the Tencent IM SDK interface TIMOfflinePushListener; told only when a test calls
// TIMManager.reportOfflinePush(...).
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
