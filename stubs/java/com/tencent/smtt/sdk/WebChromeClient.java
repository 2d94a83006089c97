// Stand-in for the X5/TBS SDK class WebChromeClient; WebView calls it from the callbacks of the wrapped
// android.webkit.WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
