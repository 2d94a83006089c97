// Replacement for AgentWeb's AgentWebDownloader (AgentWeb is not served): Extra holds the settings of one
// download, which DownloadListenerAdapter.onStart may change.
package com.just.agentweb.download;

import java.util.LinkedHashMap;
import java.util.Map;

public interface AgentWebDownloader {

    class Extra {
        boolean openBreakPointDownload = true;
        int icon = android.R.drawable.stat_sys_download;
        int connectTimeOut = 10 * 1000;
        int blockMaxTime = 5 * 60 * 1000;
        long downloadTimeOut = Long.MAX_VALUE;
        boolean parallelDownload = false;
        boolean enableIndicator = true;
        final Map<String, String> headers = new LinkedHashMap<>();
        boolean autoOpen = false;
        boolean forceDownload = false;

        /** Continues a part-loaded file with a Range request. */
        public Extra setOpenBreakPointDownload(boolean openBreakPointDownload) {
            this.openBreakPointDownload = openBreakPointDownload;
            return this;
        }

        /** Icon of the progress notification. */
        public Extra setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Extra setConnectTimeOut(int connectTimeOut) {
            this.connectTimeOut = connectTimeOut;
            return this;
        }

        /** Longest wait for the next bytes, in ms. */
        public Extra setBlockMaxTime(int blockMaxTime) {
            this.blockMaxTime = blockMaxTime;
            return this;
        }

        /** Longest time the whole download may take, in ms. */
        public Extra setDownloadTimeOut(long downloadTimeOut) {
            this.downloadTimeOut = downloadTimeOut;
            return this;
        }

        /** false: downloads run one after another. */
        public Extra setParallelDownload(boolean parallelDownload) {
            this.parallelDownload = parallelDownload;
            return this;
        }

        /** Shows the progress in a notification. */
        public Extra setEnableIndicator(boolean enableIndicator) {
            this.enableIndicator = enableIndicator;
            return this;
        }

        public Extra addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Opens the file when it has arrived. */
        public Extra setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }

        /** Downloads without asking on a mobile network. */
        public Extra setForceDownload(boolean forceDownload) {
            this.forceDownload = forceDownload;
            return this;
        }
    }
}
