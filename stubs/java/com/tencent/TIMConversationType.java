// Stand-in for the Tencent IM SDK enum TIMConversationType: the kinds of conversation the app uses.
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group
}
