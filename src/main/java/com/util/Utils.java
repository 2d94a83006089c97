/*
 * Static helpers for the older screens: they rewrite addresses to the configured server, hash text
 * with MD5, parse and format dates, check mobile numbers, scale pictures and save a picked image
 * to a fixed app file. The date helpers build on ConverToDate and ConverToString.
 */
package com.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import cn.evnemex.app.AppUserCacheInfo;

import com.sys.DemoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具: 日期、签名、图片、手机号
 */
public class Utils {

    /**
     * 旧版接口和图片的地址都换成应用设置的服务器(AppUserCacheInfo.getAppBaseUrl)的协议、主机和端口，路径不变
     */
    public static String serverUrl(String url) {
        Uri server = Uri.parse(AppUserCacheInfo.getAppBaseUrl());
        // Only scheme and authority change; path, query and fragment come from the given address,
        // so an address with path /a/b.png keeps /a/b.png on the configured host and port.
        return Uri.parse(url).buildUpon().scheme(server.getScheme())
                .encodedAuthority(server.getEncodedAuthority()).build().toString();
    }

    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 becomes 255 and prints ff,
                // and the result is always 32 lowercase hex digits.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are required on every Java platform, so this only wraps an error that
            // should not occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 按格式解析的时间，格式不符时为null
     */
    public static Date ConverToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
            // parse accepts a matching prefix and ignores any trailing text.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String ConverToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 发布时间(yyyy-MM-dd HH:mm:ss)的显示: 今天的只显示时分，今年的显示月日，更早的显示年月日
     */
    public static String getDateStr(String text) {
        Date date = ConverToDate(text, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return text == null ? "" : text;
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        // Compared by year and then by day of year, so any other day in the same year, earlier or
        // later, takes the month-day form.
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return ConverToString(date, "yyyy-MM-dd HH:mm");
        }
        if (time.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            return ConverToString(date, "MM-dd HH:mm");
        }
        return "今天 " + ConverToString(date, "HH:mm");
    }

    public static boolean isMobileNO(String mobile) {
        // Eleven digits: a 1, then 3 to 9, then nine more, so a number starting with 12 fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 按宽高缩小的图片，读取失败时为null
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // A 4000×3000 file asked for at 200×200 gives min(20, 15) = 15, which the decoder rounds
        // down to the power of two 8. A failed bounds pass reports sizes of -1, giving a scale of
        // 0 that is raised to 1.
        int scale = Math.min(options.outWidth / Math.max(width, 1), options.outHeight / Math.max(height, 1));
        options.inSampleSize = Math.max(scale, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail crops the center to exactly width×height and recycles the decoded
        // bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 把相册选取的图片保存为应用文件 ylbb_tmp_pic
     */
    public static void write2File(InputStream in) throws IOException {
        // The same file is overwritten on every call.
        File file = new File(DemoApp.getContext().getFilesDir(), "ylbb_tmp_pic");
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
