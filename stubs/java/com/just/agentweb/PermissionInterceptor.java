// Replacement for AgentWeb's PermissionInterceptor (AgentWeb is not served): asked before the web view uses a
// permission (location, a download's storage); true stops the use.
package com.just.agentweb;

public interface PermissionInterceptor {

    /**
     * @param url         the page asking
     * @param permissions the Android permissions the action needs
     * @param action      what is being done, e.g. "location", "download"
     * @return true to stop the action
     */
    boolean intercept(String url, String[] permissions, String action);
}
