// Stand-in for the Alibaba NUI SDK (com.alibaba.idst.nui, not served by Maven Central): called members only.
// Real-time transcription (service_type 4) can't reach the service: the speaker's words are the text
// the run gives (NlsService.spokenText()), split into sentences at 。！？ and line ends. While a
// dialog runs, audio is pulled from the app 20 ms (640 bytes) at a time, in real time; each half
// second of audio "hears" a few more characters, reported as partial results, and a sentence
// heard to its end is reported as a sentence end with its begin and end time. The session needs a
// valid token (see AccessToken) and an app key in the initialize parameters.
package com.alibaba.idst.nui;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.token.NlsService;

import java.util.ArrayList;
import java.util.List;

public class NativeNui {
    private static final int FRAME = 640;
    private static final int FRAMES_PER_STEP = 25;
    private static final int CHARS_PER_STEP = 4;

    private INativeNuiCallback callback;
    private boolean initialized;
    private volatile boolean running;
    private Thread worker;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        JSONObject params;
        try {
            params = JSONObject.parseObject(parameters);
        } catch (Exception e) {
            params = null;
        }
        if (params == null || !NlsService.valid(params.getString("token"))
                || params.getString("app_key") == null || params.getString("app_key").isEmpty()) {
            initialized = false;
            return 240002; // authentication failed
        }
        initialized = true;
        return 0;
    }

    public int setParams(String params) {
        return initialized ? 0 : 240001;
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (!initialized) {
            callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240001, 0, null, null);
            return 240001;
        }
        if (running) {
            return 0;
        }
        running = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                transcribe();
            }
        });
        worker.start();
        return 0;
    }

    public synchronized int stopDialog() {
        running = false;
        Thread t = worker;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
        return 0;
    }

    public int release() {
        stopDialog();
        initialized = false;
        return 0;
    }

    private static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                if (current.toString().trim().length() > 0) {
                    list.add(current.toString().trim());
                }
                current.setLength(0);
                continue;
            }
            current.append(c);
            if (c == '。' || c == '！' || c == '？') {
                list.add(current.toString().trim());
                current.setLength(0);
            }
        }
        if (current.toString().trim().length() > 0) {
            list.add(current.toString().trim());
        }
        return list;
    }

    private void transcribe() {
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        List<String> sentences = sentences(NlsService.spokenText());
        int sentence = 0;
        int heard = 0;
        long frames = 0;
        long sentenceBegin = 0;
        byte[] buffer = new byte[FRAME];
        while (running) {
            int read = callback.onNuiNeedAudioData(buffer, FRAME);
            if (read < 0) {
                callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240063, 0, null, null);
                break;
            }
            frames++;
            if (frames % FRAMES_PER_STEP == 0 && sentence < sentences.size()) {
                String text = sentences.get(sentence);
                heard = Math.min(text.length(), heard + CHARS_PER_STEP);
                long now = frames * 20;
                if (heard < text.length()) {
                    event(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, sentence, -1, sentenceBegin, text.substring(0, heard));
                } else {
                    event(Constants.NuiEvent.EVENT_SENTENCE_END, sentence, now, sentenceBegin, text);
                    sentence++;
                    heard = 0;
                    sentenceBegin = now;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Stopping ends the sentence being spoken with what was heard of it.
        if (sentence < sentences.size() && heard > 0) {
            event(Constants.NuiEvent.EVENT_SENTENCE_END, sentence, frames * 20, sentenceBegin,
                    sentences.get(sentence).substring(0, heard));
        }
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
    }

    private void event(Constants.NuiEvent event, int index, long time, long begin, String text) {
        JSONObject header = new JSONObject();
        header.put("namespace", "SpeechTranscriber");
        header.put("name", event == Constants.NuiEvent.EVENT_SENTENCE_END ? "SentenceEnd" : "TranscriptionResultChanged");
        header.put("status", 20000000);
        JSONObject payload = new JSONObject();
        payload.put("index", index + 1);
        payload.put("time", time);
        payload.put("begin_time", begin);
        payload.put("result", text);
        payload.put("confidence", 0.9);
        JSONObject message = new JSONObject();
        message.put("header", header);
        message.put("payload", payload);
        callback.onNuiEventCallback(event, 0, 0, null, new AsrResult(false, 0, message.toJSONString()));
    }
}
