/*
 * Lazily created singleton that starts the X5 web core setup through QbSdk; both callbacks only
 * log, one when the core init finishes and one saying whether the X5 core or the system core was
 * loaded.
 */
package cn.evnemex.app;

import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.QbSdk;

/**
 * QQ浏览服务(X5内核)的初始化
 */
public class TbsHandler {
    private static TbsHandler tbsHandler;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized TbsHandler getInstance() {
        if (tbsHandler == null) {
            tbsHandler = new TbsHandler();
        }
        return tbsHandler;
    }

    public void initConfig(ZhiHuiJiaoYuApplication application) {
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                KLog.i("X5内核初始化完成");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                KLog.i("X5内核加载" + (isX5Core ? "成功" : "失败, 使用系统内核"));
            }
        });
    }
}
