// Stand-in for the camera video recorder screen of the LiteAV record module: with no camera here it says
// so and finishes RESULT_CANCELED, unless a test set a recording with setRecordResult(...).
package com.tencent.liteavsdk.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Instead of recording, onCreate takes and clears the test's pending paths under the class lock,
 * so one setRecordResult call serves one launch even if the copy then fails. copyInto returns the
 * source path uncopied when no folder extra was given. Any IOException ends the screen with
 * RESULT_CANCELED and a toast instead of RESULT_OK.
 */
public class VideoRecordActivity extends Activity {
    /** The request code the callers' onActivityResult reads. */
    public static final int REQUEST_CODE_RECORD_VIDEO = 21845;
    public static final String EXTRA_VIDEO_PATH = "video_data";
    public static final String EXTRA_COVER_PATH = "video_cover_data";
    private static final String EXTRA_VIDEO_DIR = "video_dir";

    private static String pendingVideoPath;
    private static String pendingCoverPath;

    /**
     * Test hook: the next recorder screen "records" this video (and cover image, may be null) by copying
     * them into its output folder, and returns RESULT_OK. Used once.
     */
    public static synchronized void setRecordResult(String videoPath, String coverPath) {
        pendingVideoPath = videoPath;
        pendingCoverPath = coverPath;
    }

    public static void startVideoRecordActivity(Activity activity, String dir) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(EXTRA_VIDEO_DIR, dir);
        activity.startActivityForResult(intent, REQUEST_CODE_RECORD_VIDEO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath;
        String coverPath;
        synchronized (VideoRecordActivity.class) {
            videoPath = pendingVideoPath;
            coverPath = pendingCoverPath;
            pendingVideoPath = null;
            pendingCoverPath = null;
        }
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "此设备无法录制视频", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String dir = getIntent().getStringExtra(EXTRA_VIDEO_DIR);
        try {
            Intent data = new Intent();
            data.putExtra(EXTRA_VIDEO_PATH, copyInto(dir, videoPath));
            if (!TextUtils.isEmpty(coverPath)) {
                data.putExtra(EXTRA_COVER_PATH, copyInto(dir, coverPath));
            }
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            Toast.makeText(this, "视频保存失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String copyInto(String dir, String path) throws IOException {
        File source = new File(path);
        if (TextUtils.isEmpty(dir)) return source.getAbsolutePath();
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("can't create " + dir);
        File target = new File(folder, source.getName());
        if (target.getAbsolutePath().equals(source.getAbsolutePath())) return target.getAbsolutePath();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }
}
