// Replacement for the vendor "framelibrary" error mapping (not served): turns a request's
// Throwable into the code and message the presenters show.
package com.htt.framelibrary.network;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class HttpExceptionHandler {
    public static final int ERROR_UNKNOWN = 1000;
    public static final int ERROR_PARSE = 1001;
    public static final int ERROR_NETWORK = 1002;
    public static final int ERROR_TIMEOUT = 1003;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return new ResponseThrowable(e, httpException.code(), "服务器错误(" + httpException.code() + ")");
        }
        if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            return new ResponseThrowable(e, ERROR_PARSE, "数据解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, ERROR_TIMEOUT, "网络连接超时");
        }
        if (e instanceof IOException) {
            return new ResponseThrowable(e, ERROR_NETWORK, "网络连接失败，请检查网络");
        }
        return new ResponseThrowable(e, ERROR_UNKNOWN, "未知错误");
    }

    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }
}
