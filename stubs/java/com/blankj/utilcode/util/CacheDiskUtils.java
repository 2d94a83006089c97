// Stand-in for AndroidUtilCode's CacheDiskUtils; keeps strings in files under the cache dir,
// each with an expiry time written in front of the value.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class CacheDiskUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CacheDiskUtils sDefault;

    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheDiskUtils getInstance() {
        if (sDefault == null) {
            sDefault = new CacheDiskUtils(new File(Utils.getApp().getCacheDir(), "cacheUtils"));
        }
        return sDefault;
    }

    /** Stores value for saveTime seconds. */
    public synchronized void put(String key, String value, int saveTime) {
        if (value == null) {
            new File(dir, fileName(key)).delete();
            return;
        }
        long deadline = saveTime <= 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName(key)));
            out.write((deadline + "\n").getBytes(UTF8));
            out.write(value.getBytes(UTF8));
        } catch (IOException ignored) {
        } finally {
            close(out);
        }
    }

    /** Returns the stored value, or null when absent or expired. */
    public synchronized String getString(String key) {
        File file = new File(dir, fileName(key));
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(data, 0, read, UTF8);
            int nl = text.indexOf('\n');
            if (nl < 0) {
                return null;
            }
            long deadline = Long.parseLong(text.substring(0, nl));
            if (System.currentTimeMillis() > deadline) {
                close(in);
                in = null;
                file.delete();
                return null;
            }
            return text.substring(nl + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static String fileName(String key) {
        return "cdu_" + EncryptUtils.encryptMD5ToString(key);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
