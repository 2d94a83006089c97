// Stand-in for AndroidUtilCode's ImageUtils; a file is an image when BitmapFactory can read its size.
package com.blankj.utilcode.util;

import android.graphics.BitmapFactory;

import java.io.File;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static boolean isImage(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
