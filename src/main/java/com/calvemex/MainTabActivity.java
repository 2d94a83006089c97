/*
 * A MainActivity that keeps a static reference to itself while alive, so other screens can reach
 * it. setChatMsg asks the main page to refresh by posting a hot-refresh UserEvent on the default
 * EventBus.
 */
package com.calvemex;

import android.os.Bundle;

import cn.evnemex.model.event.BaseEvent;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 旧版的主页面: 就是应用的主页面(MainActivity)，另外记住打开着的主页面，供聊天页面通知它
 */
public class MainTabActivity extends MainActivity {
    /**
     * 打开着的主页面，没有时为null
     */
    public static MainTabActivity mMainTabActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainTabActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this instance, so a newer main page
        // created before this one is destroyed keeps its reference.
        if (mMainTabActivity == this) {
            mMainTabActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 打开了聊天: 主页面刷新未读消息
     */
    public void setChatMsg() {
        EventBus.getDefault().post(new UserEvent(BaseEvent.EVENT_HOT_REFRESH, ""));
    }
}
