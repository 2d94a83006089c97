/*
 * Downloads a URL into a given local file while showing a progress notification, whether started
 * as a service or driven through its binder. OkHttp runs the call on its own thread, streams the
 * body to disk and posts progress, finish and failure messages to a main-looper Handler. That
 * handler updates or cancels the notification, shows the failure toast and stops the service.
 * setUpNotification must run before a download begins, because the handler writes into the builder
 * it creates. The static isRunning flag, set when a started download begins and cleared on finish
 * or failure, keeps a repeated start from launching a second download.
 */
package cn.evnemex.network.update;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cn.evnemex.R;
import cn.evnemex.util.ToastUtil;

import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {
    private NotificationCompat.Builder builder;
    /**
     * Static, so it is shared by every instance of the service and survives stopSelf while the
     * process lives; the binder path neither reads nor sets it.
     */
    public static boolean isRunning = false;
    private DownloadBinder downloadBinder = new DownloadBinder();
    private String downloadUrl = "";
    private File downloadFile = null;
    private NotificationManager notificationManager;
    /**
     * One fixed id, so each progress update replaces the same notification and a single cancel
     * removes it.
     */
    private static final int NOTIFY_ID = 0;
    /**
     * Must equal the channel id passed to the builder, or on Android O and later the notification
     * is not shown in the created channel.
     */
    private static final String CHANNEL_ID = "app_update_id";
    private static final CharSequence CHANNEL_NAME = "app_update_channel";
    private static final String TAG = "DownloadService";

    /**
     * The File goes in as a Serializable extra, and onStartCommand reads it back under the same
     * key. Starting the service is what triggers the download.
     */
    public static void startDownloadService(Context context, String downloadUrl, File downloadFile){
        Intent intent = new Intent(context,DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("download_file", downloadFile);
        context.startService(intent);
    }

    public class DownloadBinder extends Binder {

        /**
         * Builds the notification before downloading so the handler's builder exists when the
         * first progress message arrives; this path leaves isRunning unchanged.
         */
        public void start(String downloadUrl, File downloadFile, DownloadCallback downloadCallback) {
            setUpNotification();
            downloadFile(downloadUrl, downloadFile);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched once here because setUpNotification and the handler both use it; onCreate runs
        // before onStartCommand or onBind.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The fields are overwritten on every start, even while a download runs; the running
        // download keeps the values it was given as parameters.
        downloadUrl = intent.getStringExtra("download_url");
        downloadFile = (File) intent.getSerializableExtra("download_file");
        if (!isRunning) {
            setUpNotification();
            isRunning = true;
            downloadFile(downloadUrl, downloadFile);
        }
        // Restarted after the process was killed, the service gets its intent again, not null.
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return downloadBinder;
    }

    private static final int HANDLER_PROGRESS = 0x01;
    private static final int HANDLER_FINISH = 0x02;
    private static final int HANDLER_FAIL = 0x03;
    /**
     * Bound to the main looper, so messages posted from the OkHttp thread are handled on the main
     * thread in the order they were sent. Notification updates, the toast and stopSelf all happen
     * there.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("RestrictedApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_PROGRESS:
                    int originalProgress = (int) msg.obj;
                    KLog.i("progress:" + originalProgress);
                    builder.setContentTitle("正在下载");
                    // Maximum 100 with a determinate bar, so the value is read as a percent.
                    builder.setProgress(100, originalProgress, false);
                    builder.setContentText("已下载:" + originalProgress + "%");
                    notificationManager.notify(NOTIFY_ID, builder.build());
                    break;
                case HANDLER_FINISH:
                    File file = (File) msg.obj;
                    isRunning = false;
                    notificationManager.cancel(NOTIFY_ID);
                    // Clearing isRunning before stopping lets a later start begin a fresh
                    // download.
                    stopSelf();
                    break;
                case HANDLER_FAIL:
                    isRunning = false;
                    Exception exception = (Exception) msg.obj;
                    // The toast needs the main thread, which is why failures are routed through
                    // this handler.
                    ToastUtil.toastMessage(DownloadService.this, "下载更新文件失败");
                    notificationManager.cancel(NOTIFY_ID);
                    stopSelf();
                    break;
            }
        }
    };

    @SuppressLint("RestrictedApi")
    private void setUpNotification() {
        // Notification channels exist only from API 26, so older devices skip this and the
        // builder's channel id is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // 正常使用 Build 构建，但第一构建对象需要传入一个 channelId ，用来当做 Notification 的标识
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)// 小图标
                .setOngoing(true)//是否常驻
                .setAutoCancel(true)
                .setContentTitle("开始下载")
                .setProgress(100, 0, false)
                .setWhen(System.currentTimeMillis());
        // Shows the 0% notification right away, before the network call returns.
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * Returns at once; enqueue runs the call on an OkHttp worker thread and delivers the outcome
     * to the callback below.
     */
    public void downloadFile(final String downloadUrl, final File downloadFile) {
        Request request = new Request.Builder()
                .url(downloadUrl)
                .tag("DownloadService")
                .build();
        RetrofitManager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = handler.obtainMessage(HANDLER_FAIL);
                message.obj = e;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is closed and sent through onFailure, so HTTP errors reach the
                // same fail path as network errors.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                KLog.i("currentThread:" + Thread.currentThread().getName());
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // OkHttp returns -1 here when the server sends no length.
                long total = response.body().contentLength();
                KLog.i(TAG, "total------>" + total);
                long current = 0;
                try {
                    is = response.body().byteStream();
                    // FileOutputStream truncates any existing file at this path before writing.
                    fos = new FileOutputStream(downloadFile);
                    // Each read of up to 1024 bytes sends one progress message; a 1,048,576-byte
                    // file sends about 1,024 of them.
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        KLog.i(TAG, "current------>" + current);
                        // Multiplying the long values before dividing avoids truncating to 0.
                        // Example: current 512,000 of total 1,024,000 gives 51,200,000 / 1,024,000
                        // = 50.
                        int originalProgress = (int) (current * 100 / total);
                        Message progressMessage = handler.obtainMessage(HANDLER_PROGRESS);
                        progressMessage.obj = originalProgress;
                        handler.sendMessage(progressMessage);
                    }
                    // Flushes before the finish message so the file holds every byte when the
                    // handler is told it is done.
                    fos.flush();
                    Message successMessage = handler.obtainMessage(HANDLER_FINISH);
                    successMessage.obj = downloadFile;
                    handler.sendMessage(successMessage);
                    KLog.i("currentThread:" + Thread.currentThread().getName());
                } catch (IOException e) {
                    KLog.e(TAG, e.toString());
                    Message failMessage = handler.obtainMessage(HANDLER_FAIL);
                    failMessage.obj = e;
                    handler.sendMessage(failMessage);
                } finally {
                    // Runs on success and failure alike; a close error is only logged and does not
                    // change the message already sent.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        KLog.e(TAG, e.toString());
                    }
                }
            }
        });
    }
}
