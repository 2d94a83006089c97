// Replacement for the vendor "framelibrary" request callback (not served).
package com.htt.framelibrary.network.https;

import com.htt.framelibrary.network.HttpExceptionHandler;

public interface ResponseCallback {
    <T> void onSuccess(int requestType, T object);

    void onFail(int requestType, HttpExceptionHandler.ResponseThrowable e);
}
