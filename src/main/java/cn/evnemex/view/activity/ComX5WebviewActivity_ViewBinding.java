/*
 * Connects ComX5WebviewActivity's title bar, web container, X5 WebView and progress bar to the
 * layout, throwing if a view is missing or of another type. unbind nulls those fields and the
 * stored target, and refuses to run twice.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.widget.TitleBar;

import com.tencent.smtt.sdk.WebView;

public class ComX5WebviewActivity_ViewBinding implements Unbinder {
    private ComX5WebviewActivity target;

    @UiThread
    public ComX5WebviewActivity_ViewBinding(ComX5WebviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComX5WebviewActivity_ViewBinding(ComX5WebviewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
        target.layoutWebContainer = Utils.findRequiredViewAsType(source, R.id.layout_web_container, "field 'layoutWebContainer'", FrameLayout.class);
        // The view is typed as the Tencent X5 WebView, so the layout must hold that class under
        // this id.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComX5WebviewActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.layoutWebContainer = null;
        target.webView = null;
        target.progressbar = null;
    }
}
