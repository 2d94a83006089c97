/*
 * Device helpers for reading an APK file on disk, opening a local file in another app, and logging
 * the screen size. openFile checks that the file exists, makes a Uri for it, picks a MIME type
 * from the extension through getMimeType, and starts a view intent. A missing file or a missing
 * viewer ends in a toast. The application Context from Utils.getApp serves for both the toast and
 * the Uri, so callers need no activity.
 */
package cn.evnemex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.Locale;

/**
 * 手机相关: 安装包信息、打开文件、屏幕分辨率
 */
public class MobileUtil {
    /**
     * Must match the authority of a FileProvider declared for this app, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "cn.evnemex.provider";

    /**
     * 读取安装包的包名和版本, 不是有效的安装包时返回null
     */
    public static PackageInfo apkInfo(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Reads the archive without installing it; a missing or corrupt file gives null.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            KLog.i("apk:" + apkPath + " packageName:" + info.packageName + " versionName:" + info.versionName
                    + " versionCode:" + info.versionCode);
        } else {
            KLog.i("apk:" + apkPath + " 不是有效的安装包");
        }
        return info;
    }

    /**
     * 用手机上能打开该类型文件的应用打开文件
     */
    public static void openFile(File file) {
        if (file == null || !file.exists()) {
            ToastUtil.toastMessage(Utils.getApp(), "文件不存在");
            return;
        }
        Context context = Utils.getApp();
        Uri uri;
        // From Android N on, a plain file Uri handed to another app can throw, so a FileProvider
        // content Uri is used; older versions take the path directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file));
        // Lets the receiving app read the content Uri it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            ActivityUtils.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastMessage(context, "没有可以打开该文件的应用");
        }
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        // lastIndexOf takes the last extension, so "report.final.PDF" gives "pdf"; a name with no
        // dot, or ending in a dot, falls back to the generic type.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.getDefault());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }

    /**
     * 日志输出屏幕分辨率和密度
     */
    public static void printResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        KLog.i("屏幕分辨率:" + metrics.widthPixels + "x" + metrics.heightPixels
                + " density:" + metrics.density + " densityDpi:" + metrics.densityDpi);
    }
}
