// Stand-in for the LiteAV UGC SDK class TXVideoEditer: "generating" copies the source video (the file
// TXVideoInfoReader read last) to the target path on a worker thread and reports on the main thread.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    /** Preview callbacks; no preview is drawn here. */
    public interface TXVideoPreviewListener {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TXVideoGenerateListener generateListener;
    private volatile boolean cancelled;

    public TXVideoEditer(Context context) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
    }

    /** The cut range in milliseconds. The app always asks for the whole video, which the copy keeps. */
    public void setCutFromTime(long startTime, long endTime) {
    }

    public void generateVideo(int videoCompressed, final String videoOutputPath) {
        cancelled = false;
        final String sourcePath = TXVideoInfoReader.getInstance().getLastVideoPath();
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    if (sourcePath == null) throw new IOException("no source video");
                    copy(new File(sourcePath), new File(videoOutputPath));
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                    result.descMsg = "";
                } catch (IOException e) {
                    new File(videoOutputPath).delete();
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = String.valueOf(e.getMessage());
                }
                if (cancelled) return;
                final TXVideoEditConstants.TXGenerateResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TXVideoGenerateListener listener = generateListener;
                        if (!cancelled && listener != null) listener.onGenerateComplete(finalResult);
                    }
                });
            }
        }, "TXVideoEditer").start();
    }

    /** Stops a running generation; no result is reported for it. */
    public void cancel() {
        cancelled = true;
    }

    private void copy(File source, File target) throws IOException {
        long total = source.length();
        long done = 0;
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (cancelled) throw new IOException("cancelled");
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? (float) done / total : 1f;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TXVideoGenerateListener listener = generateListener;
                        if (!cancelled && listener != null) listener.onGenerateProgress(progress);
                    }
                });
            }
        }
    }
}
