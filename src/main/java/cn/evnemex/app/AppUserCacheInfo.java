/*
 * Stores and reads login state and app settings in one private SharedPreferences file, through
 * static getters and savers that each reach the file via prefs(). Objects such as the user info
 * and the login result are kept as Gson JSON strings and parsed again on every read, so each read
 * returns a new object, and changes to it are lost unless saved again. Every write uses apply(),
 * which updates the in-memory values at once and writes to disk in the background. quitUserLogin
 * clears the user, the login result and the password but keeps the phone, and isUserLoginUsed
 * depends on that.
 */
package cn.evnemex.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpUrls;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * 登录用户及App配置的本地缓存(SharedPreferences)
 */
public class AppUserCacheInfo {
    private static final String PREFS_NAME = "app_user_cache";
    private static final String KEY_APP_BASE_URL = "app_base_url";
    private static final String KEY_BRAND_BASE_URL = "brand_base_url";
    private static final String KEY_TRUST_WEB_URLS = "trust_web_urls";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_RESULT = "user_login_result";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_APP_ID = "app_id";

    /**
     * Looks the file up again through the Utils app context on each call; Android returns the same
     * SharedPreferences instance for the same name within a process.
     */
    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getAppBaseUrl() {
        // Falls back to HttpUrls.HOST_API until a URL has been saved.
        return prefs().getString(KEY_APP_BASE_URL, HttpUrls.HOST_API);
    }

    public static void saveAppBaseUrl(String url) {
        prefs().edit().putString(KEY_APP_BASE_URL, url).apply();
    }

    public static String getBrandBaseUrl() {
        return prefs().getString(KEY_BRAND_BASE_URL, HttpUrls.URL_BRAND);
    }

    public static void saveBrandBaseUrl(String url) {
        prefs().edit().putString(KEY_BRAND_BASE_URL, url).apply();
    }

    public static String getTrustWebUrls() {
        // Returns an empty string, not null, when nothing has been saved.
        return prefs().getString(KEY_TRUST_WEB_URLS, "");
    }

    public static void saveTrustWebUrls(String trustWebUrls) {
        prefs().edit().putString(KEY_TRUST_WEB_URLS, trustWebUrls).apply();
    }

    /**
     * 本机安装的标识，登录时上传，用于单设备登录校验
     */
    public static String getAppId() {
        // Null default, so a missing key and an empty stored value both take the isEmpty branch
        // below.
        String appId = prefs().getString(KEY_APP_ID, null);
        if (TextUtils.isEmpty(appId)) {
            // Built on first read as a 32-character hex UUID with the dashes removed, then stored,
            // so later calls return the same id until the app data is cleared.
            appId = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(KEY_APP_ID, appId).apply();
        }
        return appId;
    }

    /**
     * 当前登录用户，未登录时返回空用户
     */
    public static UserInfoEntity getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        // A missing or empty value gives null, and so does a stored JSON "null"; both become an
        // empty UserInfoEntity below, so callers never get null.
        UserInfoEntity userInfo = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoEntity.class);
        return userInfo == null ? new UserInfoEntity() : userInfo;
    }

    public static void saveUserInfo(UserInfoEntity info) {
        // A null info puts null, which SharedPreferences treats as removing the key, so
        // getUserInfo then returns an empty user.
        prefs().edit().putString(KEY_USER_INFO, info == null ? null : new Gson().toJson(info)).apply();
    }

    public static long getUserId() {
        return getUserInfo().getID();
    }

    public static int getUserIdentityType() {
        return getUserInfo().getLOGINTYPE();
    }

    /**
     * 是否已登录
     */
    public static boolean checkUserLogin() {
        // True only when the stored user's ID is not 0; each call parses the stored JSON again.
        return getUserInfo().getID() != 0;
    }

    /**
     * 本机是否登录过(保存过登录手机号)
     */
    public static boolean isUserLoginUsed() {
        // Works after logout because quitUserLogin keeps the phone key.
        return !TextUtils.isEmpty(getUserPhone());
    }

    public static UserInfoEntity.LoginResponseEntity getUserLoginResult() {
        String json = prefs().getString(KEY_LOGIN_RESULT, null);
        // Unlike getUserInfo, this returns null when nothing is stored, so callers must check for
        // it.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoEntity.LoginResponseEntity.class);
    }

    public static void saveUserLoginResult(UserInfoEntity.LoginResponseEntity loginResult) {
        prefs().edit().putString(KEY_LOGIN_RESULT, loginResult == null ? null : new Gson().toJson(loginResult)).apply();
    }

    public static String getUserPhone() {
        return prefs().getString(KEY_USER_PHONE, "");
    }

    public static void saveUserPhone(String phone) {
        prefs().edit().putString(KEY_USER_PHONE, phone).apply();
    }

    public static String getUserPassword() {
        return prefs().getString(KEY_USER_PASSWORD, "");
    }

    public static void saveUserPassword(String password) {
        prefs().edit().putString(KEY_USER_PASSWORD, password).apply();
    }

    /**
     * 退出登录: 清除登录用户、登录结果和密码，保留手机号
     */
    public static void quitUserLogin() {
        // Removes the three keys in one edit so they disappear together; the phone number and the
        // app id remain.
        prefs().edit().remove(KEY_USER_INFO).remove(KEY_LOGIN_RESULT).remove(KEY_USER_PASSWORD).apply();
    }
}
