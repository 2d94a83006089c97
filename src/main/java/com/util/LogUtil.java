/*
 * Writes logs under one tag at four levels, each gated by the DEBUG flag and skipping null or
 * empty messages. Long messages are split into 3072-character pieces because logcat truncates long
 * single entries. The four methods differ only in the Log level they call.
 */
package com.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "APP_MAIN_LOG";
    /**
     * Not final, so it can be switched off at runtime to silence every level.
     */
    private static boolean DEBUG = true;

    public static void LOGE(String msg) {
        if (DEBUG) {
            if (msg == null || msg.length() == 0) {
                return;
            }
            // 3 * 1024 = 3072 characters per entry. Example: a 7000-character message prints as
            // 3072, then 3072, then the remaining 856.
            int segmentSize = 3 * 1024;
            long length = msg.length();
            if (length <= segmentSize) {// 长度小于等于限制直接打印
                Log.e(TAG, msg);
            } else {
                // Each pass logs the head and keeps the tail. The loop exits once at most 3072
                // characters remain, and the final call prints them, so no text is dropped.
                while (msg.length() > segmentSize) {// 循环分段打印日志
                    String logContent = msg.substring(0, segmentSize);
                    msg = msg.substring(segmentSize);
                    Log.e(TAG, logContent);
                }
                Log.e(TAG, msg);// 打印剩余日志
            }
        }
    }

    /**
     * Same splitting as LOGE, at info level.
     */
    public static void LOGI(String msg) {
        if (DEBUG) {
            if (msg == null || msg.length() == 0) {
                return;
            }
            int segmentSize = 3 * 1024;
            long length = msg.length();
            if (length <= segmentSize) {// 长度小于等于限制直接打印
                Log.i(TAG, msg);
            } else {
                while (msg.length() > segmentSize) {// 循环分段打印日志
                    String logContent = msg.substring(0, segmentSize);
                    msg = msg.substring(segmentSize);
                    Log.i(TAG, logContent);
                }
                Log.i(TAG, msg);// 打印剩余日志
            }
        }
    }


    public static void LOGW(String msg) {
        if (DEBUG) {
            if (msg == null || msg.length() == 0) {
                return;
            }

            int segmentSize = 3 * 1024;
            long length = msg.length();
            if (length <= segmentSize) {// 长度小于等于限制直接打印
                Log.w(TAG, msg);
            } else {
                while (msg.length() > segmentSize) {// 循环分段打印日志
                    String logContent = msg.substring(0, segmentSize);
                    msg = msg.substring(segmentSize);
                    Log.w(TAG, logContent);
                }
                Log.w(TAG, msg);// 打印剩余日志
            }
        }
    }

    public static void LOGD(String msg) {
        if (DEBUG) {
            if (msg == null || msg.length() == 0) {
                return;
            }
            int segmentSize = 3 * 1024;
            long length = msg.length();
            if (length <= segmentSize) {// 长度小于等于限制直接打印
                Log.d(TAG, msg);
            } else {
                while (msg.length() > segmentSize) {// 循环分段打印日志
                    String logContent = msg.substring(0, segmentSize);
                    msg = msg.substring(segmentSize);
                    Log.d(TAG, logContent);
                }
                Log.d(TAG, msg);// 打印剩余日志
            }
        }
    }
}
