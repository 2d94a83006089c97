/*
 * Reports a download's finished file, percent progress, or failure.
 */
package cn.evnemex.network.update;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);

    void onProgress(int progress);

    void onFail(String errInfo, Exception exception);
}
