// Stand-in for the X5/TBS SDK class WebViewClient; WebView calls it from the callbacks of the wrapped
// android.webkit.WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /**
     * @return true when the app handles the url itself; false lets the WebView load it
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
