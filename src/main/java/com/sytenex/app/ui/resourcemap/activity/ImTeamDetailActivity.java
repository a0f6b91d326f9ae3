/*
 * Runs a multi-party audio call in one room: it builds a member grid, joins the room through the
 * AV chat SDK and keeps a running call clock. onCreate reads the room id and name from the intent
 * and shows the local account as the first connected member. It then checks permissions and starts
 * RTC, which registers observers and joins the room; a 404 join result creates the room, joins it
 * and reports the call id to the backend. Observer callbacks edit the shared data list that the
 * grid adapter displays. Leaving the screen binds FloatWindowService and moves the task back,
 * onRestart unbinds it, and onDestroy unregisters everything and leaves the room once, guarded by
 * destroyRTC.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.utils.ScreenUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.adapter.imchat.ImTeamChatAdapter;
import com.sytenex.app.ui.resourcemap.api.AddImRoomCallApi;
import com.sytenex.app.ui.resourcemap.listener.AddImRoomCallListener;
import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallReq;
import com.sytenex.app.ui.resourcemap.model.imbean.AddImRoomCallResp;
import com.sytenex.app.ui.resourcemap.model.imbean.UpdateImTeamListEvent;
import com.sytenex.app.ui.resourcemap.utils.FloatWindowService;
import com.google.gson.Gson;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.TeamAVChatProfile;
import com.netease.nim.avchatkit.common.activity.UI;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.netease.nim.avchatkit.common.permission.MPermission;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.avchatkit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.avchatkit.common.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.avchatkit.config.AVChatConfigs;
import com.netease.nim.avchatkit.config.AVPrivatizationConfig;
import com.netease.nim.avchatkit.controll.AVChatSoundPlayer;
import com.netease.nim.avchatkit.controll.ImChatExt;
import com.netease.nim.avchatkit.teamavchat.TeamAVChatNotification;
import com.netease.nim.avchatkit.teamavchat.TeamAVChatVoiceMuteDialog;
import com.netease.nim.avchatkit.teamavchat.module.SimpleAVChatStateObserver;
import com.netease.nim.avchatkit.teamavchat.module.TeamAVChatItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 群音频通话界面
 */
public class ImTeamDetailActivity extends UI implements View.OnClickListener {
    private static final String TAG = "TeamAVChat";

    // constant
    private static final int AUTO_REJECT_CALL_TIMEOUT = 45 * 1000;
    private static final int CHECK_RECEIVED_CALL_TIMEOUT = 45 * 1000;
    private static final int MAX_SUPPORT_ROOM_USERS_COUNT = 9;
    /**
     * Intent extra keys: startActivity writes these and onIntent reads them. showFloatWindow
     * passes the same two literal strings to the floating service.
     */
    public static final String KEY_ROOM_ID = "roomid";
    public static final String KEY_ROOM_NAME = "roomName";
    private static final String KEY_RECEIVED_CALL = "call";
    private static final String KEY_ACCOUNTS = "accounts";

    // rtc
    private long chatId; // 音视频会话，标识匹配

    /**
     * Set by hangup once the room is left and RTC is disabled. After that, later hangup calls
     * return at once, and activeCallingNotifier hides the notification whatever it is asked.
     */
    private boolean destroyRTC;

    // view
    private RecyclerView recyclerView;
    private TextView hangup;
    private TextView timerText;
    private TextView voiceMuteButton;
    private LinearLayout ll_volume;
    private TextView tv_voice_open;
    private TextView tv_voice;
    private RelativeLayout backButton;

    private ImTeamChatAdapter imTeamChatAdapter;

    // data
    private TeamAVChatNotification notifier;

    /**
     * Members shown in the grid, with the local account at index 0. The adapter holds this same
     * list, so every change here must be followed by notifyDataSetChanged.
     */
    private List<TeamAVChatItem> data;

    /**
     * Runs on the main looper, so its delayed tasks touch views on the UI thread; onDestroy drops
     * every pending message and task.
     */
    private Handler mainHandler;


    private Runnable autoRejectTask;
    /**
     * Elapsed call seconds, incremented on the Timer's background thread. startTimer does not
     * reset it.
     */
    private int seconds;

