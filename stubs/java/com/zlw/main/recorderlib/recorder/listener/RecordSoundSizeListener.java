// Stand-in for ZlwAudioRecorder's RecordSoundSizeListener; receives the input level in dB while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
