/*
 * Controls one MediaPlayer for one voice clip at a time and reports play state, duration and
 * progress to a single listener. onPrepare builds a player and starts asynchronous preparation.
 * onStart and seekToTimeBarPosition either act at once or store a pending request that onPrepared
 * replays. While playing, a main-thread Runnable polls the player every 200 ms and pushes
 * position, buffered amount and formatted time. Completion and error stop the polling, and release
 * tears the player down; release is also bound to ON_DESTROY of the context's lifecycle, when
 * there is one.
 */
package cn.evnemex.view.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;
import com.htt.framelibrary.log.KLog;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

/**
 * 语音播放控制: 一个MediaPlayer播放一条语音, 播放状态、时长和进度回调给监听者。
 * 回调中的 window 是 onStart 传入的位置, 列表用它区分是哪一项在播放。
 * 有播放器时跟随传入界面的生命周期, 界面销毁时释放播放器。
 */
public class AudioController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, LifecycleObserver {

    /**
     * Polling period in milliseconds, which gives five progress updates per second.
     */
    private static final long PROGRESS_INTERVAL = 200;

    private final Context context;
    private final Lifecycle lifecycle;
    /**
     * Polling runs on the main looper, so listener callbacks from the progress task can touch
     * views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One builder and formatter serve every time string. They are exposed through the getters
     * below so callers can format with the same pair.
     */
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private MediaPlayer mediaPlayer;
    private AudioControlListener listener;
    private String dataSource;
    /**
     * True only between onPrepared and the next release. It guards start, pause, seek and position
     * reads, which are not allowed while the player is still preparing.
     */
    private boolean prepared;
    /**
     * Records an onStart that arrived before preparation finished. onPause clears it.
     */
    private boolean playWhenPrepared;
    /**
     * -1 means that no seek is pending; any value of 0 or more is applied in onPrepared.
     */
    private long seekWhenPrepared = -1;
    /**
     * Last buffering percentage (0 to 100). It is used only for sources that start with "http".
     */
    private int bufferedPercent;
    /**
     * The last position passed to onStart. Every callback carries it back, including calls from
     * the deferred start and the progress task.
     */
    private int window;

    public interface AudioControlListener {
        void setCurPositionTime(int window, long curPositionTime);

        void setDurationTime(int window, long durationTime);

        void setBufferedPositionTime(int window, long bufferedPositionTime);

        void setCurTimeString(int window, String curTimeString);

        void isPlay(int window, boolean isPlay);

        void setDurationTimeString(int window, String durationTimeString);
    }

    public AudioController(Context context) {
        this.context = context;
        // Without a LifecycleOwner context, nothing releases the player automatically, so the
        // owner must call release itself.
        lifecycle = context instanceof LifecycleOwner ? ((LifecycleOwner) context).getLifecycle() : null;
    }

    public void setOnAudioControlListener(AudioControlListener listener) {
        this.listener = listener;
    }

    public StringBuilder getFormatBuilder() {
        return formatBuilder;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    /**
     * 准备播放一条语音(本地路径或网址), 换了地址时重新加载
     */
    public void onPrepare(String url) {
        // An empty or null URL is ignored and leaves any current player untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Repeating the current URL keeps the loaded player, so a later onStart resumes instead of
        // reloading.
        if (url.equals(dataSource) && mediaPlayer != null) {
            return;
        }
        // The old player is released before its fields are reset, so no callback from it can touch
        // the new state.
        release();
        dataSource = url;
        prepared = false;
        playWhenPrepared = false;
        seekWhenPrepared = -1;
        bufferedPercent = 0;
        mediaPlayer = new MediaPlayer();
        if (lifecycle != null) {
            // The observer is added per player and removed in release only when a player existed.
            lifecycle.addObserver(this);
        }
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            // Preparation is asynchronous, so prepared stays false until onPrepared runs.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            KLog.e("AudioController", "语音加载失败: " + e);
            // After a failed load the player is null, so onStart and seek become no-ops until the
            // next onPrepare.
            release();
        }
    }

    /**
     * 开始播放, 还没准备好时准备好后开始
     *
     * @param window 播放项的位置, 回调时带回
     */
    public void onStart(int window) {
        // The window is stored before the null check, so even an ignored start changes the tag
        // used in later callbacks.
        this.window = window;
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            // The start is deferred and onPrepared calls onStart again with the same window.
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        notifyPlay(true);
        startProgress();
    }

    public void onPause() {
        playWhenPrepared = false;
        // pause is only legal on a prepared player. The play state is still reported as false in
        // every case, even with no player.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopProgress();
        notifyPlay(false);
    }

    /**
     * 跳到进度条的位置(毫秒)
     */
    public void seekToTimeBarPosition(long position) {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            seekWhenPrepared = position;
            return;
        }
        // The millisecond position is cast to int, as MediaPlayer.seekTo requires, and
        // notifyProgress pushes the new position at once instead of waiting for the next poll.
        mediaPlayer.seekTo((int) position);
        notifyProgress();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // getDuration can report -1 when no duration is known, so the value is clamped to 0. For
        // example, 65000 ms is formatted as "01:05".
        long duration = Math.max(0, mp.getDuration());
        if (listener != null) {
            listener.setDurationTime(window, duration);
            listener.setDurationTimeString(window, Util.getStringForTime(formatBuilder, formatter, duration));
        }
        // The seek is applied before the deferred start, so playback begins at the requested
        // position.
        if (seekWhenPrepared >= 0) {
            mp.seekTo((int) seekWhenPrepared);
            seekWhenPrepared = -1;
        }
        if (playWhenPrepared) {
            // The flag is cleared first. onStart now sees prepared as true and starts directly
            // instead of deferring again.
            playWhenPrepared = false;
            onStart(window);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopProgress();
        // A final progress push leaves the listener at the end position before the icon switches
        // back to play.
        notifyProgress();
        notifyPlay(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        KLog.e("AudioController", "语音播放出错: " + what + "," + extra);
        stopProgress();
        notifyPlay(false);
        release();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion. Because release clears dataSource, the next onPrepare with the same URL
        // builds a new player.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPercent = percent;
    }

    private void notifyPlay(boolean playing) {
        if (listener != null) {
            listener.isPlay(window, playing);
        }
    }

    private void notifyProgress() {
        if (listener == null || mediaPlayer == null || !prepared) {
            return;
        }
        long position = mediaPlayer.getCurrentPosition();
        long duration = Math.max(0, mediaPlayer.getDuration());
        listener.setCurPositionTime(window, position);
        // For a remote source the buffered time scales the duration by the buffered percentage;
        // for example, 65000 * 40 / 100 = 26000 ms. A local file reports the whole duration as
        // buffered.
        listener.setBufferedPositionTime(window, dataSource.startsWith("http") ? duration * bufferedPercent / 100 : duration);
        listener.setCurTimeString(window, Util.getStringForTime(formatBuilder, formatter, position));
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            notifyProgress();
            // The task reposts itself until stopProgress removes it.
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private void startProgress() {
        // Removing first means at most one polling chain runs. The post runs the first tick right
        // away.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void stopProgress() {
        handler.removeCallbacks(progressTask);
    }

    /**
     * Also called by the lifecycle on ON_DESTROY. Calling it again only resets the fields, because
     * the player is already null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        stopProgress();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
        // Clearing the source makes the next onPrepare reload even for the same URL.
        dataSource = null;
        prepared = false;
    }
}
