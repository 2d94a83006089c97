/*
 * Builds the app's folder layout on disk once. It creates a base folder, on external storage when
 * asked and mounted or in app-private storage otherwise, and then database, http, image, voice,
 * video and download subfolders under it. The absolute paths go into the static *_PATH fields,
 * which stay null until initAppConfig has run, so callers must initialise before reading them.
 * Because of isInit, later calls do nothing, whatever context or isExternal they pass.
 */
package cn.evnemex.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppConfigInfo {

    //微信
    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    //应用根目录名
    public static final String APP_BASE_DIR_NAME = "MoonBaba";
    //应用根目录路径
    public static String APP_BASE_DIR_PATH;
    //应用数据库目录名称
    public static final String APP_DATABASE_DIR_NAME = "database_cache";
    //应用数据库目录路径
    public static String APP_DATABASE_DIR_PATH;
    //应用http目录名称
    public static final String APP_HTTP_DIR_NAME = "http_cache";
    //应用http目录路径
    public static String APP_HTTP_DIR_PATH;
    //应用缓存图片目录名称
    public static final String APP_IMAGES_DIR_NAME = "image_cache";
    //应用缓存图片目录路径
    public static String APP_IMAGES_DIR_PATH;
    //缓存语音目录名称
    public static final String APP_VOICE_DIR_NAME = "voice_media";
    //应用缓存语音目录路径
    public static String APP_VOICE_DIR_PATH;
    //缓存视频目录名称
    public static final String APP_VIDEO_DIR_NAME = "video_media";
    //应用缓存视频目录路径
    public static String APP_VIDEO_DIR_PATH;

    //缓存下载目录
    public static final String APP_DOWNLOAD_DIR_NAME = "downloads";
    //应用缓存下载目录路径
    public static String APP_DOWNLOAD_DIR_PATH;

    //加密key
    public static final String ENCRYPTION = "YOUR_ENCRYPTION_KEY";

    //是否已经初始化
    private static boolean isInit = false;

    /**
     * 初始化应用配置信息目录
     *
     * @param context
     * @param isExternal 是否获取外部储存的路径
     */
    public static void initAppConfig(Context context, boolean isExternal) {
        if (!isInit) {
            File baseDir = null;
            // External mode uses the shared external storage root when it is mounted and falls
            // back to the app's internal files dir otherwise. Non-external mode uses the app cache
            // dir, whose contents the system may clear.
            if (isExternal) {
                //检测是否存在SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + APP_BASE_DIR_NAME);
                } else {
                    baseDir = new File(context.getFilesDir() + File.separator + APP_BASE_DIR_NAME);
                }
                if (!baseDir.exists()) {
                    baseDir.mkdirs();
                }
            } else {
                File homeDir = context.getCacheDir();
                baseDir = new File(homeDir, APP_BASE_DIR_NAME);
                if (!baseDir.exists()) {
                    baseDir.mkdirs();
                }
            }
            // Every subfolder below is built from this path; for example, mounted external storage
            // gives <external root>/MoonBaba/database_cache.
            APP_BASE_DIR_PATH = baseDir.getAbsolutePath();
            //初始化数据库目录
            File databaseDir = new File(APP_BASE_DIR_PATH + File.separator + APP_DATABASE_DIR_NAME);
            // An existing folder is reused, and mkdirs also creates any missing parent folders.
            if (!databaseDir.exists()) {
                databaseDir.mkdirs();
            }
            APP_DATABASE_DIR_PATH = databaseDir.getAbsolutePath();
            //初始化http目录
            File httpDir = new File(APP_BASE_DIR_PATH + File.separator + APP_HTTP_DIR_NAME);
            if (!httpDir.exists()) {
                httpDir.mkdirs();
            }
            APP_HTTP_DIR_PATH = httpDir.getAbsolutePath();
            //初始化图像缓存目录
            File imagesDir = new File(APP_BASE_DIR_PATH + File.separator + APP_IMAGES_DIR_NAME);
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            APP_IMAGES_DIR_PATH = imagesDir.getAbsolutePath();
            //初始化音频缓存目录
            File voicesDir = new File(APP_BASE_DIR_PATH + File.separator + APP_VOICE_DIR_NAME);
            if (!voicesDir.exists()) {
                voicesDir.mkdirs();
            }
            APP_VOICE_DIR_PATH = voicesDir.getAbsolutePath();
            ///初始化视频缓存目录
            File videoDir = new File(APP_BASE_DIR_PATH + File.separator + APP_VIDEO_DIR_NAME);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            APP_VIDEO_DIR_PATH = videoDir.getAbsolutePath();

            ///初始化下载缓存目录
            File downloadDir = new File(APP_BASE_DIR_PATH + File.separator + APP_DOWNLOAD_DIR_NAME);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            APP_DOWNLOAD_DIR_PATH = downloadDir.getAbsolutePath();
            // Set only after all seven paths, the base and its six subfolders, have been assigned.
            isInit = true;
        }

    }

}
