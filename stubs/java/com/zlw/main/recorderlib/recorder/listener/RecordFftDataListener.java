// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by Maven Central): called members only.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data, int sampleRate);
}
