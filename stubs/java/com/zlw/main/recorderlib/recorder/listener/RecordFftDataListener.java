// Stand-in for ZlwAudioRecorder's RecordFftDataListener; FFT data of the input (this stand-in records
// through MediaRecorder, which yields no samples, so it is never called).
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
