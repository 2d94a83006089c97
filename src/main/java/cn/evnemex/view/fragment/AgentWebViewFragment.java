/*
 * Hosts a web page in an AgentWeb view that only lets requests and navigations through for hosts
 * on a trusted-domain list read from the user cache. The list is parsed in initViewData before
 * createAgentWeb starts the first load, because the WebViewClient checks every URL against it
 * through isTrustWebUrl and isHostOfDomain. Payment URLs on wx.tenpay.com open in a second smtt
 * WebView added to the layout, and the flag they set makes the next onResume reload the main page
 * once. File inputs in the page go to a media picker or a folder picker, and onActivityResult
 * hands the chosen file back to whichever pending ValueCallback the chrome client stored.
 */
package cn.evnemex.view.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseFragment;
import cn.evnemex.model.JSObject;
import cn.evnemex.model.TrustWebEntity;
import cn.evnemex.selectfile.activity.FolderActivity;
import cn.evnemex.util.APIWebviewTBS;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.media.model.MediaEntity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import top.zibin.luban.Luban;

public class AgentWebViewFragment extends BaseFragment {
    private final String         TAG               = getClass().getSimpleName();
    @BindView(R.id.layout_web_view)
    LinearLayout                 layoutWebView;
    /**
     * Start URL read from the "url" argument; it is loaded once by createAgentWeb and later pages
     * go through loadWebUrl.
     */
    private String               url;
    private boolean              isIntercept       = true;            // 做一些拦截处理
    private boolean              isCustomIndicator = false;           // 是否自定义进度条
    /**
     * Set when a payment URL is intercepted and cleared by the next onResume, so the main page
     * reloads only once per payment.
     */
    private boolean              isWxpay           = false;           // 是微信支付
    private AgentWeb             agentWeb;
    /**
     * Pending callback from the single-Uri openFileChooser variants; onActivityResult must answer
     * and clear it exactly once, with null when nothing was picked.
     */
    private ValueCallback<Uri>   chooseFile;                          // 文件选择上传
    /**
     * Pending callback from onShowFileChooser; handled by the same rules as chooseFile, and at
     * most one of the two is normally set.
     */
    private ValueCallback<Uri[]> chooseFiles;                         // 文件选择上传(onShowFileChooser)

    private URL                            originalUrl;
    /**
     * Trusted-domain list parsed from cached JSON; when it is null or empty isTrustWebUrl rejects
     * every URL, so all navigations are swallowed and all requests get empty responses.
     */
    private TrustWebEntity.ResponseEntity  trustWebData;
    /**
     * Holds the download service only between onBindService and onUnbindService; it is null
     * outside that window.
     */
    private DownloadingService mDownloadingService;
    /**
     * Separate WebView for payment pages; each new payment replaces and destroys the previous one,
     * and onDestroy destroys the last one.
     */
    private com.tencent.smtt.sdk.WebView payWebView;

