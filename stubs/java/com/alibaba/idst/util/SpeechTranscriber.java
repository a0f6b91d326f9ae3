// Stand-in for the Alibaba NLS SDK (com.alibaba.idst, not served by Maven Central): called members only.
// Real-time transcription hears the speaker as SpeechRecognizer does (the text the run gives, a few
// characters for each half second of audio sent, as intermediate results); stop() ends the sentence
// with what has been heard and completes the task.
package com.alibaba.idst.util;

public class SpeechTranscriber {
    private final SpeechRecognizer recognizer;

    SpeechTranscriber(final SpeechTranscriberWithRecorderCallback callback) {
        recognizer = new SpeechRecognizer(new SpeechRecognizerCallback() {
            @Override
            public void onRecognizedStarted(String msg, int code) {
                callback.onTranscriptionStarted(msg, code);
            }

            @Override
            public void onTaskFailed(String msg, int code) {
                callback.onTaskFailed(msg, code);
            }

            @Override
            public void onRecognizedCompleted(String msg, int code) {
                callback.onSentenceEnd(msg, code);
                callback.onTranscriptionCompleted(msg, code);
            }

            @Override
            public void onRecognizedResultChanged(String msg, int code) {
                callback.onTranscriptionResultChanged(msg, code);
            }

            @Override
            public void onChannelClosed(String msg, int code) {
                callback.onChannelClosed(msg, code);
            }
        });
    }

    public void setToken(String token) {
        recognizer.setToken(token);
    }

    public void setAppkey(String appkey) {
        recognizer.setAppkey(appkey);
    }

    public void enableIntermediateResult(boolean enable) {
        recognizer.enableIntermediateResult(enable);
    }

    public void enablePunctuationPrediction(boolean enable) {
    }

    public void enableInverseTextNormalization(boolean enable) {
    }

    public int start() {
        return recognizer.start();
    }

    public int sendAudio(byte[] data, int length) {
        return recognizer.sendAudio(data, length);
    }

    public int stop() {
        return recognizer.stop();
    }
}
