/*
 * Application base holding process-wide state for the older screens: a static context, the open
 * activity list, cached pictures, class names and selection, and contact info. On start it sets
 * the context first, so static helpers that read getContext work, then installs the push message
 * handler and reloads contacts and classes from saved preferences. It connects RongIM only when
 * both a chat token and a user id were saved. setClasses can be called again after the saved
 * classes change, to rebuild names and selection.
 */
package com.sys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvemex.NotifyMessageHandler;
import com.umeng.message.PushAgent;
import com.util.PreferencesUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版程序(com.calvemex)的全局数据: 打开的页面、班级、联系人、待显示的图片、融云连接和友盟推送。
 * 应用的Application(ZhiHuiJiaoYuApplication)继承它，所以旧版页面可以把getApplicationContext()当作DemoApp使用。
 */
public class DemoApp extends MultiDexApplication {
    /**
     * Set in onCreate and null before it; ToastUtil, ImageLoaderHelper and Utils read it through
     * getContext.
     */
    private static Context context;

    /**
     * 打开的旧版页面(BaseActivity)，按打开的先后
     */
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * 查看大图前保存的列表图片
     */
    public List<Bitmap> mBitmapArray = new ArrayList<>();
    /**
     * 班级id到班级名称(有备注时为备注)
     */
    public JSONObject mClasses = new JSONObject();
    /**
     * 列表显示哪些班级的信息，默认为全部班级
     */
    public List<Integer> mClassesSelected = new ArrayList<>();
    /**
     * 联系人id到联系人信息(get_my_group_member_list)
     */
    public JSONObject mMembers = new JSONObject();

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // 友盟推送的消息由NotifyMessageHandler显示通知并设置角标
        PushAgent.getInstance(this).setMessageHandler(new NotifyMessageHandler());
        // Contacts are saved as one JSON text; when none are saved, the empty object from the
        // field stays.
        String members = PreferencesUtils.getString(this, "all_members");
        if (!TextUtils.isEmpty(members)) {
            mMembers = JSON.parseObject(members);
        }
        setClasses();
        String token = PreferencesUtils.getString(this, "im_token");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(PreferencesUtils.getString(this, "userId"))) {
            connect(token);
        }
    }

    public List<Activity> getActivityList() {
        // The live list, not a copy, so callers add and remove pages on it directly.
        return activityList;
    }

    /**
     * 按保存的班级(登录应答的classes)重建班级名称，并选中全部班级
     */
    public void setClasses() {
        // A new object replaces the old one, so a reference taken earlier keeps the previous
        // names, while the selection list is cleared in place.
        mClasses = new JSONObject();
        mClassesSelected.clear();
        JSONArray classes = JSON.parseArray(PreferencesUtils.getString(this, "classes"));
        // With nothing saved there is no array, leaving no class names and nothing selected.
        if (classes == null) {
            return;
        }
        for (int i = 0; i < classes.size(); i++) {
            JSONObject item = classes.getJSONObject(i);
            String name = item.getString("class_alias");
            if (TextUtils.isEmpty(name)) {
                name = item.getString("school_name") + item.getString("class_name");
            }
            mClasses.put(item.getString("id"), name);
            mClassesSelected.add(item.getInteger("id"));
        }
    }

    public void cleanBitmap() {
        mBitmapArray.clear();
    }

    /**
     * 用登录时得到的token连接融云
     */
    public void connect(String token) {
        RongIM.connect(token);
    }
}