    // state
    private Observer<AVChatControlEvent> notificationObserver;

    private AVChatCameraCapturer mVideoCapturer;

    // surface state

    boolean videoMute = false;
    boolean microphoneMute = false;
    boolean speakerMode = false;

    /**
     * Static, so every instance shares it. onDestroy sets it back to true, so the next launch must
     * again go through startActivity.
     */
    private static boolean needFinish = true; // 未经startActivity启动时finish自己

    /**
     * 启动方法
     */
    public static void startActivity(Context context, String roomId, String roomName) {
        // Cleared before the intent is sent so that the onCreate of the new instance does not
        // finish itself.
        needFinish = false;

        Intent intent = new Intent();
        // NEW_TASK lets callers start this from a non-activity context; SINGLE_TOP reuses an
        // instance already on top instead of stacking a second call screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, ImTeamDetailActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_ROOM_NAME, roomName);
        context.startActivity(intent);
    }

    /**
     * Set when the bound service connects. timerTask writes the elapsed time into its tv_time
     * while it is non-null.
     */
    FloatWindowService floatWindowService;
    public ServiceConnection mVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only succeeds because the service is bound in-process and returns its own
            // binder type.
            FloatWindowService.MyBinder binder = (FloatWindowService.MyBinder) service;
            floatWindowService = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * True while this activity is bound to FloatWindowService. It stops hideCurrent and
     * onActivityResult paths from binding twice, and onRestart clears it after unbinding.
     */
    boolean isShowFloat;
    private String roomId;
    private String roomName;
    /**
     * Set to true only after this side created the room following a 404 join result.
     */
    boolean isCreatedByMe;

