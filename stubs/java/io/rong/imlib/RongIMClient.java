// Stand-in for the RongCloud IMLib class RongIMClient: no RongCloud messages arrive here, so nothing is
// ever unread.
package io.rong.imlib;

public class RongIMClient {

    public int getTotalUnreadCount() {
        return 0;
    }
}
