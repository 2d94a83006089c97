// Stand-in for the LiteAV UGC SDK class TXVideoInfoReader: reads a video file's length and size with
// MediaMetadataRetriever, and remembers the file last read for TXVideoEditer.
package com.tencent.ugc;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader instance = new TXVideoInfoReader();

    private String lastVideoPath;

    public static TXVideoInfoReader getInstance() {
        return instance;
    }

    /**
     * @return the file's info, or null when it is missing or its length can't be read
     */
    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String videoPath) {
        if (videoPath == null) return null;
        File file = new File(videoPath);
        if (!file.isFile()) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) return null;
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = Long.parseLong(duration.trim());
            info.fileSize = file.length();
            synchronized (this) {
                lastVideoPath = videoPath;
            }
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Nothing runs in the background here, so there is nothing to stop. */
    public void cancel() {
    }

    synchronized String getLastVideoPath() {
        return lastVideoPath;
    }
}
