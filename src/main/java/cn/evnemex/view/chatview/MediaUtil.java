/*
 * Lazily creates one shared instance that holds at most one MediaPlayer; stop halts any playback,
 * releases the player and clears the field.
 */
package cn.evnemex.view.chatview;

import android.media.MediaPlayer;

/**
 * 聊天中的媒体播放: 同一时间只播放一个
 */
public class MediaUtil {

    private static MediaUtil instance;

    private MediaPlayer player;

    /**
     * Synchronized so that two first calls at the same moment still create only one instance.
     */
    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    /**
     * 停止并释放正在播放的媒体
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            // The player is released after stopping, and clearing the field turns a second stop
            // call into a no-op.
            player.release();
            player = null;
        }
    }
}
