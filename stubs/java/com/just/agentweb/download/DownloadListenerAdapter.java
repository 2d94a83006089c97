// Replacement for AgentWeb's DownloadListenerAdapter (AgentWeb is not served): callbacks of a download made
// by DefaultDownloadImpl; all answer "not handled" unless overridden.
package com.just.agentweb.download;

public class DownloadListenerAdapter {

    /**
     * @return true when the app handles the download itself
     */
    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype,
                           long contentLength, AgentWebDownloader.Extra extra) {
        return false;
    }

    public void onBindService(String url, DownloadingService downloadingService) {
    }

    public void onUnbindService(String url, DownloadingService downloadingService) {
    }

    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /**
     * @param path      the downloaded file
     * @param throwable the error, null on success
     * @return true when the app handles the result itself (no automatic opening)
     */
    public boolean onResult(String path, String url, Throwable throwable) {
        return false;
    }
}
