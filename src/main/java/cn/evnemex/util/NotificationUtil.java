/*
 * Posts a high-importance notification on one shared channel; tapping it opens the given Intent
 * and clears it. On Android O and later the channel is created on every call before posting, and
 * creating an existing channel again leaves it unchanged. notifyId serves as both the notification
 * id and the PendingIntent request code, so each id gets its own tap target.
 */
package cn.evnemex.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.evnemex.R;

/**
 * 状态栏通知
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "chat_message";
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * 显示一条通知, 点击打开intent; 同一个id的通知会被替换
     */
    public static void notifyMessage(Context context, int notifyId, String title, String content, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // FLAG_UPDATE_CURRENT makes a repeat call with the same id carry the new intent's extras
        // instead of the old ones.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from Android M, hence the version check.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        // Posting again with the same notifyId replaces the notification already shown.
        manager.notify(notifyId, builder.build());
    }
}
