/*
 * Tests of the app's web screens against a local backend, with a teacher logged in and page set to
 * the backend's web_test.html. WebViewActivity is opened through its own start method. The intent
 * it fires is taken from the application and built into a real activity, so the WebView's shadow
 * can report the loaded address, the JS interface and the client's decisions on later addresses.
 * The trust list is fetched through HttpApi and stored with AppUserCacheInfo before the screen
 * opens, and without it the same links are refused. The file-input test routes the chrome client's
 * chooser through MediaPickerActivity and back into the page's callback.
 */
package cn.evnemex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.model.JSObject;
import cn.evnemex.network.HttpApi;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.ComX5WebviewActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.media.MediaPickerActivity;
import cn.evnemex.view.widget.TitleBar;

import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The in-app web pages: a page of the backend replacement in the web view of WebViewActivity with
 * the trust list the app fetches at start, the page's file input, and the X5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private BackendServer server;
    private String page;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login(server, TestBackend.TEACHER);
        // The address sits under the backend's app base URL, so the relative link in the page
        // resolves to web_test_next.html in the same place.
        page = server.appBaseUrl() + "web_test.html";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backendPageLoadsAndTrustedLinkStaysInside() throws Exception {
        // The trust list is stored before the activity is built, matching the order used at app
        // start.
        saveTrustList();
        WebViewActivity activity = openWebView("校园服务", page);
        // The WebView is found by type within layout_web_container.
        WebView webView = TestBackend.find(activity.findViewById(R.id.layout_web_container), WebView.class);

        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("jsObject") instanceof JSObject);
        // The served page links to web_test_next.html, and the checks below ask the client about
        // the address that link resolves to.
        assertTrue(html(page).contains("href=\"web_test_next.html\""));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false lets the WebView load a trusted address itself, and a null intercept
        // lets the request reach the network. For the untrusted host, true means the WebView does
        // not load it.
        assertFalse(client.shouldOverrideUrlLoading(webView, server.appBaseUrl() + "web_test_next.html"));
        assertNull(client.shouldInterceptRequest(webView, server.appBaseUrl() + "web_test_next.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.untrusted.example/ad.html"));

        // A title reported by the page replaces the title passed when the screen was opened.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "服务说明");
        assertEquals("服务说明", ((TitleBar) activity.findViewById(R.id.title_bar)).getTitleText());
    }

    @Test
    public void pageThatATileLinksLoadsInTheWebViewWithTheTilesName() throws Exception {
        saveTrustList();
        // The tile's page lives under server.url() with orgId and userId in the query. The HTML is
        // then fetched from the address actually loaded, to confirm that it shows the tile's name.
        WebViewActivity activity = openWebView("校园电话", server.url() + "page/phone.html?orgId=1001&userId=3001");
        String loaded = shadowOf(TestBackend.find(activity.findViewById(R.id.layout_web_container), WebView.class)).getLastLoadedUrl();
        assertTrue(html(loaded).contains("<h1>校园电话</h1>"));
    }

    @Test
    public void withoutTrustListThePageCannotLeaveOrFetch() {
        WebViewActivity activity = openWebView("校园服务", page);
        WebView webView = TestBackend.find(activity.findViewById(R.id.layout_web_container), WebView.class);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // With no trust list stored, even the backend's own next page is refused. Its request is
        // answered with a response whose data is null, so nothing is fetched.
        assertTrue(client.shouldOverrideUrlLoading(webView, server.appBaseUrl() + "web_test_next.html"));
        WebResourceResponse blocked = client.shouldInterceptRequest(webView, server.appBaseUrl() + "web_test_next.html");
        assertNotNull(blocked);
        assertNull(blocked.getData());
    }

    @Test
    public void fileInputOfThePageGetsThePicturePickedInTheMediaPicker() throws Exception {
        saveTrustList();
        File picture = MediaFiles.picture("class_photo.png");
        MediaFiles.registerMediaStore(picture.getAbsolutePath());
        WebViewActivity activity = openWebView("校园服务", page);
        WebView webView = TestBackend.find(activity.findViewById(R.id.layout_web_container), WebView.class);
        // The lambda cannot assign a local variable, so a one-element array holds the Uri[] the
        // callback receives.
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> chosen[0] = value;

        // Returning true means the chrome client takes over the chooser and will answer the
        // callback later. It does so by starting MediaPickerActivity for result.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, accept("image/*")));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), request.intent.getComponent().getClassName());

        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, request.intent).setup().get();
        View item = MediaFiles.waitForItem(picker, 0);
        item.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result intent is delivered to the web activity against the original
        // request. The activity then passes the callback a single file Uri for the chosen picture.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, chosen[0].length);
        assertEquals(Uri.fromFile(picture), chosen[0][0]);
    }

    @Test
    public void x5PageShowsAboutAndTheLawPageAndRefusesAnUntrustedAddress() {
        saveTrustList();
        // The "about" type sets the title bar to the about title and loads the given URL.
        ComX5WebviewActivity about = openX5(page, "about");
        assertEquals("关于我们", ((TitleBar) about.findViewById(R.id.title_bar)).getTitleText());
        assertEquals(page, shadowOf(TestBackend.find(about.findViewById(R.id.webview), WebView.class)).getLastLoadedUrl());

        ComX5WebviewActivity law = openX5("http://down.example/law.html", "yinsi");
        assertEquals("http://down.example/law.html", shadowOf(TestBackend.find(law.findViewById(R.id.webview), WebView.class)).getLastLoadedUrl());
        // For this untrusted address under the "yinsi" type, nothing is loaded at all, so the last
        // loaded URL stays null.
        ComX5WebviewActivity other = openX5("http://www.untrusted.example/law.html", "yinsi");
        assertNull(shadowOf(TestBackend.find(other.findViewById(R.id.webview), WebView.class)).getLastLoadedUrl());
    }

    /** The HTML page the server answers at the address. */
    private static String html(String url) throws Exception {
        // This is a plain HTTP request made outside the app. It asserts an HTML content type and
        // decodes the body as UTF-8, and the stream is closed by the try block.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The trust list as the app fetches and stores it at start. */
    private void saveTrustList() {
        // On failure, onFail stores an empty string, so the wait always ends and an empty list is
        // saved rather than the test hanging.
        final String[] result = new String[1];
        // The unit ID is read from the logged-in user's cached info, so this needs the login done
        // in setUp.
        HttpApi.getWebTrustUrls(null, 1, AppUserCacheInfo.getUserInfo().getUNITID(), new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestType, T object) {
                result[0] = (String) object;
            }

            @Override
            public void onFail(int requestType, HttpExceptionHandler.ResponseThrowable e) {
                result[0] = "";
            }
        });
        TestBackend.waitFor(() -> result[0] != null);
        AppUserCacheInfo.saveTrustWebUrls(result[0]);
    }

    private WebViewActivity openWebView(String title, String url) {
        // The start method fires on the application context, so the intent is read from the
        // application's shadow before the activity is built with it.
        WebViewActivity.startWebViewActivity(RuntimeEnvironment.getApplication(), title, url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private ComX5WebviewActivity openX5(String url, String type) {
        // ComX5WebviewActivity is built directly, with its address in "url" and its mode in
        // "type".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComX5WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(ComX5WebviewActivity.class, intent).setup().get();
    }

    /**
     * Only the mode and the single accept type carry values. The other members return null or
     * false.
     */
    private static WebChromeClient.FileChooserParams accept(final String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
