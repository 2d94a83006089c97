/*
 * Helpers for the list disk cache: they choose its directory, turn a key into a 32-character MD5
 * hex name, and read a cached stream back as UTF-8 text.
 */
package com.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存的目录、key和读取
 */
public class CacheUtil {

    /**
     * 外部存储可用时在外部缓存目录下，否则在内部缓存目录下
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Falls back to internal storage also when storage is mounted but no external cache
        // directory is returned.
        return new File(dir, uniqueName);
    }

    /**
     * 缓存key: 内容的MD5
     */
    public static String hashKeyForDisk(String key) {
        return Utils.Md5(key);
    }

    public static String getStreamString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read reports the end of the stream; the finally closes
            // the input even when reading fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
