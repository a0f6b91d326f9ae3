// Stand-in for the ZlwAudioRecorder library (com.zlw.main.recorderlib, not served by Maven Central): called members only.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
