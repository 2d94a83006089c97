// Stand-in for the Tencent IM SDK interface TIMCallBack: the result of a call that answers no value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
