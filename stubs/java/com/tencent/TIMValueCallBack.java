// Stand-in for the Tencent IM SDK interface TIMValueCallBack: the result of a call that answers a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
