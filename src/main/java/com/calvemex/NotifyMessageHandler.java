/*
 * Builds the system notification for each incoming push message and also updates the launcher icon
 * badge. The badge count is the chat unread total plus a number carried in the message title.
 * ShortcutBadger is tried first, and BadgeUtil is used when it reports failure.
 */
package com.calvemex;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;

import cn.evnemex.R;

import com.alibaba.fastjson.JSON;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.util.BadgeUtil;
import com.util.PreferencesUtils;

import io.rong.imkit.RongIM;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotifyMessageHandler extends UmengMessageHandler{
	@SuppressLint("NewApi")
	@Override
	public Notification getNotification(Context context, UMessage msg){
		JSON.parseObject(PreferencesUtils.getString(context, "member"));
		
		Notification.Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(true).setContentTitle("月亮巴巴提示").setContentText(msg.text)
				.setTicker(msg.text).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
				.setWhen(System.currentTimeMillis());
		Notification notification = builder.build();
		// Badge errors are swallowed, so the notification is still returned. For example, a title
		// of "new" makes Integer.valueOf throw and skips the badge update.
		try {
			// 角标数 = 聊天未读数 + 消息标题中携带的系统消息数
			final int totalCount = RongIM.getInstance().getRongIMClient().getTotalUnreadCount();
			int sysCount = 0;
			if((msg.title != null) && (msg.title.length() > 0)){
				sysCount = Integer.valueOf(msg.title).intValue();
			}
			
			// For example, 3 unread chat messages and a title of "2" give a badge of 5; a null or
			// empty title counts as 0.
			int num = totalCount + sysCount;
			if(!ShortcutBadger.applyCount(context, num)){
	             BadgeUtil.setBadgeCount(context, num);
			}
		} catch (Exception e) {}
		return notification;
	}
}
