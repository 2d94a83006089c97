// Replacement for AgentWeb's WebListenerManager (AgentWeb is not served): where the download listener is set
// on a web view.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
