// Replacement for AgentWeb's IAgentWebSettings (AgentWeb is not served): the settings AgentWeb applies to its
// android.webkit.WebView.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    /**
     * Applies the settings to the web view.
     */
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
