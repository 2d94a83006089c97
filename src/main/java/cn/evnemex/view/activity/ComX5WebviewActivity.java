/*
 * Shows one web page in a Tencent X5 WebView, limited by a host allow-list read from the cached
 * trust-domain JSON. initViewData parses that JSON into trustWebData, sets the title from the
 * "type" extra, configures the WebView and loads the "url" extra only when isTrustWebUrl accepts
 * it; links followed inside the page are checked the same way. isTrustWebUrl rejects empty URLs,
 * accepts every URL when no domain list exists, and otherwise compares the URL's host with each
 * entry through hostMatchesDomain. The back key steps through web history before leaving the
 * screen.
 */
package cn.evnemex.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.TrustWebEntity;
import cn.evnemex.util.APIWebviewTBS;
import cn.evnemex.view.widget.TitleBar;

import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

public class ComX5WebviewActivity extends BaseActivity {

    /**
     * URL from the "url" extra; the WebViewClient's parameter of the same name shadows it inside
     * that client.
     */
    String url;

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.layout_web_container)
    FrameLayout layoutWebContainer;

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    /**
     * Parsed allow-list; it stays null when the cached string is empty, and isTrustWebUrl then
     * accepts any non-empty URL.
     */
    private TrustWebEntity.ResponseEntity trustWebData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // 获取信任域名
        String trustWebUrls = AppUserCacheInfo.getTrustWebUrls();
        if (!TextUtils.isEmpty(trustWebUrls)) {
            Gson gson = new Gson();
            // Gson throws on malformed JSON, so a bad cached string ends initViewData here, before
            // the WebView is set up.
            trustWebData = gson.fromJson(trustWebUrls,
                    TrustWebEntity.ResponseEntity.class);
        }
        String type = intent.getStringExtra("type");
        url = intent.getStringExtra("url");
        // "homebanerurl" and any other type leave the title unchanged.
        if ("about".equals(type)) {
            titleBar.setTitleText("关于我们");
        } else if ("homebanerurl".equals(type)) {

        } else if ("yinsi".equals(type)){
            titleBar.setTitleText("用户使用协议和隐私协议");
        }

        // WebView加载web资源
        APIWebviewTBS.getAPIWebview()
                .initTBSActivity(ComX5WebviewActivity.this);
        WebSettings settings = webView.getSettings();

        // 如果访问的页面中有Javascript，则webview必须启用Javascript。
        settings.setJavaScriptEnabled(true);
        // Each page is fetched without cache, with password saving and file access turned off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // 加载url服务
        if (isTrustWebUrl(url)) {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Trusted URLs get the default handling; returning true for the rest cancels that
                // navigation and the current page stays.
                if (isTrustWebUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(final WebView webView, int errorCode, String description, final String failUrl) {
                // Any load error only shows a short toast; the page is not retried.
                Toast.makeText(ComX5WebviewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * 判断是不否在信任的 url 集合内
     *
     * @return
     */
    private boolean isTrustWebUrl(String checkUrl) {
        if (TextUtils.isEmpty(checkUrl)) {
            return false;
        }
        KLog.i("check_url:" + checkUrl);
        // A missing or empty domain list means no restriction at all.
        if (trustWebData == null || trustWebData.getDATA() == null
                || trustWebData.getDATA().isEmpty()) {
            return true;
        }
        // URLs without a host, such as "about:blank" or a relative "/path", give null here and are
        // rejected.
        String host = Uri.parse(checkUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            Log.d("bbbbbb", "isTrustWebUrl: false");
            return false;
        }
        // Lowercased so the match against the lowercased domain ignores case.
        host = host.toLowerCase();
        List<TrustWebEntity> data = trustWebData.getDATA();
        // The first matching entry ends the scan with true; no match after all entries gives
        // false.
        for (int i = 0; i < data.size(); i++) {
            if (hostMatchesDomain(host, data.get(i).getDomain())) {
                Log.d("bbbbbb", "跳出循环");
                return true;
            }
            Log.d("bbbbbb", "循环中");
        }
        Log.d("bbbbbb", "isTrustWebUrl: false");
        return false;
    }

    private boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.trim();
        if (d.contains("://")) {
            // getHost can return null here; the empty check below turns that into no match.
            d = Uri.parse(d).getHost();
        } else {
            // Path is cut before port, so "example.com:8080/x" becomes "example.com:8080" and then
            // "example.com".
            int end = d.indexOf('/');
            if (end >= 0) {
                d = d.substring(0, end);
            }
            end = d.indexOf(':');
            if (end >= 0) {
                d = d.substring(0, end);
            }
        }
        if (TextUtils.isEmpty(d)) {
            return false;
        }
        d = d.toLowerCase();
        // A leading dot is dropped, so ".example.com" works like "example.com".
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        // Requiring "." before d stops a host that merely ends in the same letters from matching.
        return !d.isEmpty() && (host.equals(d) || host.endsWith("." + d));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.comx5_webview;
    }

    @Override
    public Object newPresenter() {
        // This screen has no presenter.
        return null;
    }

    /*
     * 监听键盘的返回键，返回时调用webview的返回。 (non-Javadoc)
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one, and only then to the normal
        // activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
