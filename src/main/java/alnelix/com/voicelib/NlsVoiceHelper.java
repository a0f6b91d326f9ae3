/*
 * Wraps the speech SDK's NlsClient in one shared instance that does streaming recognition from the
 * microphone and text-to-speech playback. For recognition, startRecognize configures a
 * SpeechRecognizer and launches RecordTask, which pushes 20 ms PCM frames from AudioRecord to it
 * until stopped. The SDK's answers arrive in recognizerCallback, are turned into text by
 * handleContent and posted through mHandler, so NlsRecognizeCallback runs on the handler's thread.
 * startSynthesizer builds a SpeechSynthesizer wired to a SynthesizerCallback and the shared
 * AudioPlayer. Both paths use one access token fetched on a background thread; when it has
 * expired, or recognition reports an auth failure, the request is parked in nextStep and rerun
 * once a new token arrives.
 */
package alnelix.com.voicelib;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.token.AccessToken;
import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechRecognizer;
import com.alibaba.idst.util.SpeechRecognizerCallback;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alnelix.bizbase.ossupload.OSSConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class NlsVoiceHelper {
    public static final String TAG = "NlsVoiceHelper";

    /**
     * Set by getInstance on first use and never cleared here; RecordTask and SynthesizerCallback
     * are handed this static reference rather than this.
     */
    public static NlsVoiceHelper voiceHelper;
    private Context mContext;

    private NlsClient nlsClient;
    private SpeechRecognizer speechRecognizer;
    private SpeechSynthesizer speechSynthesizer;

    private RecordTask recordTask;
    private AudioPlayer audioPlayer;
    private SynthesizerCallback synthesizerCallback;

    private NlsSynthesizerCallBack nlsSynthesizerCallBack;

    private NlsRecognizeCallback nlsRecognizeCallback;

    public static final int MESSAGE_FAILED = 101;
    public static final int MESSAGE_CHANGED = 102;
    public static final int MESSAGE_COMPLETE = 103;

    /**
     * 语音识别
     */
    public static final int RECOGNIZE = 1;

    /**
     * 语音合成
     */
    public static final int SYNTHESIZER = 2;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the helper.
     * Recognizer events from SDK threads are therefore delivered to NlsRecognizeCallback on that
     * thread. Each message carries the already-mapped text in obj.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_FAILED:
                    // nlsRecognizeCallback is set before any recognition starts, so messages
                    // reaching here always have a callback; the token thread checks it for null
                    // before posting a failure.
                    nlsRecognizeCallback.onTaskFailed(msg.obj.toString());
                    break;

                case MESSAGE_CHANGED:
                    nlsRecognizeCallback.onRecognizedResultChanged(msg.obj.toString());
                    break;

                case MESSAGE_COMPLETE:
                    nlsRecognizeCallback.onRecognizedCompleted(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Empty until the first fetch in generateAccessToken completes; startRecognize and
     * startSynthesizer pass it as-is to the SDK.
     */
    private String accessToken;
    /**
     * Stays -1 until a token has been fetched. The expiry checks in startRecognize and
     * startSynthesizer skip -1, so a request made before the first fetch finishes goes ahead
     * without waiting for one.
     */
    private long expiresTime = -1L;
    /**
     * Holds -1, RECOGNIZE or SYNTHESIZER: the request to rerun after a token fetch. Each start
     * method resets it to -1 first, so only the latest request is replayed.
     */
    public int nextStep = -1;
    private String chosenVoice = "amei";
    /**
     * Kept so a synthesis parked for a token refresh can be rerun with the same text.
     */
    private String synthesizerText = "";


    private NlsVoiceHelper(Context mContext) {
        this.mContext = mContext;

        nlsClient = new NlsClient();
        audioPlayer = new AudioPlayer();
        // Starts the first token fetch at once; it runs in the background, so the constructor
        // returns before accessToken is set.
        generateAccessToken();
    }

    /**
     * The Context from the first call is the one kept; later calls return the existing instance
     * and ignore their argument.
     */
    public static NlsVoiceHelper getInstance(Context mContext) {
        if (voiceHelper == null) {
            voiceHelper = new NlsVoiceHelper(mContext);
        }

        return voiceHelper;
    }

    /**
     * The token is fetched on a new thread, so this returns before accessToken is set. Expiry is
     * stored as the current time plus getExpireTime(). After a successful fetch, the request pending
     * in nextStep reruns on that same thread, with the saved callback or text; after a failed one,
     * its callback hears of the failure.
     */
    public void generateAccessToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccessToken accessToken = new AccessToken(OSSConfig.accessKeyId, OSSConfig.accessKeySecret);
                try {
                    accessToken.apply();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The pending request is not rerun; its caller hears of the failure instead.
                    final String err = "当前网络不佳，请稍后再试！";
                    if (nextStep == RECOGNIZE && nlsRecognizeCallback != null) {
                        mHandler.obtainMessage(MESSAGE_FAILED, err).sendToTarget();
                    } else if (nextStep == SYNTHESIZER && nlsSynthesizerCallBack != null) {
                        final NlsSynthesizerCallBack listener = nlsSynthesizerCallBack;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.error(err);
                            }
                        });
                    }
                    nextStep = -1;
                    return;
                }
                NlsVoiceHelper.this.accessToken = accessToken.getToken();
                long expireTime = accessToken.getExpireTime();
                // Expiry is recorded as an absolute timestamp so the start methods can compare it
                // with System.currentTimeMillis() directly.
                NlsVoiceHelper.this.expiresTime = System.currentTimeMillis() + expireTime;

                if (nextStep == RECOGNIZE) {
                    startRecognize(nlsRecognizeCallback);
                } else if (nextStep == SYNTHESIZER) {
                    startSynthesizer(synthesizerText ,nlsSynthesizerCallBack);
                }

                Log.i(TAG, NlsVoiceHelper.this.accessToken + "   " + expireTime);
            }
        }).start();
    }

    public NlsClient getNlsClient() {
        return nlsClient;
    }

    /**
     * 开始语音识别
     *
     * @param callback 识别结果回调
     */
    public void startRecognize(NlsRecognizeCallback callback) {
        // A null callback only logs a stack trace; nothing is started and no earlier state
        // changes.
        if (callback != null) {
            this.nextStep = -1;
            this.nlsRecognizeCallback = callback;
            // A token is refetched only once an expiry has been recorded and passed. The callback
            // is already stored, so the token thread can rerun this method with it.
            if (expiresTime != -1 && System.currentTimeMillis() > expiresTime) {
                this.nextStep = RECOGNIZE;
                generateAccessToken();
                return;
            }
            // recognizerCallback is shared by every recognizer this instance creates, so its
            // events always update the same fields and handler.
            SpeechRecognizerCallback speechRecognizerCallback = recognizerCallback;
            speechRecognizer = nlsClient.createRecognizerRequest(speechRecognizerCallback);
            speechRecognizer.setToken(accessToken);
            // 设置appKey
            String appKey = OSSConfig.appKeyId;
            speechRecognizer.setAppkey(appKey);
            // 设置是否开启逆文本规整
            speechRecognizer.enableInverseTextNormalization(true);
            // 设置是否添加标点
            speechRecognizer.enablePunctuationPrediction(false);
            // 设置是否返回中间识别结果
            speechRecognizer.enableIntermediateResult(true);

            // 设置是否侦测说话人语音的起止点
            speechRecognizer.enableVoiceDetection(true);
            // 设置检测前静音最大时长, 单位毫秒, 有效值有通常设置为3000(3秒)
            speechRecognizer.setMaxStartSilence(3000);
            //设置检测后静音最大时长, 单位毫秒, 建议设置为600(0.6秒)
            speechRecognizer.setMaxEndSilence(600);

            // 此方法用于将初始化请求发往服务端. A failed start has reached onTaskFailed (which may
            // rerun this after a new token), so no recording is started for it.
            if (speechRecognizer.start() < 0) {
                return;
            }

            // The task reads speechRecognizer through the helper on each frame, so it follows
            // whatever recognizer the helper currently holds.
            recordTask = new RecordTask(voiceHelper);
            recordTask.execute();
        } else {
            try {
                throw new Exception("NlsRecognizeCallback must not be null!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Needs a startRecognize that reached recording, since both speechRecognizer and recordTask
     * are used without a null check.
     */
    public void stopRecognizer() {
        speechRecognizer.stop();
        recordTask.stop();
    }

    /**
     * Static with a WeakReference so the background task does not hold the helper strongly; a
     * missing helper means no audio is sent and no failure is posted.
     */
    static class RecordTask extends AsyncTask<Void, Integer, Void> {

        static final int SAMPLE_RATE = 16000;
        /**
         * Counted in bytes, not samples: 640 bytes of 16-bit mono audio is 320 samples, which at
         * 16000 Hz is 20 ms per frame.
         */
        static final int SAMPLES_PER_FRAME = 640;

        /**
         * Volatile because stop() is called from other threads (the handler, the SDK callbacks)
         * while doInBackground loops on this flag.
         */
        private volatile boolean sending = true;

        WeakReference<NlsVoiceHelper> activityWeakReference;

        public RecordTask(NlsVoiceHelper activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        public void stop() {
            sending = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            NlsVoiceHelper activity = activityWeakReference.get();

            int audioSource = MediaRecorder.AudioSource.DEFAULT;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

            Log.d(TAG, "Init audio recorder");
            // Doubles the platform minimum so the recorder has headroom when a send call is slow
            // and reads fall behind.
            int bufferSize = 2 * AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, audioFormat);
            AudioRecord audioRecorder= new AudioRecord(audioSource, SAMPLE_RATE, channelConfig, audioFormat, bufferSize);

            // Reported through NlsRecognizeCallback, and the task ends.
            if (audioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                final String err = "Failed to initialize AudioRecord!";
                Log.e(TAG, err);
                audioRecorder.release();
                if (activity != null) {
                    activity.mHandler.obtainMessage(MESSAGE_FAILED, err).sendToTarget();
                }
                return null;
            }

            audioRecorder.startRecording();
            ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME);
            while (sending) {
                ((Buffer) buffer).clear();
                // Blocks until up to one frame is read; a negative result is an AudioRecord error
                // code and is not sent.
                int read = audioRecorder.read(buffer, SAMPLES_PER_FRAME);
                byte[] bytes = new byte[SAMPLES_PER_FRAME];
                buffer.get(bytes, 0, SAMPLES_PER_FRAME);
                // Read fresh each time because stop() sets speechRecognizer to null; once it is
                // null the loop keeps reading but stops sending.
                SpeechRecognizer recognizer = activity != null ? activity.speechRecognizer : null;
                // sending is checked again after the blocking read, so audio captured after stop()
                // was called is dropped.
                if (read > 0 && sending && recognizer != null) {
                    int ret = recognizer.sendAudio(bytes, bytes.length);
                    // A negative return from sendAudio ends the session: the recognizer is stopped
                    // and the loop left without waiting for stop().
                    if (ret < 0) {
                        final String err = "Failed to send audio!";
                        Log.i(TAG, err);
                        recognizer.stop();
                        break;
                    } else {
                        Log.d(TAG, "Send audio data length: " + bytes.length);
                    }
                }
                ((Buffer) buffer).position(Math.max(read, 0));
                ((Buffer) buffer).flip();
            }

            // Runs after every loop exit, including the send failure, so the current recognizer is
            // stopped and the recorder always released.
            SpeechRecognizer recognizer = activity != null ? activity.speechRecognizer : null;
            if (recognizer != null) {
                recognizer.stop();
            }
            audioRecorder.stop();
            audioRecorder.release();

            return null;
        }
    }

    /**
     * Ends recognition, synthesis and playback but keeps NlsClient, so another start call can
     * follow.
     */
    public void stop() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
        // Drops queued result and failure messages, so no callback fires for a session that has
        // been stopped.
        mHandler.removeCallbacksAndMessages(null);
        speechRecognizer = null;

        if (synthesizerCallback != null) {
            synthesizerCallback.stop();
        }

        if (audioPlayer != null) {
            audioPlayer.stop();
        }

        if (recordTask != null) {
            recordTask.stop();
            recordTask = null;
        }

    }

    /**
     * Like stop(), but also stops and releases the player and releases NlsClient. The static
     * instance still points to this helper afterwards.
     */
    public void release() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
            speechRecognizer = null;
        }
        mHandler.removeCallbacksAndMessages(null);

        if (recordTask != null) {
            recordTask.stop();
            recordTask = null;
        }

        if (audioPlayer != null) {
            audioPlayer.stopPlay();
            audioPlayer.release();
        }

        nlsClient.release();
    }

    /**
     * 语音识别回调
     */
    private SpeechRecognizerCallback recognizerCallback = new SpeechRecognizerCallback() {
        @Override
        public void onRecognizedStarted(String msg, int code) {
            Log.d(TAG, "OnRecognizedStarted " + msg + ": " + code);
        }

        @Override
        public void onTaskFailed(String message, int code) {
            Log.i(TAG, "OnTaskFailed" + message + ":" + code);
            // Mapped before the checks below, which compare the mapped text. For example, a header
            // status of "403" becomes "令牌过期或无效的参数" and triggers a refetch.
            String content = handleContent(message);
            Message msg = mHandler.obtainMessage(MESSAGE_FAILED, content);
            msg.sendToTarget();
            if (recordTask != null) {
                recordTask.stop();
            }
            // Only these two auth texts, from codes 40000001 and 403, trigger a token refresh; the
            // refresh reruns startRecognize with the stored callback after the failure has already
            // been reported.
            if ("身份认证失败".equals(content) || "令牌过期或无效的参数".equals(content)) {
                nextStep = NlsVoiceHelper.RECOGNIZE;
                generateAccessToken();
            }
        }

        @Override
        public void onRecognizedCompleted(String message, int code) {
            Log.d(TAG, "onRecognizedCompleted: " + message + ": " + code);
            // Stopped here and again when RecordTask's loop exits; the task stops only after its
            // current frame.
            if (speechRecognizer != null) {
                speechRecognizer.stop();
            }
            Message msg = mHandler.obtainMessage(MESSAGE_COMPLETE, handleContent(message));
            msg.sendToTarget();
            if (recordTask != null) {
                recordTask.stop();
            }
        }

        @Override
        public void onRecognizedResultChanged(String message, int code) {
            // Sent for every intermediate result, since enableIntermediateResult(true) is set in
            // startRecognize.
            Message msg = mHandler.obtainMessage(MESSAGE_CHANGED, handleContent(message));
            msg.sendToTarget();
        }

        @Override
        public void onChannelClosed(String msg, int code) {
            Log.d(TAG, "OnChannelClosed " + msg + ": " + code);
        }
    };

    /**
     * 语音合成
     *
     * @param inputText 要合成的文字
     * @param listener  接口回调
     */
    public void startSynthesizer(String inputText, NlsSynthesizerCallBack listener) {
        // Listener and text are stored before the expiry check, so a refetch can replay this call
        // with them.
        this.nextStep = -1;
        this.nlsSynthesizerCallBack = listener;
        this.synthesizerText = inputText;

        if (expiresTime != -1 && System.currentTimeMillis() > expiresTime) {
            this.nextStep = SYNTHESIZER;
            generateAccessToken();
            return;
        }

        // 每次合成前重新初始化player
        if (audioPlayer != null) {
            // Runs for every synthesis, so each request starts with a freshly started player.
            audioPlayer.startPlay();
        }
        try {
            // Gives the calling thread a Looper if it lacks one, since the Toast below needs one
            // when this runs on the token thread. Looper.prepare throws on a thread that already
            // has one, and that exception is ignored.
            Looper.prepare();
        } catch (Exception e) {
        }
        // The callback must exist before the request, which is created from it. The synthesizer is
        // handed back to it afterwards so it can reach the request it belongs to.
        synthesizerCallback = new SynthesizerCallback();
        synthesizerCallback.setAudioHelper(voiceHelper);
        speechSynthesizer = nlsClient.createSynthesizerRequest(synthesizerCallback);
        synthesizerCallback.setSynthesizer(speechSynthesizer);
        audioPlayer.setCallBack(listener);
        synthesizerCallback.setAudioPlayer(audioPlayer);
        synthesizerCallback.setSynthesizerCallback(listener);
        speechSynthesizer.setToken(accessToken);
        // 设置appKey
        String appKey = OSSConfig.appKeyId;
        speechSynthesizer.setAppkey(appKey);
        // 设置要合成的音色
        Log.i(TAG, "Set chosen voice " + chosenVoice);
        speechSynthesizer.setVoice(chosenVoice);
        // 设置合成音频语速
        int speechRate = 20;
        Log.i(TAG, "User set speechRate " + speechRate);
        speechSynthesizer.setSpeechRate(speechRate);
        // 设置用于语音合成的文本
        speechSynthesizer.setText(inputText);
        // 设置合成音频采样率
        speechSynthesizer.setSampleRate("16000");
        // 设置音频编码格式
        speechSynthesizer.setFormat("pcm");

        // 此方法将以上参数设置序列化为json发送给服务端，并等待服务端确认
        if (speechSynthesizer.start() < 0) {
            // On a failed start the listener receives no call here; the user sees only the Toast.
            Toast.makeText(mContext, "启动语音合成失败！", Toast.LENGTH_LONG).show();
            // 关闭连接
            speechSynthesizer.stop();
        } else {
            Log.d(TAG, "speechSynthesizer start done");
        }
    }


    /**
     * Returns payload.result from a server JSON message, e.g. {"payload":{"result":"hi"}} gives
     * "hi". A message with only a header gives the text for its status code. Empty content, or
     * content with neither key, gives an empty string.
     */
    public String handleContent(String content) {
        String json = "";
        // Empty content skips parsing and returns the empty string; text that is not valid JSON
        // gives the network-failure text instead.
        if (!content.equals("")) {
            try {
                JSONObject obj = JSONObject.parseObject(content);
                // payload is checked first, so a message with both keys returns its result and the
                // header status is ignored.
                if (obj.containsKey("payload")) {
                    json = obj.getJSONObject("payload").getString("result");
                } else if (obj.containsKey("header")) {
                    String code = obj.getJSONObject("header").getString("status");
                    json = mappingCodeResult(code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                json = "当前网络不佳，请稍后再试！";
            }
        }
        return json;
    }

    /**
     * Turns a server status code string into user-facing text, for example "40000004" gives
     * "空闲超时". onTaskFailed matches two of these texts, so changing them changes when a token is
     * refetched.
     */
    private String mappingCodeResult(String code) {
        String message = "";
        switch (code) {
            case "40000001":
                message = "身份认证失败";
                break;
            case "40000002":
                message = "无效的消息";
                break;
            case "403":
                message = "令牌过期或无效的参数";
                break;
            case "40000004":
                message = "空闲超时";
                break;
            case "40000005":
                message = "请求数量过多";
                break;
            case "41010101":
                message = "不支持的采样率";
                break;
            case "40000000":
                message = "默认的客户端错误码";
                break;
            case "50000000":
                message = "默认的服务端错误";
                break;
            case "50000001":
                message = "内部调用错误";
                break;
            case "40010001":
                message = "不支持的接口";
                break;
            case "40010002":
                message = "不支持的指令";
                break;
            case "40010003":
                message = "无效的指令";
                break;
            case "40010004":
                message = "客户端提前断开连接";
                break;
            case "40010005":
                message = "任务状态错误";
                break;
            case "40020105":
                message = "应用不存在";
                break;
            case "40020106":
                message = "appkey和token不匹配";
                break;
            case "40020503":
                message = "子账户鉴权失败";
                break;
            // Any code not listed, including the empty string, gives the same text a JSON parse
            // failure does.
            default:
                message = "当前网络不佳，请稍后再试！";
                break;
        }
        return message;
    }
}
