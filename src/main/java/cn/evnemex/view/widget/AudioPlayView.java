/*
 * Shows a voice clip player and plays it through an AudioController, mirroring the controller's
 * callbacks onto an ExoPlayer DefaultTimeBar, a play/pause icon pair and two time labels. Clicks
 * on the icons go through onClick to the controller's onPrepare, onStart and onPause, and the
 * controller reports back through the AudioControlListener methods, which update the bar and
 * labels. setInitTime should run once the clip length is known, so the bar has a duration and a
 * scrub listener that seeks the controller. A second path built on the MediaPlayer field, a
 * Handler-posted progress runnable and a SeekBar shares the labels and the isPlaying flag. The
 * close button posts an EventBus event, resets the bar and calls the delete listener.
 */
package cn.evnemex.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.util.AudioUtils;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayView extends FrameLayout implements View.OnClickListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener,
    AudioController.AudioControlListener {

    /**
     * URL passed to the controller's onPrepare on every play click; it stays null until setPlayUrl
     * is called.
     */
    private String voiceurl;

    private ImageView ivPlay; //播放的

    private SeekBar seekBar;

    private TextView tv_total_time; //当前播放时间

    private TextView tv_duration; //总时长

    private TextView tv_close; //删除语音

    private MediaPlayer mp;

    private AudioUtils audioUtils;

    private LinearLayout container_play;

    /**
     * Only playVoice reads this flag; it is separate from the play state the controller reports
     * through isPlay.
     */
    boolean isPlaying = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Any message
     * it handles cancels a pending progress tick, while the tick itself is scheduled with
     * postDelayed and never passes through handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("Progress", "handleMessage: ");
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    };

    private boolean iscanclRun = false;

    boolean isplaying = false;
    /**
     * Assigned twice in initView; the field keeps the second instance, built from the view's own
     * context, which getMediaPlayer returns and which clicks and the close button drive.
     */
    AudioController audioControl;
    private ImageView tv_pause;

    /**
     * stopSeekBarUpdate cancels it with cancel(false), which lets a task that is already running
     * finish.
     */
    private ScheduledFuture<?> mScheduleFuture;
    private final ScheduledExecutorService mExecutorService = Executors
        .newSingleThreadScheduledExecutor();
    private DefaultTimeBar timeBar;
    /**
     * Kept so setInitTime can detach the listener it added last time before attaching a new one.
     */
    private TimeBar.OnScrubListener scrubListener;


    /**
     * Every constructor ends in initView, so the view is wired the same way whether it is inflated
     * from XML or built in code.
     */
    public AudioPlayView(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        // With attachToRoot true the layout is added under this FrameLayout and the returned view
        // is this view, so the lookups with and without the view prefix search the same tree.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.layout_audio_play_view_copy, this, true);

        container_play = findViewById(R.id.container_play);

        ivPlay = view.findViewById(R.id.iv_play);
        seekBar = view.findViewById(R.id.seekBar);
        tv_total_time = view.findViewById(R.id.tv_total_time);
        tv_duration = view.findViewById(R.id.tv_duration);
        tv_close = view.findViewById(R.id.tv_close);
        tv_pause = view.findViewById(R.id.pause);
        timeBar = view.findViewById(R.id.exo_progress);
        // initMediaPlayer creates audioUtils and a first controller on the UIUtils context; the
        // next two lines replace that controller with one on the view's context and register this
        // view on it.
        initMediaPlayer(UIUtils.getContext());
        audioControl = new AudioController(context);
        audioControl.setOnAudioControlListener(this);


        // Both icons are routed through RxClickUtil into this.onClick, which tells them apart by
        // view id.
        RxClickUtil.handleViewClick(ivPlay, this);
        RxClickUtil.handleViewClick(tv_pause, this);

        tv_close.setOnClickListener(new OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The event is posted first. The view then pauses, seeks to zero, clears the bar
                // duration and shows 00:00, and only after that calls the delete listener, which
                // is skipped when none is set.
                EventBus.getDefault()
                    .post(new UserEvent("event_delete_play_voice", null));
                audioControl.onPause();
                audioControl.seekToTimeBarPosition(0);
                timeBar.setDuration(0);
                tv_duration.setText("00:00");
                if (voiceListerner != null) {
                    voiceListerner.deleteVoice();
                }
            }
        });
    }


    public void HideCloseImg() {
        tv_close.setVisibility(View.GONE);
    }

    public void HideshowTime() {
        tv_total_time.setVisibility(View.GONE);
        tv_duration.setVisibility(View.GONE);
    }

    /**
     * Returns the controller, not a MediaPlayer, so callers share the instance this view drives
     * and listens to.
     */
    public AudioController getMediaPlayer() {
        return audioControl;
    }

    /**
     * 初始化MediaPlayer
     */
    public void initMediaPlayer(Context ctx) {
        audioControl = new AudioController(ctx);
        audioControl.setOnAudioControlListener(this);
        audioUtils = new AudioUtils();
    }

    /**
     * 释放player
     */
    public void destoryMediaPlayer() {
        // The voice plays through audioControl; mp is only the older direct player.
        if (audioControl != null) {
            // The controller is released even when mp is null, because the early return comes
            // after this step.
            audioControl.release();
        }
        if (mp == null) {
            return;
        }
        mp.stop();
        mp.release();
        // Nulling mp makes the progress runnable return at its first check, and the
        // removeCallbacks below drops any tick already queued.
        mp = null;
        mHandler.removeCallbacks(mUpdateTimeTask);
    }


    public void setShowPlay(boolean isShow) {
        if (isShow) {
            // GONE takes the play container out of layout, so it leaves no empty gap.
            container_play.setVisibility(VISIBLE);
        } else {
            container_play.setVisibility(GONE);
        }
    }


    /**
     * Expects at least three colon-separated parts and shows only the second and third. Fewer
     * parts throw ArrayIndexOutOfBoundsException, and a non-numeric first, second or third part
     * throws NumberFormatException. For "00:01:30" the label reads "01:30" and the bar duration is
     * 90 * 1000 = 90000 ms.
     */
    public void setInitTime(String voiceTime) {
        String[] sp = voiceTime.split(":");
        String time = sp[1];
        String s1 = sp[2];
        tv_duration.setText(time + ":" + s1);
        long parseLong = Long.parseLong(sp[0]) * 3600 + Long.parseLong(time) * 60
            + Long.parseLong(s1);
        timeBar.setDuration(parseLong * 1000);
        // After the new duration is set, the controller is moved back to position zero.
        audioControl.seekToTimeBarPosition(0);
        // Each call replaces the scrub listener attached by the previous call.
        timeBar.removeListener(scrubListener);
        scrubListener = new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                // While the thumb is dragged, only the current-time label follows it, formatted
                // with the controller's builder and formatter; no seek happens until the scrub
                // stops.
                tv_total_time.setText(Util.getStringForTime(audioControl.getFormatBuilder(),
                    audioControl.getFormatter(), position));
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // Seeks to the release position whether or not the scrub was cancelled.
                if (audioControl != null) {
                    audioControl.seekToTimeBarPosition(position);
                }
            }
        };
        timeBar.addListener(scrubListener);
    }

    public void setPlayUrl(String url) {
        voiceurl = url;
    }


    public void stopSeekBarUpdate() {
        // A null future makes this call a no-op.
        if (null != mScheduleFuture) {
            mScheduleFuture.cancel(false);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Play swaps the icons first, then calls onPrepare with the current URL and onStart
            // with a zero position on every press.
            case R.id.iv_play:
                ivPlay.setVisibility(GONE);
                tv_pause.setVisibility(VISIBLE);
                audioControl.onPrepare(voiceurl);
                audioControl.onStart(0);
                break;
            case R.id.pause:
                // Pause swaps the icons back and only pauses the controller; the URL and bar
                // position are kept.
                ivPlay.setVisibility(VISIBLE);
                tv_pause.setVisibility(GONE);
                audioControl.onPause();
                break;
        }
    }

    public void setIsPlaying(boolean isPlay) {
        isPlaying = isPlay;
    }

    public void setStopPlay(boolean isPlay) {
        // Stores the argument as the flag, whatever its value, then resets the controller, bar and
        // duration label the way the close button does, without posting the event or calling the
        // delete listener.
        isPlaying = isPlay;
        audioControl.onPause();
        audioControl.seekToTimeBarPosition(0);
        timeBar.setDuration(0);
        tv_duration.setText("00:00");
    }


    private void playVoice() {
        // Toggles on isPlaying. A playing clip is paused and its player released. Otherwise
        // playback starts only for a non-empty URL, and a null or empty URL leaves the icon and
        // flag unchanged.
        if (isPlaying) {
            //如果正在播放 则停止
            mp.pause();
            mp.release();
            isPlaying = false;
            Glide.with(getContext()).load(R.mipmap.voice_play).into(ivPlay);
        } else {
            if (!TextUtils.isEmpty(voiceurl)) {
                //如果没有播放 则播放
                Glide.with(getContext()).load(R.mipmap.pause_play).into(ivPlay);
                playSong();
                // playSong catches its own exceptions, so the flag becomes true even when
                // preparing the source failed.
                isPlaying = true;
            }
        }
    }

    private void playSong() {
        try {
            // reset returns the player to idle so setDataSource is accepted from any state;
            // prepare is synchronous and blocks the calling thread until the source is ready or an
            // exception is thrown.
            mp.reset();
            mp.setDataSource(voiceurl);
            mp.prepare();
            mp.start();
            // 设置Progress 的最大值
            seekBar.setProgress(0);
            // The range is 0 to 100 because the progress loop feeds the bar a percentage of the
            // duration.
            seekBar.setMax(100);
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            // Each of these failures only prints a stack trace: the seek bar keeps its values and
            // the progress loop is not started.
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateProgressBar() {
        // The first tick runs 100 ms after this call, and each tick reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }


    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // A null player ends the loop, because the runnable returns without reposting.
            if (mp == null) {
                return;
            }
            try {
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();
                // The total duration goes into tv_total_time and the current position into
                // tv_duration.
                tv_total_time.setText("" + audioUtils.milliSecondsToTimer(totalDuration));
                tv_duration.setText("" + audioUtils.milliSecondsToTimer(currentDuration));
                int progress = (int) (audioUtils.getProgressPercentage(currentDuration,
                    totalDuration));
                Log.d("Progress", "" + progress);
                seekBar.setProgress(progress);
                mHandler.postDelayed(this, 100);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // Nothing is reposted after an IllegalStateException, so the loop ends here;
                // interrupt only sets the interrupt flag of the handler's thread.
                Thread.currentThread().interrupt();
                Log.d("Progress", "stop");
            }
        }
    };


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffer percent runs from 0 to 100, so it fits the bar's maximum of 100 without
        // scaling.
        seekBar.setSecondaryProgress(percent);
        // Integer arithmetic used only for the log. With a max of 100, a position of 45000 ms and
        // a duration of 90000 ms it gives 4500000 / 90000 = 50. A zero duration throws
        // ArithmeticException, and the product overflows int once the position passes 21474836 ms.
        int currentProgress =
            seekBar.getMax() * mp.getCurrentPosition() / mp.getDuration();
        Log.e(currentProgress + "% play", percent + "% buffer");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the player passed in as soon as it is prepared, not the field.
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.mp.stop();
        isPlaying = false;
        Glide.with(getContext()).load(R.mipmap.voice_play).into(ivPlay);
        Thread.currentThread().interrupt();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Removing the pending tick stops the polling loop from moving the thumb while the user
        // drags it.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        // progressToTimer maps the 0 to 100 thumb value onto the duration in ms; the player seeks
        // there and the loop restarts.
        int totalDuration = mp.getDuration();
        int currentPosition = audioUtils
            .progressToTimer(seekBar.getProgress(), totalDuration);

        mp.seekTo(currentPosition);


        //update timer progress again
        updateProgressBar();
    }

    @Override
    public void setCurPositionTime(int window, long curPosition) {
        // These AudioControlListener callbacks ignore the window index and pass each value
        // straight to the time bar or a label.
        timeBar.setPosition(curPosition);
    }

    @Override
    public void setDurationTime(int window, long durationTime) {
        timeBar.setDuration(durationTime);
    }

    @Override
    public void setBufferedPositionTime(int window, long durationTime) {
        timeBar.setBufferedPosition(durationTime);
    }

    @Override
    public void setCurTimeString(int window, String curTimeString) {
        tv_total_time.setText(curTimeString);
    }

    @Override
    public void isPlay(int window, boolean isPlaying) {
        // Mirrors the controller's play state on the icon pair with the same swap that onClick
        // makes.
        if (isPlaying) {
            ivPlay.setVisibility(View.GONE);
            tv_pause.setVisibility(VISIBLE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
            tv_pause.setVisibility(GONE);
        }
    }

    @Override
    public void setDurationTimeString(int window, String durationTimeString) {
        tv_duration.setText(durationTimeString);
    }


    /**
     * 搜索布局接口
     */
    public interface OnClickSearchListener {

        void onSearch(String keyword);

        void onClearEmpty();
    }

    private OnClickSearchListener onClickSearchListener;

    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener) {
        this.onClickSearchListener = onClickSearchListener;
    }


    /**
     * 删除语音
     */
    public interface deleteVoiceListerner {

        void deleteVoice();
    }

    /**
     * Called by the close button after the reset; when it is left null, the close button still
     * resets the player but calls nothing.
     */
    deleteVoiceListerner voiceListerner;

    public void setDeleteVoice(deleteVoiceListerner voiceListerner) {
        this.voiceListerner = voiceListerner;
    }
}
