// Replacement for AgentWeb's DefaultDownloadImpl (AgentWeb is not served): the web view's download listener;
// fetches the file over HTTP into the app's download folder with the settings of AgentWebDownloader.Extra.
package com.just.agentweb.download;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.PermissionInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultDownloadImpl implements DownloadListener {
    private static final String CHANNEL_ID = "agentweb_download";
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();
    private static final AtomicInteger NOTIFY_ID = new AtomicInteger(0x7000);

    private final Activity activity;
    private final DownloadListenerAdapter listener;
    private final DownloadListenerAdapter downloadingListener;
    private final PermissionInterceptor permissionInterceptor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DefaultDownloadImpl(Activity activity, DownloadListenerAdapter listener,
                                DownloadListenerAdapter downloadingListener, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.listener = listener != null ? listener : new DownloadListenerAdapter();
        this.downloadingListener = downloadingListener != null ? downloadingListener : new DownloadListenerAdapter();
        this.permissionInterceptor = permissionInterceptor;
    }

    public static DefaultDownloadImpl create(Activity activity, WebView webView, DownloadListenerAdapter listener,
                                             DownloadListenerAdapter downloadingListener,
                                             PermissionInterceptor permissionInterceptor) {
        return new DefaultDownloadImpl(activity, listener, downloadingListener, permissionInterceptor);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        final AgentWebDownloader.Extra extra = new AgentWebDownloader.Extra();
        if (listener.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra)) {
            return;
        }
        // Only the interceptor is consulted here. This stub never checks or requests the storage
        // permission itself, while the library asks for any missing permission before it starts
        // the download.
        if (permissionInterceptor != null && permissionInterceptor.intercept(url,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
            return;
        }
        final Task task = new Task(url, userAgent, URLUtil.guessFileName(url, contentDisposition, mimetype), extra);
        if (!extra.forceDownload && isMobileNetwork()) {
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("当前不是WiFi网络, 是否继续下载?")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            start(task);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        start(task);
    }

    private void start(Task task) {
        (task.extra.parallelDownload ? PARALLEL : SERIAL).execute(task);
    }

    private boolean isMobileNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private void openFile(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                    : Uri.fromFile(file);
            intent.setDataAndType(uri, type != null ? type : "*/*");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * DownloadingService declares no methods here, so the handle passed to onBindService cannot
     * query or stop a running download. The library's handle can shut the download down.
     */
    private class Task implements Runnable, DownloadingService {
        private final String url;
        private final String userAgent;
        private final String fileName;
        private final AgentWebDownloader.Extra extra;
        private final int notifyId = NOTIFY_ID.incrementAndGet();
        private NotificationCompat.Builder notification;

        Task(String url, String userAgent, String fileName, AgentWebDownloader.Extra extra) {
            this.url = url;
            this.userAgent = userAgent;
            this.fileName = fileName;
            this.extra = extra;
        }

        @Override
        public void run() {
            final Task service = this;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadingListener.onBindService(url, service);
                }
            });
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(activity.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
            dir.mkdirs();
            final File target = new File(dir, fileName);
            Throwable error = null;
            try {
                download(target);
            } catch (IOException e) {
                error = e;
            }
            final Throwable result = error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadingListener.onUnbindService(url, service);
                    notifyDone(result == null);
                    boolean handled = listener.onResult(target.getAbsolutePath(), url, result);
                    if (!handled && result == null && extra.autoOpen) {
                        openFile(target);
                    }
                }
            });
        }

        private void download(File target) throws IOException {
            long startTime = System.currentTimeMillis();
            File part = new File(AgentWebConfig.getCacheDir(activity), fileName + ".part");
            if (!extra.openBreakPointDownload) {
                part.delete();
            }
            long existing = part.exists() ? part.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(extra.connectTimeOut);
            connection.setReadTimeout(extra.blockMaxTime);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            for (Map.Entry<String, String> header : extra.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            try {
                int code = connection.getResponseCode();
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append && code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                if (!append) {
                    existing = 0;
                }
                long contentLength = connection.getContentLength();
                long total = contentLength < 0 ? -1 : contentLength + existing;
                long loaded = existing;
                long lastReport = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part, append);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        loaded += read;
                        long used = System.currentTimeMillis() - startTime;
                        if (used > extra.downloadTimeOut) {
                            throw new IOException("download timed out");
                        }
                        if (used - lastReport >= 500) {
                            lastReport = used;
                            reportProgress(loaded, total, used);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                reportProgress(loaded, total, System.currentTimeMillis() - startTime);
            } finally {
                connection.disconnect();
            }
            target.delete();
            if (!part.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
        }

        private void reportProgress(final long loaded, final long total, final long used) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadingListener.onProgress(url, loaded, total, used);
                    if (extra.enableIndicator) {
                        int progress = total > 0 ? (int) (loaded * 100 / total) : 0;
                        showNotification(builder().setProgress(100, progress, total <= 0)
                                .setContentText(progress + "%"));
                    }
                }
            });
        }

        private void notifyDone(boolean success) {
            if (extra.enableIndicator) {
                showNotification(builder().setProgress(0, 0, false).setOngoing(false)
                        .setContentText(success ? "下载完成" : "下载失败"));
            }
        }

        private NotificationCompat.Builder builder() {
            if (notification == null) {
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                            NotificationManager.IMPORTANCE_LOW));
                }
                notification = new NotificationCompat.Builder(activity, CHANNEL_ID)
                        .setSmallIcon(extra.icon)
                        .setContentTitle(fileName)
                        .setOngoing(true);
            }
            return notification;
        }

        private void showNotification(NotificationCompat.Builder builder) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(notifyId, builder.build());
            }
        }
    }
}
