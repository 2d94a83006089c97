/*
 * Looks up and refreshes entries in the Android media store. getImageContentUri finds an image row
 * by its stored file path and builds a content Uri from the row id. scanMediaFile asks the system
 * scanner to index one path.
 */
package cn.evnemex.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 本地媒体库
 */
public class LocalMediaUtil {

    /**
     * 图片文件在媒体库中的Uri, 媒体库中没有该文件时为null
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        // The absolute path must match the stored DATA column exactly; a file not yet scanned
        // gives no row.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imageFile.getAbsolutePath()}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The content Uri is the images collection Uri with the numeric row id appended as
                // a path segment.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
            return null;
        } finally {
            // The finally block closes the cursor whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 通知媒体库扫描文件, 让相册能看到
     */
    public static void scanMediaFile(Context context, String filePath) {
        // The scan runs asynchronously and no callback is given, so the caller is not told when it
        // finishes.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
}
