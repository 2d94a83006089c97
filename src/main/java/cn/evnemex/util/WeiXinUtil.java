/*
 * Keeps one process-wide IWXAPI created and registered with the configured app id; getWxapi
 * returns null until initWeChat has run.
 */
package cn.evnemex.util;

import android.content.Context;

import cn.evnemex.app.AppConfigInfo;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信: 应用启动时注册, 之后拉起小程序/分享都用同一个IWXAPI
 */
public class WeiXinUtil {
    private static IWXAPI wxapi;

    public static void initWeChat(Context context) {
        // The application context keeps this static field from holding an Activity.
        wxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), AppConfigInfo.APP_ID_WX, true);
        wxapi.registerApp(AppConfigInfo.APP_ID_WX);
    }

    public static IWXAPI getWxapi() {
        return wxapi;
    }
}
