/*
 * Plays one voice clip in a full-screen dialog through an AudioController, showing the caller's
 * bitmap as the backdrop. The constructor inflates the layout, wires the play and close buttons,
 * and registers the dialog as the controller's listener. onStart loads the clip and asks it to
 * play, and onStop pauses and releases the player. The controller's callbacks drive the play/pause
 * icon and the "current / total" time text. Close hands control to the listener when one is set,
 * and otherwise dismisses the dialog.
 */
package cn.evnemex.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.view.widget.AudioController;

/**
 * 全屏播放一条语音: 背景是当前界面的截图, 打开即播放, 点击按钮暂停/继续, 点关闭时通知页面关闭, 关闭后释放播放器
 */
public class VoicePlayDialog extends AppCompatDialog implements View.OnClickListener,
        AudioController.AudioControlListener {

    private final String playUrl;
    private final AudioController audioController;
    private final ImageView ivPlay;
    private final TextView tvTime;
    /**
     * Mirrors the last isPlay callback and decides whether a tap on the play icon pauses or starts
     * playback.
     */
    private boolean playing;
    /**
     * Both halves of the time text are kept so that either callback can redraw the whole "current
     * / total" string.
     */
    private String curTime = "00:00";
    private String durationTime = "00:00";
    /**
     * When this is set, the close button only calls it and does not dismiss the dialog itself.
     */
    private OnVoicePlayDialogListener onVoicePlayDialogListener;

    public interface OnVoicePlayDialogListener {
        void onCircleVoiceListPlayDialog();
    }

    public VoicePlayDialog(Activity activity, String playUrl, Bitmap background) {
        super(activity, R.style.Dialog_Fullscreen);
        this.playUrl = playUrl;
        setContentView(R.layout.dialog_voice_play);
        ImageView ivBackground = findViewById(R.id.iv_voice_bg);
        // A null bitmap leaves the background image as the layout defines it.
        if (background != null) {
            ivBackground.setImageBitmap(background);
        }
        ivPlay = findViewById(R.id.iv_voice_play);
        tvTime = findViewById(R.id.tv_voice_time);
        ivPlay.setOnClickListener(this);
        findViewById(R.id.tv_voice_close).setOnClickListener(this);
        // The controller gets the activity so it can follow the activity's lifecycle when that is
        // a LifecycleOwner.
        audioController = new AudioController(activity);
        audioController.setOnAudioControlListener(this);
    }

    public void setOnCircleVoicePlayListener(OnVoicePlayDialogListener listener) {
        this.onVoicePlayDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window 0 is used because the dialog holds a single clip. The player is still preparing
        // here, so the controller only records the start request and begins playback in
        // onPrepared.
        audioController.onPrepare(playUrl);
        audioController.onStart(0);
    }

    @Override
    protected void onStop() {
        // Release clears the controller's data source, so showing the dialog again reloads the
        // clip in onStart.
        audioController.onPause();
        audioController.release();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_voice_play) {
            if (playing) {
                audioController.onPause();
            } else {
                // After a pause, onPrepare with the same URL returns early, and onStart resumes
                // from the paused position. After an error has released the player, it reloads and
                // starts from the beginning.
                audioController.onPrepare(playUrl);
                audioController.onStart(0);
            }
        } else if (v.getId() == R.id.tv_voice_close) {
            // Pausing first stops the audio even when the listener leaves the dialog open.
            audioController.onPause();
            if (onVoicePlayDialogListener != null) {
                onVoicePlayDialogListener.onCircleVoiceListPlayDialog();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void isPlay(int window, boolean isPlay) {
        playing = isPlay;
        ivPlay.setImageResource(isPlay ? R.mipmap.pause_play : R.mipmap.voice_play);
    }

    @Override
    public void setCurTimeString(int window, String curTimeString) {
        curTime = curTimeString;
        // For example, 12 s into a 65 s clip this reads "00:12 / 01:05".
        tvTime.setText(curTime + " / " + durationTime);
    }

    @Override
    public void setDurationTimeString(int window, String durationTimeString) {
        durationTime = durationTimeString;
        tvTime.setText(curTime + " / " + durationTime);
    }

    /**
     * The numeric progress callbacks are not used, because the dialog shows only the formatted
     * strings.
     */
    @Override
    public void setCurPositionTime(int window, long curPositionTime) {
    }

    @Override
    public void setDurationTime(int window, long durationTime) {
    }

    @Override
    public void setBufferedPositionTime(int window, long bufferedPositionTime) {
    }
}
