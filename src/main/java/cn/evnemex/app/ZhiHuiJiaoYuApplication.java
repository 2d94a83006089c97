/*
 * Application entry that, in the main process, sets up networking, the IM SDK, WeChat, JPush, the
 * browser SDK and Bugly, and turns IM callbacks into EventBus posts and system notifications.
 * initIMSDK hands three listener fields to TIMService. New messages are posted as an event and
 * then passed to handleChatMsg, which fetches sender profiles asynchronously, stores a
 * conversation record and may raise a notification. Forced logout clears push registration and
 * sends the user to LoginActivity. Offline pushes always raise a notification. The instance is
 * kept in a static field for getInstance.
 */
package cn.evnemex.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.BDMediaPlayer;
import cn.jzvd.JZVideoPlayer;
import cn.evnemex.R;
import cn.evnemex.greendao.util.UserChatConversationRecordDaoUtil;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.ChatMessageEvent;
import cn.evnemex.view.activity.MainActivity;
import cn.evnemex.util.NotificationUtil;
import cn.evnemex.util.WeiXinUtil;
import cn.evnemex.view.activity.ChatConversationActivity;
import cn.evnemex.view.activity.ChatConversationListActivity;
import cn.evnemex.view.activity.LoginActivity;
import cn.evnemex.view.chatview.MessageFactory;
import cn.evnemex.view.chatview.message.Message;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.eagle.im.TIMService;
import com.google.gson.Gson;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.RetrofitManager;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhiHuiJiaoYuApplication extends com.sys.DemoApp {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    static ZhiHuiJiaoYuApplication app;

    public static ZhiHuiJiaoYuApplication getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the main-process check, so getInstance works in every process even though SDK
        // setup below does not run there.
        this.app = this;
        if (MsfSdkUtils.isMainProcess(this)) {
            KLog.init(false);
            // The default Retrofit base URL is read from AppUserCacheInfo at startup, so a later
            // URL change needs setDefaultConfig to be called again.
            RetrofitManager.setDefaultConfig(this, AppUserCacheInfo.getAppBaseUrl());
            Utils.init(this);
            // The three listener fields are declared below this method but initialized during
            // construction, so they are already non-null when they are registered here.
            initIMSDK(this);
            // Video playback through JZVideoPlayer uses BDMediaPlayer as its media backend.
            JZVideoPlayer.setMediaInterface(new BDMediaPlayer(this));
            //初始化微信登录
            WeiXinUtil.initWeChat(this);
            //初始化极光推送
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            //初始化QQ浏览服务SDK
            TbsHandler.getInstance().initConfig(this);
            //初始化腾讯http://bugly.qq.com/服务
            Beta.initDelay = 1 * 1000; // 设置延迟time毫秒初始化
            Beta.largeIconId = R.mipmap.ic_logo; // 设置更新弹窗默认展示的banner
            Beta.smallIconId = R.mipmap.ic_logo; // 设置更新弹窗默认展示的banner小图标
            Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS); //设置sd卡的Download为更新资源保存目录，存放策略配置文件，补丁文件
            // Bugly only shows its upgrade dialog while MainActivity is in front; updates also
            // show a notification, never auto-download on Wi-Fi, and hotfix is off.
            Beta.canShowUpgradeActs.add(MainActivity.class);
            Beta.enableNotification = true;
            Beta.autoDownloadOnWifi = false;
            Beta.enableHotfix = false;
            // The last argument turns Bugly debug mode off, unlike the JPush debug mode enabled
            // above.
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached so that classes in
        // secondary dex files can be loaded before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Posts the raw message list as event_chat_receive_new_message before any parsing, so
     * subscribers get it even if handleChatMsg fails. That failure is caught and only printed, so
     * it never reaches the SDK callback.
     */
    private TIMMessageListener messageListener = new TIMMessageListener() { //消息监听器
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            if (msgs != null && !msgs.isEmpty()) {
                EventBus.getDefault().post(new ChatMessageEvent("event_chat_receive_new_message", msgs));
                try {
                    KLog.i("接收到新的消息...");
                    handleChatMsg(msgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false; //false 消息将会继续通知给其他 TIMMessageListener，处理返回值为 true 则停止派发
        }
    };
    private TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            KLog.i("登录下线...");
            // Clears JPush tags and alias so this device stops receiving pushes aimed at the
            // signed-out account, then logs out of IM and clears the cached login.
            JPushInterface.cleanTags(getApplicationContext(), 2);
            JPushInterface.deleteAlias(getApplicationContext(), 1);
            TIMService.logoutIM();
            AppUserCacheInfo.quitUserLogin();
            // The dialog needs a live activity as its host; if none is on top, all activities are
            // closed without asking the user.
            final Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("已有用户登录该账号，您已被强制下线").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm, every activity except the newest is finished, LoginActivity
                        // is started, and the host activity is then finished too.
                        ActivityUtils.finishAllActivitiesExceptNewest(true);
                        ActivityUtils.startActivity(LoginActivity.class);
                        activity.finish();
                    }
                }).create();
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ActivityUtils.finishAllActivities();
            }
        }

        @Override
        public void onUserSigExpired() {
            // An expired signature is only logged; no re-login or logout happens here.
            KLog.i("签名过期...");
        }
    };
    private TIMOfflinePushListener timeOfflinePushListener = new TIMOfflinePushListener() {
        @Override
        public void handleNotification(TIMOfflinePushNotification message) {
            KLog.i("接收离线消息...");
            KLog.json(new Gson().toJson(message));
            // Only valid C2C or group pushes post event_chat_notify_message, but the notification
            // below is raised for every push, whatever its type or validity.
            if (message.isValid() && (message.getConversationType() == TIMConversationType.C2C || message.getConversationType() == TIMConversationType.Group)) {
                EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "add"));
            }
            Intent intent = new Intent(ZhiHuiJiaoYuApplication.this, MainActivity.class);
            // Uses the same notify_type extra 4369 and notification id 520 as the online path in
            // handleChatMsg.
            intent.putExtra("notify_type", 4369);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationUtil.notifyMessage(ZhiHuiJiaoYuApplication.this, 520, message.getSenderNickName(), message.getContent(), intent);
        }
    };

    private void initIMSDK(Context context) {
        TIMService.initTIMSDK(context, messageListener, userStatusListener,timeOfflinePushListener);
    }

    @Override
    public void onLowMemory() {
        // Glide trims its memory caches before the framework default handling runs.
        Glide.get(this).onLowMemory();
        super.onLowMemory();
    }

    /**
     * Collects the sender ids of incoming one-to-one messages from other users and requests their
     * profiles in one call. Only the last such message is kept, so only its sender gets a
     * notification. Example: messages from A then B give identifiers [A, B] and tmpMessage from B,
     * so B's profile is matched and one notification is shown for B.
     */
    private void handleChatMsg(List<TIMMessage> msgs) {
        List<String> identifiers = new ArrayList<>(msgs.size());
        cn.evnemex.view.chatview.message.Message tmpMessage = null;
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = msg.getConversation(); //获取会话扩展实例
            if (conversation != null) {
                // One event_chat_notify_message is posted for each C2C or group message that
                // MessageFactory can convert, so a batch of three posts three events.
                if ((conversation.getType() == TIMConversationType.C2C || conversation.getType() == TIMConversationType.Group)
                        && MessageFactory.getMessage(msg) != null) {
                    EventBus.getDefault().post(new ChatMessageEvent("event_chat_notify_message", "add"));
                }
                if (conversation.getType() == TIMConversationType.C2C) { //个人聊天
                    final cn.evnemex.view.chatview.message.Message message = MessageFactory.getMessage(msg);
                    // Messages with no sender, or whose sender equals the current user id as a
                    // string, are skipped, so a user's own messages never cause a notification.
                    if (message != null && !TextUtils.isEmpty(message.getSender()) && !message.getSender().equals(String.valueOf(AppUserCacheInfo.getUserId()))) {
                        KLog.i("identifier:" + msg.getSender());
                        identifiers.add(msg.getSender());
                        tmpMessage = message;
                    }
                }
            }
        }
        // Group-only batches, or batches with only the user's own messages, end here with no
        // profile request.
        if (!identifiers.isEmpty()) {
            KLog.i("message:" + new Gson().toJson(tmpMessage));
            final cn.evnemex.view.chatview.message.Message finalTmpMessage = tmpMessage;
            // The profile request is asynchronous; everything in onSuccess runs after
            // handleChatMsg has returned, outside the try block in the message listener.
            TIMFriendshipManager.getInstance().getUsersProfile(identifiers, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                    KLog.i("error_code:" + i + " error_info:" + s);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> profileList) {
                    if (profileList != null && !profileList.isEmpty()) {
                        TIMUserProfile userProfile = null;
                        for (TIMUserProfile tmpUserProfile : profileList) {
                            // Picks the profile whose identifier equals the sender of the kept
                            // last message; other profiles in the list are ignored.
                            if (tmpUserProfile.getIdentifier().equals(finalTmpMessage.getMessage().getSenderProfile().getIdentifier())) {
                                userProfile = tmpUserProfile;
                                break;
                            }
                        }
                        if (userProfile != null) {
                            KLog.i("获取用户信息成功：" + userProfile.getNickName());
                            // The sender identifier is parsed as the numeric user id stored in the
                            // conversation record.
                            final long userId = Long.parseLong(finalTmpMessage.getSender());
                            String summary = finalTmpMessage.getSummary();
                            Intent intent = new Intent(ZhiHuiJiaoYuApplication.this, MainActivity.class);
                            intent.putExtra("notify_type", 4369);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                            TIMConversation conversation = finalTmpMessage.getMessage().getConversation();
                            // Records the conversation with the current user's id and unit, the
                            // sender's nickname and avatar, and the peer and conversation type
                            // ordinal; any result other than -1 posts
                            // event_chat_create_conversation.
                            long result = UserChatConversationRecordDaoUtil.insertUserChatConversationRecord(ZhiHuiJiaoYuApplication.this, userInfoEntity.getID(), userId, userInfoEntity.getUNITID(), userProfile.getNickName(), userProfile.getFaceUrl(), conversation.getPeer(), conversation.getType().ordinal());
                            KLog.i("result:" + result);
                            if (result != -1) EventBus.getDefault().post(new ChatMessageEvent("event_chat_create_conversation", ""));
                            Activity activity = ActivityUtils.getTopActivity();
                            KLog.i("activity:" + activity);
                            if (activity != null) {
                                String activityName = activity.getClass().getSimpleName();
                                KLog.i("activityName:" + activityName);
                                KLog.i("ChatConversationListActivity_Name:" + ChatConversationListActivity.class.getSimpleName());
                                KLog.i("ChatConversationActivity_Name:" + ChatConversationActivity.class.getSimpleName());
                                // The notification is suppressed while the chat list or a chat
                                // conversation screen is on top, compared by simple class name. If
                                // there is no top activity, no notification is shown at all.
                                if (!activityName.equals(ChatConversationListActivity.class.getSimpleName()) && !activityName.equals(ChatConversationActivity.class.getSimpleName()))
                                    NotificationUtil.notifyMessage(ZhiHuiJiaoYuApplication.this, 520, userProfile.getNickName(), summary, intent);
                            }
                        }
                    }
                }
            });
        }
    }

    @Deprecated
    private void notifyChatMessage(long pushId, String title, String text, Intent intent) {
        KLog.i("pushId:" + pushId);
        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and flags 0 mean a matching earlier PendingIntent is reused as it is, so
        // its extras are not replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setTicker(title + ":" + text)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL | Notification.DEFAULT_LIGHTS |
                        Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setSmallIcon(R.mipmap.ic_logo);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        KLog.i("发送通知...");
        // The id is pushId cast to int, so 520 stays 520, while values beyond the int range keep
        // only their low 32 bits. A second notification with the same id replaces the first.
        manager.notify((int) (pushId), notification);
    }
}