    /**
     * Static, so it is shared by every instance of this fragment; this class only appends picked
     * attachment paths to it.
     */
    public static List<String> docList = new ArrayList<>(); // 附件集合

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_agent_webview;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle bundle) {
        // Assumes arguments were set; a missing Bundle throws here. Defaults are no custom
        // indicator and interception on.
        Bundle mBundle = getArguments();
        url = mBundle.getString("url");
        isCustomIndicator = mBundle.getBoolean("is_custom_indicator", false);
        isIntercept = mBundle.getBoolean("is_intercept", true);
        if (!TextUtils.isEmpty(url)) {
            try {
                originalUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // The trust list must be loaded before createAgentWeb, because go(url) starts a load that
        // is already checked against it.
        String trustWeb = AppUserCacheInfo.getTrustWebUrls();
        if (!TextUtils.isEmpty(trustWeb)) {
            trustWebData = new Gson().fromJson(trustWeb, TrustWebEntity.ResponseEntity.class);
        }
        createAgentWeb();
    }

    private void createAgentWeb() {
        KLog.i("url:" + url);
        // rootView is cast to LinearLayout, so the fragment layout's root must be one; the web
        // view fills it with match_parent in both directions.
        AgentWeb.IndicatorBuilder mBuilder = AgentWeb.with(this).setAgentWebParent((LinearLayout) rootView,
                new LinearLayout.LayoutParams(-1, -1));
        agentWeb = (isCustomIndicator ? mBuilder.useDefaultIndicator() : mBuilder.useDefaultIndicator()).
                setAgentWebWebSettings(getSettings()).setPermissionInterceptor(mPermissionInterceptor).
                setWebViewClient(webViewClient).
                setWebChromeClient(webChromeClient).
                createAgentWeb().go(url);

        // On API 17 and below the platform WebView registers these built-in JavaScript interfaces;
        // removing them keeps them from being reached by page script.
        if (Build.VERSION.SDK_INT <= 17) {
            agentWeb.getWebCreator().getWebView().removeJavascriptInterface("searchBoxJavaBridge_");
            agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibility");
            agentWeb.getWebCreator().getWebView().removeJavascriptInterface("accessibilityTraversal");
        }

        // Exposes a JSObject to page script under the name jsObject, added after the WebView
        // exists.
        agentWeb.getJsInterfaceHolder().addJavaObject("jsObject", new JSObject(getActivity()));
    }

    /**
     * 获取Web相关的配置项,可以扩展
     */
    public IAgentWebSettings getSettings() {
        // Settings object that AgentWeb applies to the WebView; it routes downloads through
        // DefaultDownloadImpl and sets display and caching options.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            /**
             * 使用 DefaultDownloadImpl 处理网页中的下载
             * @param webView
             * @param downloadListener
             * @return WebListenerManager 提供针对 WebListener 的注册
             */
            @Override
            public WebListenerManager setDownloader(WebView webView, android.webkit.DownloadListener downloadListener) {
                // Replaces the supplied listener with DefaultDownloadImpl; the view's context is
                // cast to Activity, and the same adapter is passed for both listener parameters.
                return super.setDownloader(webView,
                        DefaultDownloadImpl
                                .create((Activity) webView.getContext(),
                                        webView,
                                        mDownloadListenerAdapter,
                                        mDownloadListenerAdapter,
                                        this.mAgentWeb.getPermissionInterceptor()));
            }
            
            @Override
            public android.webkit.WebSettings getWebSettings() {
                android.webkit.WebSettings webSettings = super.getWebSettings();
                webSettings.setUseWideViewPort(true);
                webSettings.setSupportZoom(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setDisplayZoomControls(false); // 隐藏放大缩小按钮
                webSettings.setBuiltInZoomControls(true); // 开启双指缩放功能缩放
                webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE); // 不缓存
                webSettings.setSavePassword(false);
                webSettings.setAllowFileAccess(false);
                return webSettings;
            }
        };
    }

    @Override
    public void onResume() {
        // The first resume after a payment page reloads the main WebView once.
        agentWeb.getWebLifeCycle().onResume();
        // onResume needs agentWeb, which initViewData creates; the reload happens only when a
        // payment page was opened since the last resume.
        if (isWxpay) {
            isWxpay = false;
            agentWeb.getWebCreator().getWebView().reload();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The null checks let destroy run even if initViewData never built the web view; disk and
        // WebView caches are cleared each time the fragment dies.
        if (agentWeb != null && agentWeb.getWebLifeCycle() != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            AgentWebConfig.clearDiskCache(getActivity());
            agentWeb.getWebCreator().getWebView().clearCache(true);
        }
        if (payWebView != null) {
            payWebView.destroy();
            payWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true when the web view moved back in its history, so the caller knows whether to
     * handle the back press itself.
     */
    public boolean goBack() {
        return agentWeb.back();
    }

    public void loadWebUrl(String url) {
        agentWeb.getUrlLoader().loadUrl(url);
    }


    /**
     * Configures each download in onStart and tracks the download service; it is passed to
     * DefaultDownloadImpl in getSettings.
     */
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {

        /**
         * @param url                下载链接
         * @param userAgent          UserAgent
         * @param contentDisposition ContentDisposition
         * @param mimetype           资源的媒体类型
         * @param contentLength      文件长度
         * @param extra              下载配置 ， 用户可以通过 Extra 修改下载icon ，关闭进度条 ，是否强制下载。
         * @return true 表示用户处理了该下载事件 ， false 交给 DefaultDownloadImpl 下载。
         */
        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            KLog.i(TAG, "onStart:" + url);
            // Connect timeout 6000 ms, maximum blocking 10 * 60 * 1000 = 600000 ms (10 minutes),
            // and a Long.MAX_VALUE download timeout, which sets no practical limit.
            extra.setOpenBreakPointDownload(true) // 是否开启断点续传
                    .setIcon(R.drawable.ic_file_download_black_24dp) //下载通知的icon
                    .setConnectTimeOut(6000) // 超时时长，单位毫秒
                    .setBlockMaxTime(10 * 60 * 1000) // 阻塞最长时间，单位毫秒
                    .setDownloadTimeOut(Long.MAX_VALUE) // 下载任务最长时间 ，超时取消下载
                    .setParallelDownload(false) // 串行下载
                    .setEnableIndicator(true) // false 关闭进度通知
                    .addHeader("Cookie", "xx") // 自定义请求头
                    .setAutoOpen(true) // 下载完成自动打开
                    .setForceDownload(true); // 强制下载，不管网络网络类型
            // Returning false leaves the download to DefaultDownloadImpl with the Extra configured
            // above.
            return false;
        }

        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            mDownloadingService = downloadingService;
            KLog.i(TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            mDownloadingService = null;
            KLog.i(TAG, "onUnbindService:" + url);
        }

        /**
         * @param url 下载链接
         * @param loaded 已经下载的字节
         * @param length 整个文件的字节
         * @param usedTime 用时 ， 单位毫秒
         */
        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Percentage computed in float, e.g. loaded 512 of length 2048 gives 0.25 * 100 = 25;
            // the value is only logged.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            KLog.i(TAG, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }


        /**
         *
         * @param path 下载文件的绝对路径
         * @param url 下载链接
         * @param throwable 如果异常，返回给异常 ，否者null
         * @return false 不处理下载完成后续的事件
         */
        @Override
        public boolean onResult(String path, String url, Throwable throwable) {
            // False leaves the completed-download handling to the default behaviour.
            return false;
        }

    };

    /**
     * Filters every navigation and subresource request against the trusted-domain list and diverts
     * payment URLs to payWebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            KLog.i("web_url:1" + view.getUrl());
            // Only the host is passed here; isTrustWebUrl falls back to the raw string when it
            // cannot parse a host from it.
            String host = request.getUrl().getHost();
            if (isTrustWebUrl(host)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // Returning true consumes the navigation, so links to untrusted hosts do nothing.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.i("web_url:2" + url);
            // Any URL containing wx.tenpay.com is loaded in a fresh payWebView with a Referer
            // header instead of in the main view.
            if (url.contains("wx.tenpay.com")) {
                isWxpay = true;
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://pay-referer.example");
                // Removes and destroys the previous payment view before making a new one, so at
                // most one is attached to layoutWebView.
                if (payWebView != null) {
                    layoutWebView.removeView(payWebView);
                    payWebView.destroy();
                }
                com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(getContext());
                payWebView = webView;
                if (Build.VERSION.SDK_INT <= 17) {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
                layoutWebView.addView(webView);
                APIWebviewTBS.getAPIWebview().initTBSActivity(getActivity());
                com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE); // 不缓存
                webSettings.setSavePassword(false);
                webSettings.setAllowFileAccess(false);
                webView.loadUrl(url, extraHeaders);
                webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                        //拦截
                        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));// url为: weixin://... 或者 alipays://...
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        // Inside the payment view, trusted URLs load normally and untrusted ones
                        // are swallowed.
                        if (isTrustWebUrl(url)) {
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                        return true;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                        Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
                webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
                    @Override
                    public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {

                    }

                });
                // The main view never loads the payment URL itself; it stays behind payWebView.
                return true;
            }
            if (isTrustWebUrl(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            KLog.i("host_url:" + request.getUrl().getHost());

            String host = request.getUrl().getHost();

            if (isTrustWebUrl(host)) {
                return super.shouldInterceptRequest(view, request);
            }
            // An empty WebResourceResponse is returned in place of the real request, so untrusted
            // resources load as nothing.
            return new WebResourceResponse(null, null, null);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            KLog.i("web_url:" + url);

            if (isTrustWebUrl(url)) {
                return super.shouldInterceptRequest(view, url);
            }
            // Same filter for the string-URL callback; here the full URL is checked, and
            // isTrustWebUrl extracts its host.
            return new WebResourceResponse(null, null, null);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            KLog.i("contentHeight:" + webView.getContentHeight());
            KLog.i("Url:" + s);
        }
    };


    /**
     * Returning false leaves each permission request uninterfered; the URL, permissions and action
     * are only logged.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            KLog.i(TAG, "mUrl:" + url + "  permission:" + new Gson().toJson(permissions) + " action:" + action);
            return false;
        }
    };

    /**
     * 自定义WebChromeClient
     */
    private android.webkit.WebChromeClient webChromeClient = new android.webkit.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            KLog.i("title:" + title);
            // The page title is forwarded only when the host activity is a WebViewActivity.
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).setTitleText(title);
            }
        }

        // 旧版 WebView 的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
            // These openFileChooser overloads carry no @Override; older WebViews find and call
            // them by signature, and each one stores the callback and opens the media picker.
            KLog.i("openFileChooser 1");
            chooseFile = valueCallback;
            startFileChoose(s.contains("video/*"));
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            KLog.i("test", "openFileChooser 2");
            chooseFile = valueCallback;
            startFileChoose(false);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            KLog.i("acceptType:" + acceptType);
            KLog.i("test", "openFileChooser 3");
            KLog.i("uploadMsg:" + valueCallback);
            KLog.i("从网页中选择图片...");
            chooseFile = valueCallback;
            startFileChoose(acceptType.contains("video/*"));
        }

        // 网页 input file 的选择：附件类型打开文件选择，其余打开媒体选择，选择结果再回传给网页
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            KLog.i("test", "openFileChooser 4:" + filePathCallback.toString());
            boolean isVideo = true;
            boolean isFile = false;
            String[] types = fileChooserParams.getAcceptTypes();
            for (String type : types) {
                KLog.i("acceptType:" + type);
                if (type.contains("video/*")) {
                    isVideo = false;
                } else if (type.contains("doc")) {
                    isFile = true;
                    break;
                }
            }
            chooseFiles = filePathCallback;
            if (isFile) {
                chooseFile();
            } else {
                startFileChoose(!isVideo);
            }
            // Returning true promises the WebView that chooseFiles will be answered, which
            // onActivityResult does on every path.
            return true;

        }


    };

    /**
     * 选择文件打开方式
     *
     * @param isVideo
     */
    public void startFileChoose(boolean isVideo) {
        // Passes 1 as the second argument for video and 0 otherwise.
        MediaPickerActivity.startMediaPicker(this, isVideo ? 1 : 0, 1, null);
    }

    /**
     * 选择附件打开方式
     */
    public void chooseFile() {
        Intent intent = new Intent(getActivity(), FolderActivity.class);
        // Request code 4 is the one onActivityResult matches to read the picked file's "filePath"
        // extra.
        startActivityForResult(intent, 4);
    }

    /**
     * 判断Url是否包含信任的域名
     *
     * @param url
     * @return
     */
    private boolean isTrustWebUrl(String url) {
        // Accepts either a full URL or a bare host; Uri.parse gives no host for "api.example.com"
        // without a scheme, so the string itself is used. Null or empty input returns false.
        if (!TextUtils.isEmpty(url)) {
            KLog.i("check_url:" + url);
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                host = url;
            }
            host = host.toLowerCase(Locale.ROOT);
            // The first matching entry wins, and with no list nothing is trusted.
            if (trustWebData != null && trustWebData.getDATA() != null && !trustWebData.getDATA().isEmpty()) {
                for (TrustWebEntity trustWebData : trustWebData.getDATA()) {
                    KLog.i("trust_url:" + trustWebData.getDomain());
                    if (isHostOfDomain(host, trustWebData.getDomain())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isHostOfDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String domainHost = Uri.parse(domain).getHost();
        String d = (TextUtils.isEmpty(domainHost) ? domain : domainHost).toLowerCase(Locale.ROOT);
        // A leading dot, as in ".example.com", matches any subdomain and also the bare
        // "example.com".
        if (d.startsWith(".")) {
            return host.endsWith(d) || host.equals(d.substring(1));
        }
        return host.equals(d) || host.endsWith("." + d);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that does not end in an early return falls through to the bottom, where
        // pending callbacks get null so the page's chooser is always released.
        if (resultCode == Activity.RESULT_OK) {

            // Code 4369 reads a MediaEntity list; only the first item's path is used.
            if (requestCode == 4369) {
                ArrayList<MediaEntity> resultList = data.getParcelableArrayListExtra("media_picker_result_list");
                if (resultList != null && !resultList.isEmpty()) {
                    String files = resultList.get(0).getMediaPath();
                    File file = new File(files);
                    if (file.exists()) {
                        Uri uri;
                        // Non-image files are handed over as a file Uri without processing; images
                        // are compressed first.
                        if (!ImageUtils.isImage(file)) {
                            uri = Uri.fromFile(file);
                            if (chooseFile != null) {
                                KLog.i("调用网页上传图片。。。");
                                chooseFile.onReceiveValue(uri);
                                chooseFile = null;
                            }
                            if (chooseFiles != null) {
                                chooseFiles.onReceiveValue(new Uri[]{uri});
                                chooseFiles = null;
                            }
                            return;
                        }
                        try {
                            // Compresses the image with Luban; ignoreBy(100) sets the size in KB
                            // below which compression is skipped. An IOException drops to the null
                            // answer at the end.
                            File uploadFile = Luban.with(getActivity()).ignoreBy(100).get(files);
                            uri = Uri.fromFile(uploadFile);
                            if (chooseFile != null) {
                                KLog.i("调用网页上传图片。。。");
                                chooseFile.onReceiveValue(uri);
                                chooseFile = null;
                            }
                            if (chooseFiles != null) {
                                chooseFiles.onReceiveValue(new Uri[]{uri});
                                chooseFiles = null;
                            }
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 4) {
                KLog.i("优化附件选择上传...");
                String files = data.getStringExtra("filePath");
                docList.add(files);
                File file = new File(files);
                Uri uri = UriUtils.file2Uri(file);
                KLog.i("uri:" + uri);
                if (file != null) {
                    KLog.i("file:" + file.getAbsolutePath());
                }
                // When no Uri can be built from the file the method falls through and answers the
                // callbacks with null.
                if (uri != null) {
                    if (chooseFile != null) {
                        KLog.i("调用文件上传...");
                        chooseFile.onReceiveValue(uri);
                        chooseFile = null;
                    }
                    if (chooseFiles != null) {
                        KLog.i("调用文件上传...");
                        chooseFiles.onReceiveValue(new Uri[]{uri});
                        chooseFiles = null;
                    }
                    return;
                }
            }
        }
        // Reached on cancel, on an unknown request code and on every failure above; each pending
        // callback receives null once and is cleared.
        if (chooseFile != null) {
            chooseFile.onReceiveValue(null);
            chooseFile = null;
        }
        if (chooseFiles != null) {
            chooseFiles.onReceiveValue(null);
            chooseFiles = null;
        }
    }

}
