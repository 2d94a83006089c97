// Stand-in for ZlwAudioRecorder's RecordManager; records the mic with MediaRecorder into the record dir
// and reports state, level and file (no MP3 encoder there: "MP3" writes AAC/ADTS audio into the .mp3).
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final long LEVEL_INTERVAL_MS = 100;
    private static volatile RecordManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private boolean showLog;
    private RecordConfig config = new RecordConfig();
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private MediaRecorder recorder;
    private File resultFile;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (state != RecordHelper.RecordState.RECORDING || recorder == null) {
                return;
            }
            if (soundSizeListener != null) {
                int amplitude = recorder.getMaxAmplitude();
                soundSizeListener.onSoundSize(amplitude > 0 ? (int) (20 * Math.log10(amplitude)) : 0);
            }
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (sInstance == null) {
            synchronized (RecordManager.class) {
                if (sInstance == null) {
                    sInstance = new RecordManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    /** Kept for the callers; MediaRecorder yields no samples to transform, so it is not called. */
    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftDataListener = listener;
    }

    public void start() {
        if (state == RecordHelper.RecordState.RECORDING) {
            return;
        }
        String dir = config.getRecordDir();
        if (dir == null && context != null) {
            dir = context.getFilesDir().getAbsolutePath();
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            error("cannot create record dir " + folder);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE).format(new Date());
        resultFile = new File(folder, name + config.getFormat().getExtension());
        int channels = config.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = config.getEncodingConfig() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setAudioSamplingRate(config.getSampleRate());
            mr.setAudioChannels(channels);
            mr.setAudioEncodingBitRate(config.getSampleRate() * bits * channels / 8);
            mr.setOutputFile(resultFile.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            mr.release();
            resultFile.delete();
            error("start failed: " + e.getMessage());
            return;
        }
        recorder = mr;
        changeState(RecordHelper.RecordState.RECORDING);
        handler.postDelayed(levelTask, LEVEL_INTERVAL_MS);
    }

    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING || recorder == null) {
            return;
        }
        handler.removeCallbacks(levelTask);
        MediaRecorder mr = recorder;
        recorder = null;
        boolean ok = true;
        try {
            mr.stop();
        } catch (RuntimeException e) {
            // thrown when nothing was recorded
            ok = false;
        } finally {
            mr.release();
        }
        changeState(RecordHelper.RecordState.STOP);
        if (ok && resultFile.isFile() && resultFile.length() > 0) {
            if (resultListener != null) {
                resultListener.onResult(resultFile);
            }
        } else {
            resultFile.delete();
            error("recording is empty");
        }
        changeState(RecordHelper.RecordState.FINISH);
        state = RecordHelper.RecordState.IDLE;
    }

    private void changeState(RecordHelper.RecordState newState) {
        state = newState;
        if (showLog) {
            Logger.i(TAG, "state: %s", newState.name());
        }
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }

    private void error(String message) {
        if (showLog) {
            Logger.i(TAG, "error: %s", message);
        }
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }
}
