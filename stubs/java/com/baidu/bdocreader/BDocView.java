// Stand-in for the Baidu Doc Reader SDK view BDocView: a FrameLayout wrapping an android.webkit.WebView
// that shows the document's local copy (or its address) and reports the load state. A named render
// service host stands at the address of the system property bdocreader.<host>.
package com.baidu.bdocreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.File;

public class BDocView extends FrameLayout {

    public interface OnDocLoadStateListener {
        void onDocLoadComplete();

        void onDocLoadFailed(String errorDesc);

        void onCurrentPageChanged(int currentPage);
    }

    private final WebView webView;
    private OnDocLoadStateListener listener;

    public BDocView(Context context) {
        this(context, null);
    }

    public BDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the document's file in its local folder (named by document id or title) when there is one,
     * else the document id or host + "/" + id when that is a web address (a named host through its setting).
     */
    public void loadDoc(final BDocInfo info) {
        String url = info == null ? null : documentUrl(info);
        if (url == null) {
            if (listener != null) listener.onDocLoadFailed("BDOCINFO_CHECK_FAILED: no local file or address for the document");
            return;
        }
        final int startPage = info.getStartPage();
        webView.getSettings().setAllowFileAccess(url.startsWith("file:"));
        webView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                if (listener != null) listener.onDocLoadFailed("LOAD_RENDER_FALED: " + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (failed || listener == null || "about:blank".equals(url)) return;
                listener.onDocLoadComplete();
                listener.onCurrentPageChanged(startPage);
            }
        });
        webView.loadUrl(url);
    }

    private static String documentUrl(BDocInfo info) {
        String dir = info.getLocalFileDir();
        if (!TextUtils.isEmpty(dir)) {
            for (String name : new String[]{info.getDocId(), info.getDocTitle()}) {
                if (!TextUtils.isEmpty(name)) {
                    File file = new File(dir, name);
                    if (file.isFile()) return Uri.fromFile(file).toString();
                }
            }
        }
        String docId = info.getDocId();
        if (isWebAddress(docId)) return docId;
        // a named render service (e.g. BCEDOC) stands at the address that the setting bdocreader.<name> gives
        String host = System.getProperty("bdocreader." + info.getHost(), info.getHost());
        if (!TextUtils.isEmpty(docId) && isWebAddress(host)) {
            return host.endsWith("/") ? host + docId : host + "/" + docId;
        }
        return null;
    }

    private static boolean isWebAddress(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * @param size 1.0 is the normal text size
     */
    public void setFontSize(float size) {
        webView.getSettings().setTextZoom(Math.round(100 * size));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void destroy() {
        webView.destroy();
    }
}
