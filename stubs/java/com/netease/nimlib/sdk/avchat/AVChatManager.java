// Stand-in for the NetEase IM SDK's audio/video call engine (not served by Maven Central): called members only.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatServerAddresses;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The call engine. The stand-in carries no audio or video: it keeps the rooms (created by name,
 * with the accounts in them), the remote mute states, and tells the observers when the own account
 * joins; a one-to-one call reaches nobody. When the last account leaves a room, it reports the call's
 * length to the server named in the room's extension (the app's platform), as the call server does.
 */
public class AVChatManager {

    private static final AVChatManager instance = new AVChatManager();

    public static AVChatManager getInstance() {
        return instance;
    }

    private final Map<String, String> rooms = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    /** room name -> the call going on in it. */
    private final Map<String, Call> calls = new HashMap<>();
    private final Set<String> mutedRemote = new HashSet<>();
    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private final AtomicLong chatIds = new AtomicLong(5000);
    private boolean rtcEnabled;
    private boolean speaker;

    public boolean enableRtc(AVChatServerAddresses addresses) {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        return true;
    }

    public <T> void setParameter(String key, T value) {
    }

    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (rooms.containsKey(roomName)) {
            callback.onFailed(ResponseCode.RES_EEXIST);
            return;
        }
        rooms.put(roomName, extraMessage);
        members.put(roomName, new HashSet<String>());
        callback.onSuccess(new AVChatChannelInfo(roomName, extraMessage));
    }

    public void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled) {
            callback.onFailed(ResponseCode.RES_FORBIDDEN);
            return;
        }
        if (!rooms.containsKey(roomName)) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
            return;
        }
        String me = LocalServer.get().account();
        members.get(roomName).add(me);
        if (!calls.containsKey(roomName)) {
            calls.put(roomName, new Call(chatIds.incrementAndGet(), type));
        }
        callback.onSuccess(new AVChatData(calls.get(roomName).chatId, me));
        for (AVChatStateObserver o : stateObservers) {
            o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0);
        }
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        Set<String> in = members.get(roomName);
        if (in == null || !in.remove(LocalServer.get().account())) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
            return;
        }
        if (in.isEmpty()) {
            report(rooms.remove(roomName), calls.remove(roomName));
            members.remove(roomName);
        }
        callback.onSuccess(null);
    }

    /** Calls one account. Nobody can be reached without a call server. */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        callback.onFailed(ResponseCode.RES_ETIMEOUT);
    }

    public boolean muteLocalAudio(boolean mute) {
        return true;
    }

    public boolean muteRemoteAudio(String account, boolean mute) {
        if (mute) {
            mutedRemote.add(account);
        } else {
            mutedRemote.remove(account);
        }
        return true;
    }

    public boolean isRemoteAudioMuted(String account) {
        return mutedRemote.contains(account);
    }

    public void setSpeaker(boolean speaker) {
        this.speaker = speaker;
    }

    /** The permissions a call needs that are not granted yet. */
    public List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String p : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            stateObservers.add(observer);
        } else {
            stateObservers.remove(observer);
        }
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        if (register) {
            controlObservers.add(observer);
        } else {
            controlObservers.remove(observer);
        }
    }

    /** A call in a room: the channel's id, its kind and when it began. */
    private static final class Call {
        final long chatId;
        final AVChatType type;
        final long start = System.currentTimeMillis();

        Call(long chatId, AVChatType type) {
            this.chatId = chatId;
            this.type = type;
        }
    }

    /**
     * Posts {callId, tenantId, type, duration (seconds)} of an ended call to the platform and
     * tenant the room was created with (the room's JSON extension: baseUrl, tenantId).
     */
    private static void report(String extension, Call call) {
        if (extension == null || call == null) {
            return;
        }
        final String url;
        final String body;
        try {
            JSONObject ext = new JSONObject(extension);
            String base = ext.optString("baseUrl");
            if (base.isEmpty()) {
                return;
            }
            url = base + (base.endsWith("/") ? "" : "/") + "resourcemap/api/v1/im/callEnd";
            body = new JSONObject()
                    .put("callId", String.valueOf(call.chatId))
                    .put("tenantId", ext.optString("tenantId"))
                    .put("type", call.type == AVChatType.VIDEO ? "video" : "audio")
                    .put("duration", (System.currentTimeMillis() - call.start + 999) / 1000)
                    .toString();
        } catch (JSONException e) {
            return;
        }
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                conn.getResponseCode();
            } catch (Exception ignored) {
                // the platform is not reachable: the call goes unreported
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }
}
