// Stand-in for the Baidu-player adapter BDMediaPlayer of JiaoZiVideoPlayer: plays through
// android.media.MediaPlayer and reports to the current player view on the main thread.
package cn.jzvd;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.Map;

/**
 * Plays the current data source through one android.media.MediaPlayer, which prepare() creates
 * after releasing any previous one. It takes looping from slot 1 and request headers from slot 2
 * of dataSourceObjects when those slots hold the right types. Playback controls forward to that
 * player and do nothing, or return 0 or false, while it is null. Each player callback is posted to
 * the main looper and goes to whichever JZVideoPlayer is current when it runs, if any. onPrepared
 * starts playback itself, and a failed setDataSource or prepareAsync is reported as an IO error.
 */
public class BDMediaPlayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;

    public BDMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * dataSourceObjects: [1] a Boolean "loop", [2] a Map of request headers, when present.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void prepare() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        Object[] sources = dataSourceObjects;
        if (sources != null && sources.length > 1 && sources[1] instanceof Boolean) {
            mediaPlayer.setLooping((Boolean) sources[1]);
        }
        Map<String, String> headers = null;
        if (sources != null && sources.length > 2 && sources[2] instanceof Map) {
            headers = (Map<String, String>) sources[2];
        }
        try {
            mediaPlayer.setDataSource(context, Uri.parse(String.valueOf(currentDataSource)), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.onError(what, extra);
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.onInfo(what, extra);
            }
        });
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        postToPlayer(new PlayerCall() {
            @Override
            public void call(JZVideoPlayer player) {
                player.onVideoSizeChanged();
            }
        });
    }

    private interface PlayerCall {
        void call(JZVideoPlayer player);
    }

    private void postToPlayer(final PlayerCall call) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) call.call(player);
            }
        });
    }
}