    ////////////////////////// life cycle ///////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window flag above is added first; the return then skips all setup, including RTC and
        // receivers, for a launch that did not go through startActivity.
        if (needFinish) {
            finish();
            return;
        }
        Log.i("abc", "" + ScreenUtil.px2dp(this, 1080));
        LogUtil.i(TAG, "ImTeamDetailActivity onCreate, savedInstanceState=" + savedInstanceState);
        dismissKeyguard();
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_imteam_detail);

        // Order matters: the handler comes first, then roomId (needed by the notifier and the self
        // item), then the views. showSurfaceLayout ends with the permission check, which may start
        // RTC at once when permissions are already granted.
        onInit();
        onIntent();
        initNotification();
        setChatting(true);
        showSurfaceLayout();
        // Removed again in onDestroy with false. Until then, a passive logout ends the call.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);

        // Any broadcast with this action finishes the screen, and onDestroy then leaves the room.
        MyReceiver myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ImTeamDetailActivity.finish");
        registerReceiver(myReceiver, intentFilter);

    }


    public class MyReceiver extends BroadcastReceiver {///////////////////接收结束页面的广播

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("receiver", "onReceive finish");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Hides the ongoing-call notification while the call screen itself is visible.
        activeCallingNotifier(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground while the call goes on shows the calling notification and moves
        // the call into the floating window. onResume hides the notification again.
        if (isFinishing())
            return;
        activeCallingNotifier(true);
        hideCurrent();
    }

    @Override
    protected void onDestroy() {
        // Order: stop the clock ticks, unregister both SDK observers and drop pending handler work
        // such as the delayed hangup. hangup then sets destroyRTC, so the following
        // activeCallingNotifier call hides the notification. Finally the global chatting flag is
        // cleared and an event is posted so team list screens refresh.
        super.onDestroy();
        LogUtil.i(TAG, "ImTeamDetailActivity onDestroy");
        needFinish = true;

        if (timer != null) {
            timer.cancel();
        }

        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }

        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        hangup();
        activeCallingNotifier(false);
        setChatting(false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        EventBus.getDefault().post(new UpdateImTeamListEvent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "ImTeamDetailActivity onSaveInstanceState");
    }

    /**
     * Lets an incoming call screen appear above the lock screen, wake the display and keep it on.
     */
    private void dismissKeyguard() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // 处理在线状态变化通知
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            //只处理网络断开,被踢等被动离线情况,主动登录,登出不做处理
            if (code.wontAutoLogin()) {
                // Reached for offline states from which the SDK will not log back in by itself,
                // such as being kicked. The call sound stops, the room is left and the screen
                // closes.
                AVChatSoundPlayer.instance().stop();
                hangup();
                finish();
            }
        }
    };

    //////////////////////////// life cycle end /////////////////////////////

    /**
     * 初始化activity
     */
    private void onInit() {
        // handleMessage runs on the UI thread; message 1001 hides the speaking-names bar.
        mainHandler = new Handler(
                getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1001:
                        ll_volume.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };
    }


    /**
     * Runs on the Timer thread. It increments seconds and formats mm:ss, for example 75 gives
     * "01:15" and 6000 gives "100:00". The view updates are posted to the UI thread because views
     * may only be touched there.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            seconds++;
            String time = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timerText.setText(time);
                    if (floatWindowService != null) {
                        floatWindowService.tv_time.setText(time);
                    }
                }
            });
        }
    };
    /**
     * Intent解析
     */
    private void onIntent() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra(KEY_ROOM_ID);
        roomName = intent.getStringExtra(KEY_ROOM_NAME);

        LogUtil.i(TAG, "onIntent, roomId=" + roomId + ", teamId=" + roomId + ", teamName = " + roomName);
    }

    // 初始化信息显示
    private void initNotification() {
        // Needs roomId and roomName, so onIntent must have run first.
        notifier = new TeamAVChatNotification(this);
        notifier.init(roomId, roomName);
    }

    private void setChatting(boolean flag) {
        // Process-wide flag marking a team call in progress; onDestroy sets it false.
        TeamAVChatProfile.sharedInstance().setTeamAVChatting(flag);
    }

    private void showSurfaceLayout() {

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        hangup = (TextView) findViewById(R.id.hangup);
        voiceMuteButton = (TextView) findViewById(R.id.tv_voice_none);
        tv_voice_open = (TextView) findViewById(R.id.tv_voice_open);
        tv_voice = (TextView) findViewById(R.id.tv_voice);
        ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
        backButton.setOnClickListener(this);
        hangup.setOnClickListener(this);
        voiceMuteButton.setOnClickListener(this);
        tv_voice_open.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // 自己作为第一个已连接成员
        data = new ArrayList<>();
        // Type 1 with state 1 marks a connected member. In the state checks further down, 0 means
        // not yet connected and 2 means hung up or not answered.
        TeamAVChatItem item = new TeamAVChatItem(1, roomId, AVChatKit.getAccount());
        item.state = 1;
        data.add(0, item);
        imTeamChatAdapter = new ImTeamChatAdapter(this, data);
        recyclerView.setAdapter(imTeamChatAdapter);
        // Four members per row; for example, 9 members fill rows of 4, 4 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        recyclerView.addItemDecoration(new SpacingDecoration(com.netease.nim.avchatkit.common.util.ScreenUtil.dip2px(1),
                com.netease.nim.avchatkit.common.util.ScreenUtil.dip2px(1), true));
        timerText = (TextView) findViewById(R.id.timer_text);
        // Runs last so the grid and adapter exist before any RTC callback edits data.
        checkPermission();
    }

    ////////////////////////////// rtc ///////////////////////////
    private AVChatStateObserver stateObserver;

    /**
     * Reached both when permissions are granted and when they are refused, so RTC starts in either
     * case.
     */
    private void onPermissionChecked() {
        startRtc();
    }

    private void startRtc() {
        AVChatManager.getInstance().enableRtc(AVPrivatizationConfig.getServerAddresses(ImTeamDetailActivity.this));
        LogUtil.i(TAG, "start rtc done");

        // Removes an observer left from an earlier start so that callbacks are not delivered
        // twice.
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }

        stateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
                // 200 is the join success code and starts the clock. Any other code goes to
                // onJoinRoomFailed, where 404 triggers room creation.
                if (code == 200) {
                    onJoinRoomSuccess();
                } else {
                    onJoinRoomFailed(code, null);
                }
            }

            @Override
            public void onUserJoined(String s) {
                onAVChatUserJoined(s);
            }

            @Override
            public void onUserLeave(String s, int i) {
                onAVChatUserLeave(s);
            }

            // Delivered only because KEY_AUDIO_REPORT_SPEAKER is switched on below. It maps
            // accounts to their volume.
            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
                onAudioVolume(speakers);
            }

        };

        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        LogUtil.i(TAG, "observe rtc state done");

        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }
        // Kept in a field so that onDestroy and a later startRtc can unregister it.
        notificationObserver = new Observer<AVChatControlEvent>() {
            @Override
            public void onEvent(AVChatControlEvent event) {
                event.getAccount();
            }
        };
        AVChatManager.getInstance().observeControlNotification(notificationObserver, true);

        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        //上报音量
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);

        boolean serverRecord = false;
        // Enable server record audio if configured.
        AVChatConfigs configs = new AVChatConfigs(this);
        // Server-side audio recording follows the locally stored AV chat configuration and is off
        // by default.
        serverRecord = configs.isServerRecordAudio();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, serverRecord);

        // 加入房间
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            // Success only records chatId; the clock starts from onJoinedChannel in the state
            // observer. Failures and exceptions share onJoinRoomFailed, with -1 standing for an
            // exception.
            @Override
            public void onSuccess(AVChatData avChatData) {
                chatId = avChatData.getChatId();
                LogUtil.i(TAG, "join room success, roomId=" + roomId + ", chatId=" + chatId);
            }

            @Override
            public void onFailed(int code) {
                onJoinRoomFailed(code, null);
                LogUtil.i(TAG, "join room failed, code=" + code + ", roomId=" + roomId);
            }

            @Override
            public void onException(Throwable e) {
                onJoinRoomFailed(-1, e);
                LogUtil.i(TAG, "join room failed, e=" + e.getMessage() + ", roomId=" + roomId);
            }
        });

        LogUtil.i(TAG, "start join room, roomId=" + roomId);
    }

    // 成功加入房间
    private void onJoinRoomSuccess() {
        // Cancels an earlier Timer so that a repeated join does not run two tick sources.
        if (timer != null) {
            timer.cancel();
        }
        startTimer();

        LogUtil.i(TAG, "team avchat running..., roomId=" + roomId);
    }

    // rtc那端加入房间失败
    private void onJoinRoomFailed(int code, Throwable e) {
        // 404 means the room does not exist yet. The room is created with JSON extras holding the
        // base URL and tenant id from preferences (empty when unset), then joined.
        if (code == 404) {
            // 房间不存在时创建房间
            ImChatExt ext = new ImChatExt();
            ext.setBaseUrl(SPUtils.getString(this, "platUrl", ""));
            ext.setTenantId(SPUtils.getString(this, "tenantid", ""));
            Gson gson = new Gson();
            AVChatManager.getInstance().createRoom(roomId, gson.toJson(ext), new AVChatCallback<AVChatChannelInfo>() {
                @Override
                public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                    // Creation succeeded, so this side joins the room it just made.
                    isCreatedByMe = true;
                    AVChatManager.getInstance().joinRoom2(roomId, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
                        @Override
                        public void onSuccess(AVChatData avChatData) {
                            chatId = avChatData.getChatId();

                            // On joining, the room id and chat id are reported to the backend.
                            // chatId + "" turns the long into text, so 123 becomes "123".
                            AddImRoomCallReq req = new AddImRoomCallReq();
                            req.setImRoomId(roomId);
                            req.setCallId(chatId + "");
                            AddImRoomCallApi api = new AddImRoomCallApi(new AddImRoomCallListener() {
                                @Override
                                public void addImRoomCallCompleted(AddImRoomCallResp resp) {
                                    if (resp != null) {
                                        resp.getCode();
                                    }
                                }

                                @Override
                                public void addImRoomCallFailed() {

                                }
                            });
                            api.addImRoomCall(req, SPUtils.getString(ImTeamDetailActivity.this, "platUrl", ""));
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.i(TAG, "join room failed, code=" + code + ", roomId=" + roomId);
                        }

                        @Override
                        public void onException(Throwable e) {
                            // Passes -1, which is not 404, so the toast branch runs and no second
                            // room creation starts.
                            onJoinRoomFailed(-1, e);
                            LogUtil.i(TAG, "join room failed, e=" + e.getMessage() + ", roomId=" + roomId);
                        }
                    });
                    LogUtil.i(TAG, "create Team onSuccess");

                }

                @Override
                public void onFailed(int i) {
                    LogUtil.i(TAG, "create Team onFailed " + i);
                }

                @Override
                public void onException(Throwable e) {

                }
            });
        } else
            showToast("加入房间失败");
    }

    // 用户加入房间
    public void onAVChatUserJoined(String account) {
        TeamAVChatItem item = new TeamAVChatItem(1, roomId, account);
        // Stays true only while no existing item has this account; a match clears it, so a
        // repeated join adds nothing. The adapter is refreshed in both cases.
        boolean isContains = true;
        for (TeamAVChatItem item1 : data) {
            if (item1.account.equals(account)) {
                isContains = false;
                break;
            }
        }
        if (isContains) {
            data.add(item);
        }
        imTeamChatAdapter.notifyDataSetChanged();

        LogUtil.i(TAG, "on user joined, account=" + account);
    }

    // 用户离开房间
    public void onAVChatUserLeave(String account) {
        for (int i = 0; i < data.size(); i++) {
            // Removes only the first item with this account; a null account removes nothing.
            if (account != null && account.equals(data.get(i).account)) {
                data.remove(i);
                imTeamChatAdapter.notifyDataSetChanged();
                break;
            }
        }
        LogUtil.i(TAG, "on user leave, account=" + account);
    }

    /**
     * Names of recent speakers shown in the bar, capped at three entries by the add check below.
     */
    private List<String> showNameList= new ArrayList<>();
    private void onAudioVolume(Map<String, Integer> speakers) {
        // Volume reports are ignored while the local member is alone in the list.
        if (data.size() > 1) {
            for (TeamAVChatItem item : data) {
                if (speakers.containsKey(item.account)) {
                    item.volume = speakers.get(item.account);
                    // A volume above 200 counts as speech and stamps the current time. For
                    // example, a reading of 350 at time T keeps that member's name eligible until
                    // T + 1000 ms.
                    if (item.volume > 200) {
                        item.speakTimeMills = System.currentTimeMillis();
                    }
                }
            }
            // Refills data from a copy in the same order, then redraws every cell with the new
            // volumes.
            tmpData.clear();
            tmpData.addAll(data);
            data.clear();
            data.addAll(tmpData);
            imTeamChatAdapter.notifyDataSetChanged();
            for (TeamAVChatItem item : data) {
                UserInfo userInfo = AVChatKit.getUserInfoProvider().getUserInfo(item.account);
                tv_voice.setText(showName);
                // Members silent for more than 1000 ms lose their name and hide the bar. Recent
                // speakers add their name if fewer than three are listed, rebuild showName and
                // show the bar. Since the loop covers every member, the last member in data
                // decides the final visibility.
                if (System.currentTimeMillis() - item.speakTimeMills > 1000) {
                    if (showNameList.contains(userInfo.getName()))
                        showNameList.remove(userInfo.getName());
                    ll_volume.setVisibility(View.INVISIBLE);
                } else {
                    if (!showNameList.contains(userInfo.getName()) && showNameList.size() < 3)
                        showNameList.add(userInfo.getName());
                    showName = "";
                    for (String name : showNameList) {
                        showName = showName + name + " ";
                    }
                    tv_voice.setText(showName);
                    ll_volume.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Listed names each followed by one space, for example "A B ".
     */
    String showName = "";
    /**
     * Scratch list used only to copy data during a volume update.
     */
    private List<TeamAVChatItem> tmpData = new ArrayList<>();
    private void hangup() {
        // Keeps the room leave and RTC shutdown to a single run, even though onClick, the status
        // observer, checkAllHangUp and onDestroy can all reach this method.
        if (destroyRTC) {
            return;
        }

        try {
            // leaveRoom2 reports its result asynchronously, and RTC is disabled right after it
            // without waiting for that result.
            AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.i(TAG, "离开房间成功");
                }

                @Override
                public void onFailed(int i) {
                    Log.i(TAG, "离开房间失败" + i);

                }

                @Override
                public void onException(Throwable throwable) {
                    Log.i(TAG, "离开房间失败" + throwable);
                }
            });
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when the calls above threw, so no further leave attempt is made.
        destroyRTC = true;
        LogUtil.i(TAG, "destroy rtc & leave room, roomId=" + roomId);
    }

    //////////// 计时 ///////////
    private Timer timer;

    private void startTimer() {
        timer = new Timer();
        // The first tick fires immediately, then one every 1000 ms. A TimerTask is scheduled only
        // once, so each new Timer gets a task of its own that runs the tick.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerTask.run();
            }
        }, 0, 1000);
        // The label shows "00:00", but seconds keeps its old value, so the first tick continues
        // from the earlier count.
        timerText.setText("00:00");
    }

    /**
     * 如果超过CHECK_RECEIVED_CALL_TIMEOUT没有人接，就主动挂断
     */
    private void startTimerForCheckReceivedCall() {
        // After 45 s, peers of type 1 still in state 0 become state 2, and then the all-hung-up
        // check runs.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 标记未连接的对端为未接听
                for (TeamAVChatItem item : data) {
                    if ((item.type == 1) && item.state == 0) {
                        item.state = 2;
                    }
                }
                checkAllHangUp();
            }
        }, CHECK_RECEIVED_CALL_TIMEOUT);
    }

    /**
     * 全部挂断检查，如果全部是挂断状态就断开rtc
     */
    private void checkAllHangUp() {
        boolean haveOther = false;
        for (TeamAVChatItem item : data) {
            // Skips the local account and items without an account; only other members decide
            // whether the call continues.
            if (!(item.account != null && !item.account.equals(AVChatKit.getAccount()))) {
                continue;
            }

            if (item.state != 2) {
                haveOther = true;
                break;
            }
        }
        // For example, with [me, A state 2, B state 2] nobody is left, so after 200 ms the room is
        // left and the screen closes. If B were in state 1, the call would go on.
        if (!haveOther) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hangup();
                    finish();
                }
            }, 200);
        }
    }

    // 是否显示通话中通知
    private void activeCallingNotifier(boolean active) {
        if (notifier != null) {
            // Once RTC has been torn down, the notification is hidden no matter what active asks
            // for.
            if (destroyRTC) {
                notifier.activeCallingNotification(false);
            } else {
                notifier.activeCallingNotification(active);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the call; it moves the call into the floating
        // window instead.
        hideCurrent();
    }

    private void updateAudioMuteButtonState() {
        // 有其他已连接成员时才可用
        boolean audioMute = true;
        // Enables the mute-others button only when another member besides the local account is
        // connected.
        for (TeamAVChatItem item : data) {
            if (item.state == 1 && !AVChatKit.getAccount().equals(item.account)) {
                audioMute = false;
                break;
            }
        }
        voiceMuteButton.setEnabled(!audioMute);
        voiceMuteButton.invalidate();
    }

    private void disableUserAudio() {
        // Each pair holds another connected member's account and whether the SDK currently mutes
        // their audio. The dialog's returned pairs are applied directly with muteRemoteAudio, and
        // a null list changes nothing.
        List<Pair<String, Boolean>> dataList = new ArrayList<>();
        for (TeamAVChatItem item : data) {
            if (item.state == 1 && !AVChatKit.getAccount().equals(item.account)) {
                dataList.add(new Pair<>(item.account, AVChatManager.getInstance().isRemoteAudioMuted(item.account)));
            }
        }
        TeamAVChatVoiceMuteDialog muteDialog = new TeamAVChatVoiceMuteDialog(this, roomId, dataList);
        muteDialog.setTeamVoiceMuteListener(new TeamAVChatVoiceMuteDialog.TeamVoiceMuteListener() {
            @Override
            public void onVoiceMuteChange(List<Pair<String, Boolean>> list) {
                if (list != null) {
                    for (Pair<String, Boolean> item : list) {
                        AVChatManager.getInstance().muteRemoteAudio(item.first, item.second);
                    }
                }
            }
        });
        muteDialog.show();
    }

//////////////////////////on click///////////////////////////////////

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            onBackPressed();
        } else if (v.getId() == R.id.hangup) {
            // Leaves the room before finishing, so onDestroy's own hangup call returns at once.
            hangup();
            finish();
        } else if (v.getId() == R.id.tv_voice_none) {  ///////////////麦克风
            // Toggles the local microphone and swaps the icon between its selected and normal
            // drawables.
            microphoneMute = !microphoneMute;
            AVChatManager.getInstance().muteLocalAudio(microphoneMute);
            if (microphoneMute) {
                voiceMuteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.avchatkit_jingyin_selected, null), null, null);
            } else {
                voiceMuteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.avchatkit_jingyin_btn, null), null, null);
            }
        } else if (v.getId() == R.id.tv_voice_open) { ///////////////////免提
            // Toggles loudspeaker output in the same way as the microphone button above.
            speakerMode = !speakerMode;
            AVChatManager.getInstance().setSpeaker(speakerMode);
            if (speakerMode) {
                tv_voice_open.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.avchatkit_mianti_selected, null), null, null);
            } else {
                tv_voice_open.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.avchatkit_mianti_btn, null), null, null);
            }
        }
    }

    /**
     * Returns the position of the first item with this account, or -1 if none has it. For example,
     * [me, A, B] with "B" gives 2.
     */
    private int getItemIndex(String account) {
        boolean contain = false;
        int index = 0;
        for (TeamAVChatItem item : data) {
            if (item.account.equals(account)) {
                contain = true;
                break;
            }
            index++;
        }
        return contain ? index : -1;
    }


    private void startLocalPreview() {
    }


    //音视频权限申请
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;

    private void checkPermission() {
        // The SDK returns the permissions still missing. If none are missing, RTC starts at once;
        // otherwise they are requested and the answer arrives through the annotated methods below.
        List<String> permissions = AVChatManager.getInstance().checkPermission(this);
        if (permissions.isEmpty()) { // 检查录音和摄像头的权限都得到了
            onBasicPermissionSuccess();
        } else { // 申请录音和摄像头权限
            String[] permissionsArray = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionsArray[i] = permissions.get(i);
            }

            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissionsArray)
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to MPermission, which calls the method annotated for this
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() { // 视频权限已被同意
        onPermissionChecked();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // Denial and never-ask-again both land here; after the warning toast, RTC is started
        // anyway.
        Toast.makeText(this, "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();

        onPermissionChecked();
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen unbinds the floating service, if it was bound, and clears the
        // float flag.
        if (isShowFloat)
            unbindService(mVideoServiceConnection);
        isShowFloat = false;
    }

    private void hideCurrent() {
        // From Android 6.0 on, drawing over other apps needs the overlay permission. Without it,
        // the settings page for this package opens with request code 0x000A and no floating window
        // is shown yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 0x000A);
            } else {
                if (!isShowFloat)
                    showFloatWindow();
            }
        } else {
            if (!isShowFloat)
                showFloatWindow();
        }

    }

    /**
     * 悬浮窗口处理
     */
    private void showFloatWindow() {
        // Sends the whole task to the background even if this activity is not its root. The
        // service is then bound with the room extras and created if needed. The clock starts here
        // if it never ran, so the floating window has a time to show.
        moveTaskToBack(true);
        Intent intent = new Intent(ImTeamDetailActivity.this, FloatWindowService.class);
        intent.putExtra("roomid", roomId);
        intent.putExtra("roomName", roomName);
        bindService(intent, mVideoServiceConnection, Context.BIND_AUTO_CREATE);
        if (timer == null)
            startTimer();
        isShowFloat = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the overlay settings request from hideCurrent. If the permission is now
        // granted, the floating window is shown; otherwise a toast is shown.
        if (requestCode == 0x000A) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "not granted", Toast.LENGTH_SHORT).show();
                } else {
                    showFloatWindow();
                }
            }
        }
    }
}
