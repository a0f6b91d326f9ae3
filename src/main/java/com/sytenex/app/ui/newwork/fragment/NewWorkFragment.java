/*
 * Drives a home-screen fragment: it builds a tool grid from the account's app list or a disk
 * cache, fills report, topic, notification, mission and weather panels through presenters that
 * call back into the listener methods, and runs a voice assistant that listens, maps speech to a
 * feature and speaks a reply before navigating. onCreateView binds views and presenters and then
 * calls initData, which starts the requests; pull-to-refresh repeats most of them. onResume
 * creates the Handler, recognizer and TTS engine that the voice flow shares through fields, and
 * onPause releases them, so voice code only works between those two calls. Speech flows from
 * showVoiceHelperBox through handleMsg to autoText, whose spoken reply ends in doAfterVoice. An
 * UpdateToolsEvent reloads the grid from the cache.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.listener.PermissionListener;
import com.alnelix.bizbase.model.ToolsItem;
import com.alnelix.bizbase.utils.BizUtils;
import com.alnelix.bizbase.utils.MyDiskLruCache;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoReq;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionBaseInfoResp;
import com.eftimoff.androipathview.PathView;
import com.sytenex.app.DyApplication;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.Login.View.VoiceHelperDialog;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.mission3.activity.Mission3Activity;
import com.sytenex.app.ui.mission3.listener.GetMissionBaseInfoListener;
import com.sytenex.app.ui.mission3.presenter.GetMissionBaseInfoPresenter;
import com.sytenex.app.ui.missionnotification.listener.QueryNotificationListener;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationReq;
import com.sytenex.app.ui.missionnotification.model.QueryNotificationResp;
import com.sytenex.app.ui.missionnotification.presenter.QueryNotificationPresenter;
import com.sytenex.app.ui.newwork.activity.ToolsEditorActivity;
import com.sytenex.app.ui.newwork.adapter.HomeToolsAdapter;
import com.sytenex.app.ui.newwork.adapter.MarqueeViewAdapter;
import com.sytenex.app.ui.newwork.adapter.ReportItemAdapter;
import com.sytenex.app.ui.newwork.adapter.TopicItemAdapter;
import com.sytenex.app.ui.newwork.listener.GetReportParamApiListener;
import com.sytenex.app.ui.newwork.listener.QueryMyselfReportListener;
import com.sytenex.app.ui.newwork.listener.QueryMyselfTopicListener;
import com.sytenex.app.ui.newwork.model.GetReportParamResp;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;
import com.sytenex.app.ui.newwork.model.UpdateToolsEvent;
import com.sytenex.app.ui.newwork.presenter.GetReportParamPresenter;
import com.sytenex.app.ui.newwork.presenter.QueryMyselfTopicPresenter;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;
import com.sytenex.app.ui.newwork.utils.XMarqueeView;
import com.sytenex.app.ui.voicehelper.VoiceSearchActivity;
import com.sytenex.app.ui.work.Model.UploadLocationResp;
import com.sytenex.app.ui.work.Model.WeatherResp;
import com.sytenex.app.ui.work.Presenter.UploadLocationListener;
import com.sytenex.app.ui.work.Presenter.WeatherListener;
import com.sytenex.app.ui.work.Presenter.WeatherPresenter;
import com.sytenex.app.utils.CommonUtils;
import com.sytenex.app.utils.StatusBarUtils;
import com.alnelix.newhotspot.widget.MyGridView;
import com.sytenex.app.widget.MyListView;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ve.DraftListActivity;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import alnelix.com.voicelib.asr.MyRecognizer;
import alnelix.com.voicelib.asr.listener.MessageStatusRecogListener;
import alnelix.com.voicelib.tts.listener.UiMessageListener;
import alnelix.com.voicelib.tts.ttsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each presenter is built with this fragment as its listener and reports back through the matching
 * Completed or Failed method, which updates one panel. Most of these handlers touch views
 * directly, so they rely on the view built in onCreateView.
 */
public class NewWorkFragment extends BaseFragment implements GetReportParamApiListener, QueryMyselfTopicListener,
        QueryMyselfReportListener,
        QueryNotificationListener,
        GetMissionBaseInfoListener,
WeatherListener,
UploadLocationListener{
    /**
     * Pull distance of the refresh header, written by onHeaderMoving; combined with mScrollY so
     * the parallax translation reflects both pull and scroll.
     */
    private int mOffset = 0;
    /**
     * Page scroll clamped to the 150 dp fade range by the scroll listener; 0 means the page is at
     * the top.
     */
    private int mScrollY = 0;
    private NestedScrollView scrollView;
    private RefreshLayout refreshLayout;
    private LinearLayout linearLayout_scroll;
    /**
     * The four presenters are created in onCreateView before initData runs, so every init method
     * can use them without a null check.
     */
    private GetReportParamPresenter getReportParamPresenter;
    private QueryMyselfTopicPresenter queryMyselfTopicPresenter;
    private QueryNotificationPresenter queryNotificationPresenter;
    private GetMissionBaseInfoPresenter getMissionPresenter;
    /**
     * Recreated on every initWeather call; the location listener uses the latest instance to
     * request weather by city.
     */
    WeatherPresenter weatherPresenter;
    /**
     * At most one client is kept: initWeather stops the previous one before replacing it, and
     * onDestroy stops and clears it, which also turns the delayed retry in the location listener
     * into a no-op because it checks this field for null.
     */
    LocationClient locationClient;
    private MyGridView gridView;
    private HomeToolsAdapter homeToolsAdapter;
    /**
     * Items shown in the tool grid: up to seven module items when built from the app list, plus
     * the trailing "all" entry that opens the tool editor.
     */
    private ArrayList<ToolsItem> myAppList;
    /**
     * Scratch list filled while filtering the cached selection; it becomes myAppList once the
     * filter is done.
     */
    private ArrayList<ToolsItem> tmpMyAppList;
    private XMarqueeView viewFlipper;
    private TextView tv_mymission;
    private TextView tv_onmission;
    private TextView tv_domission;
    private TextView tv_xuanti_more;
    private TextView tv_baoti_more;
    private TextView tv_baoti_new;
    private TextView tv_xuanti_new;
    private MyListView lv_baoti;
    private MyListView lv_xuanti;
    private LinearLayout ll_baoti_nodata;
    private LinearLayout ll_xuanti_nodata;
    private LinearLayout ll_mission;
    private RelativeLayout rl_baoti;
    private RelativeLayout rl_xuanti;
    private RelativeLayout rl_tongzhi;
    private TextView tv_city;
    private TextView tv_temperature;
    private TextView tv_date;
    private TextView tv_week;
    private TextView tv_weather;
    /**
     * Sentinel item with id "all"; kept as the last grid entry and recognised by its id in the
     * grid click listener.
     */
    private ToolsItem allItems;
    private RelativeLayout rl_voice_helper;
    private ImageView iv_eyes;
    private ImageView iv_mouse;
    private PathView pathView;
    /**
     * Idle shake created when startAnimation's path drawing ends; once it is non-null,
     * showVoiceHelperBox cancels it and plays its own shake.
     */
    private RotateAnimation animation2;
    /**
     * Created on the first non-empty notification response and reused afterwards; later responses
     * only replace its data.
     */
    MarqueeViewAdapter marqueeViewAdapter;
    /**
     * Fallback city, overwritten by the first location fix that carries a city name.
     */
    private String city="北京";
    /**
     * Base service URL of the Report module from the app list; while empty the report panel is not
     * queried and the report links open with an empty parameter.
     */
    private String reportParam = "";
    /**
     * Base service URL of the Topic module, set alongside reportParam and gating the topic query
     * in the same way.
     */
    private String topicParam = "";
    /**
     * Text-to-speech engine; it exists only between onResume and onPause, which is why every use
     * checks it for null.
     */
    protected ttsManager tts;
    /**
     * Speech recognizer with the same lifecycle as tts; its listener posts status messages to
     * handler.
     */
    protected MyRecognizer myRecognizer;
    /**
     * Replaced in each onResume; both engines post to it and handleMsg processes their messages on
     * the main thread.
     */
    protected Handler handler;
    /**
     * Offline countdown budget in milliseconds, reset to 5000 by startAnalysisVoice and reduced by
     * 1000 per tick.
     */
    private int timeDeadLine = 5000;
    /**
     * Connectivity sampled in startAnalysisVoice; while false, autoText ignores recognised text,
     * so only the countdown ends the session.
     */
    private boolean isNetWorkAvailable = true;
    /**
     * What the reply currently being spoken stands for; doAfterVoice reads it when playback ends
     * to decide whether to close, listen again or navigate. Empty means nothing is pending.
     */
    private String speakContent;
    /**
     * Self-rescheduling offline countdown, kept in a field so closeVoiceHelperBox and
     * showVoiceHelperBox can remove it from handler by reference.
     */
    private Runnable countDownRunnable;
    /**
     * Replaced by each showVoiceHelperBox call; handleMsg and autoText use it without a null
     * check, so they expect the box to have been opened.
     */
    private VoiceHelperDialog dialog;
    /**
     * Reply spoken when nothing was recognised; doAfterVoice compares speakContent with it by
     * value and then restarts listening.
     */
    public static final String ANALYSIS_NOT_CONTENT = "我没听清您说的话，请再说一遍";
    /**
     * Reply for text that matches no feature and is too long to search; after it plays,
     * doAfterVoice closes the assistant.
     */
    public static final String ANALYSIS_FAULT = "不好意思，您说的内容识别不了～";


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_newwork;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment, not its view; the isRegistered check avoids the exception EventBus throws when
        // a subscriber registers twice.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        // A fresh Handler and fresh voice engines are built on every resume because onPause
        // releases them; startAnimation runs last because its end callback posts to this handler.
        super.onResume();
        handler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Both listeners forward engine status to handler as Messages, which handleMsg dispatches
        // by their what value.
        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
        myRecognizer = new MyRecognizer(getActivity(), listener);
        UiMessageListener uiMessageListener = new UiMessageListener(handler);
        tts = new ttsManager(getActivity(), uiMessageListener);
        startAnimation();
    }

    @Override
    public void onPause() {
        // Closing the box first stops playback and recognition and removes the countdown before
        // the engines are released; nulling them makes the null checks elsewhere skip voice work
        // until the next onResume.
        super.onPause();
        closeVoiceHelperBox();
        myRecognizer.release();
        tts.release();
        myRecognizer = null;
        tts = null;
    }

    @Override
    public void onDestroy() {
        // Clearing locationClient also stops any pending one-second retry from restarting
        // location, since that retry checks the field first.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }
    /**
     * Dispatches engine messages by what. Only the TTS case tolerates a null obj; the recognizer
     * cases call toString on obj and use dialog directly, so they rely on showVoiceHelperBox
     * having created the dialog.
     */
    protected void handleMsg(Message msg) {
        String message = "";
        switch (msg.what) {
            case 0:
                //语音播放回调
                message = msg.obj == null ? "" : msg.obj.toString();
                // Playback end and error are handled alike: either way the action recorded in
                // speakContent runs, so a failed reply still navigates or closes. An empty
                // speakContent, as left by closeVoiceHelperBox, makes both a no-op.
                if (message.contains("播放开始回调")) {
                    // 播放开始时不处理
                } else if (message.contains("播放结束回调")) {
                    if (!TextUtil.isEmpty(speakContent)) {
                        doAfterVoice();
                    }
                } else if (message.contains("错误发生")) {
                    if (!TextUtil.isEmpty(speakContent)) {
                        doAfterVoice();
                    }
                }
                break;
            case 6:
                //语音识别结束回调
                message = msg.obj.toString();
                Log.i("Test", "STATUS_FINISHED:" + message + System.currentTimeMillis());
                // The final text is trimmed, converted to upper-case pinyin and matched against
                // feature keywords, so near-homophones still turn into the exact feature word that
                // autoText compares with equals; for example text whose pinyin contains BAOPI is
                // shown as 报题.
                message = handleContent(message);
                String fullPinYin = CommonUtils.getFullPinYin(message);
                message = handlePinYin(fullPinYin.toUpperCase(), message);
                dialog.setSpeakContent(message);

                break;
            case 21:
                //有临时结果返回
                message = msg.obj.toString();
                // Partial results are only trimmed for display, not mapped to feature words; a
                // final result replaces them.
                Log.i("Test", "STATUS_ASRPARTIAL:" + message + System.currentTimeMillis());
                message = handleContent(message);
                dialog.setSpeakContent(message);
                break;
            case 20:
                //识别引擎退出
                message = msg.obj.toString();
                Log.i("Test", "STATUS_ASREXIT:" + message);
                // 800 ms after the engine exits, autoText evaluates whatever text the dialog shows
                // then, not this message's obj; if the box was already closed nothing is
                // evaluated.
                if (dialog.isShowing()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("Test", "STATUS_ASREXIT:" + System.currentTimeMillis());
                            String speakContent = dialog.getSpeakContent();
                            autoText(speakContent);
                            dialog.stopTextAnim();
                        }
                    }, 800);
                }
                break;
            default:
                break;

        }
    }
    /**
     * Caps display text at 20 characters plus an ellipsis: a 25-character result becomes its first
     * 20 characters and "...", 23 in all, while 20 or fewer pass unchanged. A truncated result is
     * longer than 10, so unless it contains a draft keyword autoText gives the fault reply instead
     * of searching.
     */
    private String handleContent(String content) {
        if (content.length() > 20) {
            content = content.substring(0, 20) + "...";
        }
        return content;
    }
    /**
     * Expects upper-case pinyin and returns the first keyword hit in this fixed order, else the
     * original text. Order decides ties: pinyin containing both TONGGAO and BAOTI gives 通稿.
     * WANGYEGAOJIAN fails the first test, which looks for WANYI or WANYE with no G, and is caught
     * by WANGYEGAO, giving 网页稿. Keywords may appear anywhere in the sentence because contains is
     * used.
     */
    private String handlePinYin(String pinyin, String normalStr) {
        String result = normalStr;
        if (pinyin.contains("WANYIGAOJIAN") || pinyin.contains("WANYEGAOJIAN")) {
            result = "网页稿件";
        } else if (pinyin.contains("TONGGAO")) {
            result = "通稿";
        } else if (pinyin.contains("BAOTI") || pinyin.contains("BAOPI")) {
            result = "报题";
        } else if (pinyin.contains("WEIBOGAO")) {
            result = "微博稿";
        } else if (pinyin.contains("WANGYEGAO")) {
            result = "网页稿";
        } else if (pinyin.contains("WEIXINGAO")) {
            result = "微信稿";
        } else if (pinyin.contains("DIANSHIGAO")) {
            result = "电视稿";
        }
        return result;
    }
    public interface StartSpeakingListener {
        void start();
        void stop();
    }
    private void initPermission2() {
        // Opens the box only after the listed permissions are granted: the missing ones are
        // requested together through the host activity, which must be a BaseActivity for the cast,
        // and onGranted opens the box. onDenied does nothing, so a denial leaves the box closed;
        // with nothing missing the box opens at once.
        String permissions[] = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CHANGE_WIFI_STATE};
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), perm)) {
                toApplyList.add(perm);
            }
        }
        if (!toApplyList.isEmpty()) {
            String[] tmpList1 = new String[toApplyList.size()];
            toApplyList.toArray(tmpList1);
            ((BaseActivity)getActivity()).requestRuntimePermission(tmpList1, new PermissionListener() {
                @Override
                public void onGranted() {
                    showVoiceHelperBox();
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });

        }else {
            showVoiceHelperBox();
        }
    }

    private void startAnalysisVoice() {
        // Starts recognition with empty parameters, then samples connectivity. Offline, a
        // countdown ticks each second from 5000: ticks at 1 s and 2 s leave 4000 and 3000, ticks
        // at 3, 4 and 5 s leave 2000, 1000 and 0 and show the lost-connection text, and the tick
        // at 6 s closes the box with a toast. Online sessions get no timeout here; they end
        // through recognizer messages.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (myRecognizer != null) {
            myRecognizer.start(params);
        }
        isNetWorkAvailable = CommonUtils.isMobileConnected(getActivity());
        if (!isNetWorkAvailable) {
            timeDeadLine = 5000;
            // 无网络时每秒倒计时，超时后关闭语音助手
            countDownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (timeDeadLine > 0) {
                        timeDeadLine = timeDeadLine - 1000;
                        // Rescheduling with the same Runnable keeps exactly one tick pending,
                        // which removeCallbacks can cancel by that reference.
                        handler.postDelayed(countDownRunnable, 1000);
                        if (timeDeadLine <= 2000) {
                            dialog.setSpeakContent("啊哦，小蜂与服务器暂时失去了联系，请稍后再试～");
                        }
                    } else {
                        closeVoiceHelperBox();
                        Toast.makeText(getActivity(), "当前网络状态不佳", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            handler.postDelayed(countDownRunnable, 1000);
        }
        dialog.startTextAnim();
    }

    public void closeVoiceHelperBox() {
        // Every step is null-checked, so this can run before the first showVoiceHelperBox and
        // after onPause released the engines. Clearing speakContent after stopping TTS turns any
        // playback-end message still queued into a no-op in handleMsg.
        if(tts != null) {
            tts.stop();
        }

        if(myRecognizer != null) {
            myRecognizer.stop();
        }

        speakContent = "";
        if (dialog != null) {
            dialog.dismiss();
            dialog.setSpeakContent("");
            dialog.stopTextAnim();
        }
        if (handler != null) {
            // Only the offline countdown is removed; other delayed runnables, such as the 800 ms
            // exit check, still run, and that one checks dialog.isShowing before acting.
            handler.removeCallbacks(countDownRunnable);
        }
    }
    /**
     * Picks the spoken reply and records in speakContent what should happen after it. Single-word
     * features need an exact match, draft types only containment, so 我要写微博稿 still matches.
     * Otherwise it reads the dialog text, which from handleMsg equals words: 1 to 10 characters go
     * to VoiceSearchActivity as searchKey and the box closes silently, longer text gets the fault
     * reply, empty text the not-heard reply. Offline, or with no stored user info, it does
     * nothing.
     */
    public void autoText(String words) {
        if (!isNetWorkAvailable) {
            return;
        }
        speakContent = words;
        List<GetAppListsResp.ItemsBean> appList = null;
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
            appList = UserinfoSP.getInstance().getAppList().getItems();
            String userName = "";
            try {
                userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String tip = ANALYSIS_FAULT;
            if (words.equals("报题")) {
                tip = "好的，正在前往报题功能，请稍后";
            } else if (words.equals("通稿")) {
                tip = "好的，正在前往通稿功能，请稍后";
            } else if (words.contains("微博稿")) {
                tip = "好的，正在前往微博稿件功能，请稍后";
            } else if (words.contains("微信稿")) {
                tip = "好的，正在前往微信稿件功能，请稍后";
            } else if (words.contains("网页稿")) {
                tip = "好的，正在前往网页稿件功能，请稍后";
            } else if (words.contains("电视稿")) {
                tip = "好的，正在前往电视稿件功能，请稍后";
            } else if (words.equals("选题")) {
                tip = "好的，正在前往选题功能，请稍后";
            } else if (words.equals("资源库")) {
                tip = "好的，正在前往资源库功能，请稍后";
            } else if (words.equals("文件库")) {
                tip = "好的，正在前往文件库功能，请稍后";
            } else if (words.equals("视频编辑")) {
                tip = "好的，正在前往视频编辑功能，请稍后";
            } else {
                String s = dialog.getSpeakContent();
                if (!TextUtil.isEmpty(s)) {
                    if (s.length() <= 10) {
                        Intent intent = new Intent(getActivity(), VoiceSearchActivity.class);
                        intent.putExtra("searchKey", s);
                        startActivity(intent);
                        closeVoiceHelperBox();
                        tip = "";
                    } else {
                        tip = ANALYSIS_FAULT;
                        dialog.setSpeakContent(s);
                        speakContent = ANALYSIS_FAULT;
                    }

                } else {
                    tip = ANALYSIS_NOT_CONTENT;
                    dialog.setSpeakContent(tip);
                    speakContent = ANALYSIS_NOT_CONTENT;
                }
            }
            // The reply is spoken only while the box is still showing; after the search branch
            // closed it nothing plays, and since closeVoiceHelperBox emptied speakContent no
            // playback callback will navigate.
            if (tts != null && dialog.isShowing()) {
                tts.speak(tip);
            }


        }
    }
    /**
     * Runs when a reply finishes or fails. The fault reply closes the box; the not-heard reply
     * stops TTS and makes the dialog listen again; any other content navigates to its feature,
     * with the same equals and contains rules as autoText, and then closes the box. With no stored
     * user info nothing happens and the box stays open.
     */
    public void doAfterVoice() {
        if (ANALYSIS_FAULT.equals(speakContent)) {
            closeVoiceHelperBox();
        } else if (ANALYSIS_NOT_CONTENT.equals(speakContent)) {
            if(tts != null) {
                tts.stop();
            }
            dialog.restartAnalysis();
        } else {
            //播放完毕后隐藏dialog，并进行相关业务跳转
            List<GetAppListsResp.ItemsBean> appList = null;
            if (UserinfoSP.getInstance().getUserinfo() != null) {
                String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                appList = UserinfoSP.getInstance().getAppList().getItems();
                String userName = "";
                try {
                    userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (speakContent.equals("报题")) {
                    // Every Report module in the app list opens the report screen with that
                    // module's service URL; with none, nothing opens but the box still closes
                    // below.
                    for (GetAppListsResp.ItemsBean module: appList) {
                        if ("Report".equals(module.getModuleId())) {
                            String reportParam = module.getAppServiceUrl();
                            ReportMainActivity.enterNormal(mActivity, reportParam);
                        }
                    }
                } else if (speakContent.equals("通稿")) {
                        gotoGaojian("通稿");
                } else if (speakContent.contains("微博稿")) {
                    gotoGaojian("微博稿件");
                } else if (speakContent.contains("微信稿")) {
                    gotoGaojian("微信稿件");
                } else if (speakContent.contains("网页稿")) {
                    gotoGaojian("网页稿件");
                } else if (speakContent.contains("电视稿")) {
                    gotoGaojian("电视稿件");
                } else if (speakContent.equals("选题")) {
                    String domainName2 = UserinfoSP.getInstance().getUserinfo().getOrg_code();

                    // Each Topic module opens the topic screen only while a platUrl preference is
                    // stored.
                    for (GetAppListsResp.ItemsBean module: appList) {
                        if ("Topic".equals(module.getModuleId())) {
                            String topicParam = module.getAppServiceUrl();
                            if (!SPUtils.getString(mActivity,"platUrl","").isEmpty()) {
                                TopicMainActivity.enterNormal(mActivity,topicParam);
                            }
                        }
                    }
                } else if (speakContent.equals("视频编辑")) {
                    // The editing SDK is initialised on first use before its chooser is offered;
                    // the album option calls SdkEntry.selectMediaNew with request code 102 and the
                    // drafts option opens DraftListActivity.
                    if (!SdkEntry.isInitialized()) {
                        DyApplication.getInstance().initializeSdk();
                    }
                    CustomDialog.build((AppCompatActivity) mActivity, // activity
                            R.layout.view_shipinbianji, // resid
                            new CustomDialog.OnBindView() {
                                @Override
                                public void onBind(final CustomDialog dialog, View v) {
                                    v.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.doDismiss();
                                        }
                                    });

                                    v.findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.doDismiss();
                                            SdkEntry.selectMediaNew(mActivity, 102);
                                        }
                                    });

                                    v.findViewById(R.id.caogao).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.doDismiss();
                                            startActivity(new Intent(mActivity, DraftListActivity.class));
                                        }
                                    });
                                }
                            })
                            .setAlign(CustomDialog.ALIGN.CENTER)   // Set alignment class.
                            .setCancelable(true)   // Set cancel property for clicking shadow area.
                            .show();
                } else if (speakContent.equals("资源库")) {
                    // Resource and file libraries open through ToolsItemClickUtils by module id,
                    // the same path the tool grid uses.
                    ToolsItemClickUtils.enter(getActivity(), "ResourceLibrary");

                } else if (speakContent.equals("梧桐资源库")) {
                    ToolsItemClickUtils.enter(getActivity(), "ResourceLibrary_WT");

                } else if (speakContent.equals("文件库")) {
                    ToolsItemClickUtils.enter(getActivity(), "CloudFileBase");

                }
                    // Runs for every content that is not one of the two replies, matched or not,
                    // so the voice box always closes after a navigation attempt; the video-edit
                    // chooser is a separate dialog and stays open.
                    closeVoiceHelperBox();


            }

        }
    }
    /**
     * Maps a draft type to a module id present in the app list and opens it. Some types have two
     * possible ids (Wechat or Weixin, TV or Television, Weibo or Sina); the loop never breaks, so
     * the later one in the list wins, e.g. a list ordered Sina then Weibo opens Weibo for 微博稿件. An
     * empty list or no matching module opens nothing.
     */
    private void gotoGaojian(String appName) {
        List<GetAppListsResp.ItemsBean> appList;
        String moduleId = "";
        appList = UserinfoSP.getInstance().getAppList().getItems();
        if (appList != null && appList.size() > 0) {
            for (int i = 0; i < appList.size(); i++) {
                if ("Tonggao".equals(appList.get(i).getModuleId()) && appName.equals("通稿")) {
                    moduleId = "Tonggao";

                } else if ("Wechat".equals(appList.get(i).getModuleId()) && appName.equals("微信稿件")) {
                    moduleId = "Wechat";

                }else if ("Weixin".equals(appList.get(i).getModuleId()) && appName.equals("微信稿件")) {
                    moduleId = "Weixin";

                }else if ("TV".equals(appList.get(i).getModuleId()) && appName.equals("电视稿件")) {
                    moduleId = "TV";

                }else if ("Television".equals(appList.get(i).getModuleId()) && appName.equals("电视稿件")) {
                    moduleId = "Television";

                }else if ("Weibo".equals(appList.get(i).getModuleId()) && appName.equals("微博稿件")) {
                    moduleId = "Weibo";

                }else if ("Sina".equals(appList.get(i).getModuleId()) && appName.equals("微博稿件")) {
                    moduleId = "Sina";

                }else if ("Web".equals(appList.get(i).getModuleId()) && appName.equals("网页稿件")) {
                    moduleId = "Web";
                }
            }

        }
        if(!TextUtil.isEmpty(moduleId)) {
            ToolsItemClickUtils.enter(getActivity(), moduleId);
        }
    }
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        StatusBarUtils.setPaddingSmart(getActivity(), toolbar);
        final ImageView parallax = (ImageView) view.findViewById(R.id.parallax);
        final View buttonBar =  view.findViewById(R.id.buttonBarLayout);
        // Makes the parallax image a square as wide as the screen and moves it up by 150/320 of
        // that width; a 1080 px width gives a top margin of -506 px, since integer division
        // truncates toward zero.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, width);
        layoutParams.topMargin = -width * 150 / 320;
        parallax.setLayoutParams(layoutParams);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, so the onLoadMore callback below stays empty.
        refreshLayout.setEnableLoadMore(false);
        linearLayout_scroll = (LinearLayout) view.findViewById(R.id.linearLayout_scroll);

        gridView= (MyGridView) view.findViewById(R.id.gridView_home);
        viewFlipper=(XMarqueeView) view.findViewById(R.id.viewFlipper);
        lv_baoti=(MyListView) view.findViewById(R.id.lv_baoti);
        rl_baoti=(RelativeLayout) view.findViewById(R.id.rl_baoti);
        rl_xuanti=(RelativeLayout) view.findViewById(R.id.rl_xuanti);
        lv_xuanti=(MyListView) view.findViewById(R.id.lv_xuanti);
        rl_tongzhi=(RelativeLayout) view.findViewById(R.id.rl_tongzhi);
        tv_mymission=(TextView) view.findViewById(R.id.tv_mymission);
        tv_onmission=(TextView) view.findViewById(R.id.tv_onmission);
        tv_domission=(TextView) view.findViewById(R.id.tv_domission);
        tv_xuanti_more=(TextView) view.findViewById(R.id.tv_xuanti_more);
        tv_baoti_more=(TextView) view.findViewById(R.id.tv_baoti_more);
        ll_mission=(LinearLayout) view.findViewById(R.id.ll_mission);
        tv_city=(TextView) view.findViewById(R.id.tv_city);
        tv_temperature=(TextView) view.findViewById(R.id.tv_temperature);
        tv_date=(TextView) view.findViewById(R.id.tv_date);
        tv_weather=(TextView) view.findViewById(R.id.tv_weather);
        tv_week=(TextView) view.findViewById(R.id.tv_week);
        ll_baoti_nodata=(LinearLayout) view.findViewById(R.id.ll_baoti_nodata);
        ll_xuanti_nodata=(LinearLayout) view.findViewById(R.id.ll_xuanti_nodata);
        tv_baoti_new=(TextView) view.findViewById(R.id.tv_baoti_new);
        tv_xuanti_new=(TextView) view.findViewById(R.id.tv_xuanti_new);
        rl_voice_helper = (RelativeLayout) view.findViewById(R.id.rl_voice_helper);
        // The voice box needs audio, storage and network permissions first, so the click goes
        // through initPermission2.
        rl_voice_helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPermission2();
            }
        });
        pathView = (PathView) view.findViewById(R.id.pv_outer);
        pathView.setFillAfter(true);
        pathView.useNaturalColors();
        iv_eyes = (ImageView) view.findViewById(R.id.iv_eyes);
        iv_mouse = (ImageView) view.findViewById(R.id.iv_mouse);


        ll_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的任务
                Mission3Activity.gotoActivity(mActivity);
            }
        });

        // reportParam is read at click time, so the link uses the URL from the last initTools run.
        tv_baoti_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String userName = "";
                try {
                    userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ReportMainActivity.enterNormal(mActivity, reportParam);

            }
        });

        // topicParam is read at click time, so the link uses the URL from the last initTools run.
        tv_xuanti_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String domainName = UserinfoSP.getInstance().getUserinfo().getOrg_code();
                String userName = "";
                try {
                    userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                TopicMainActivity.enterNormal(mActivity,topicParam);
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) closes the header after 2 s regardless of the requests,
                // which complete in the background. Nothing is reloaded when the isPublic
                // preference is true.
                refreshLayout.finishRefresh(2000);
                boolean isPublic =PreferenceUtils.getPrefBoolean(mActivity, "isPublic", false);
                if(!isPublic){
               // Weather reloads only when both location permissions are held; a refresh never
               // asks for them.
               boolean  hasPermission = hasPermission(
                         Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
                 if(hasPermission){
                     initWeather();
                 }

                        // Tools are not rebuilt on refresh, so the report and topic queries reuse
                        // the URLs from the last initTools.
                        initMission();
                        initViewFlipper();
                        initReportAndTopic();
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, final int extendHeight) {
                // Pull and scroll share mOffset and mScrollY, so both listeners produce the same
                // parallax translation, offset minus scroll. The toolbar fades with the pull:
                // percent 0.4 gives alpha 0.6, and any percent of 1 or more gives 0.
                mOffset = offset;
                parallax.setTranslationY(mOffset - mScrollY);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // lastScrollY holds the previous event's position; updates run only while that
            // position was inside the fade range, so after scrolling past it the header stays
            // opaque until an event inside the range arrives, and the update happens on the event
            // after that.
            private int lastScrollY = 0;
            // h is the 150 dp fade range in pixels; color keeps only the RGB bits of the accent so
            // an alpha byte can be ORed into the top byte.
            private int h = DensityUtil.dp2px(150);
            private int color = ContextCompat.getColor(getActivity(), R.color.color_FF9B11) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (lastScrollY < h) {
                    // With h = 450 px and scrollY 225: mScrollY is 225, the button bar alpha 0.5,
                    // and the toolbar alpha byte 255 * 225 / 450 = 127 shifted to the top of the
                    // color. At 450 or beyond both are fully opaque.
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    buttonBar.setAlpha(1f * mScrollY / h);
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                    parallax.setTranslationY(mOffset - mScrollY);
                    // The toolbar is hidden below 100 px and shown above it; at exactly 100 it
                    // keeps its current state.
                    if (mScrollY < 100&&toolbar.getVisibility()==View.VISIBLE) {
                        toolbar.setVisibility(View.GONE);
                    }
                    if (mScrollY > 100&&toolbar.getVisibility()==View.GONE) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
                lastScrollY = scrollY;
            }
        });
        // Starts fully transparent to match a scroll position of 0 before any scroll event
        // arrives.
        buttonBar.setAlpha(0);
        toolbar.setBackgroundColor(0);
        getMissionPresenter=new GetMissionBaseInfoPresenter(this);
        getReportParamPresenter=new GetReportParamPresenter(this);
        queryMyselfTopicPresenter=new QueryMyselfTopicPresenter(this,this);
        queryNotificationPresenter=new QueryNotificationPresenter(this);
        initData();
        return view;
    }


    /**
     * Shows the cached weather at once, then starts the mission, tools and notification requests,
     * and finally location. Any failure in the cached weather, such as an empty forecast list
     * making get(0) throw, is caught so the rest still runs. Without location permission it asks
     * for it, and weather then starts from onRequestPermissionsResult.
     */
    private void initData() {
        //天气
        try {
            if (UserinfoSP.getInstance().getWeatherInfo() != null) {
                WeatherResp weatherResp = UserinfoSP.getInstance().getWeatherInfo();
                tv_city.setText(weatherResp.getData().getCity());
                tv_temperature.setText(weatherResp.getData().getWendu());
                tv_weather.setText(weatherResp.getData().getForecast().get(0).getType());
                tv_date.setText(BizUtils.getDataByMD());
                tv_week.setText(BizUtils.getWeek());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        initMission();
        initTools();
        initViewFlipper();
        //定位
        boolean hasPermission = hasPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(hasPermission){
            initWeather();
        }else {
            initPermission();
        }


    }

    /**
     * Returns false at the first permission that is not granted, so true means every argument is
     * granted; with no arguments it returns true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Requests a location fix, then weather for its city. A fix with no city, or with latitude
     * equal to Double.MIN_VALUE, restarts the client one second later, repeating until a usable
     * fix arrives or locationClient is cleared. A usable fix updates city and its label at once
     * and asks WeatherPresenter, whose answer arrives in requestWeatherCompleted.
     */
    private void initWeather() {


        weatherPresenter=new WeatherPresenter(this);
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient =  new LocationClient(mActivity.getApplicationContext()) ;
        //先去定位

        LocationClientOption option = new LocationClientOption();
        locationClient.registerLocationListener(new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if(TextUtils.isEmpty(bdLocation.getCity())||bdLocation.getLatitude()==Double.MIN_VALUE){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (locationClient != null) {
                                locationClient.start();
                            }
                        }
                    },1000);
                }else {
                    city = bdLocation.getCity();
                    tv_city.setText(city);
                    Log.i("bmap", bdLocation.getCity() + " ; 纬度 = " + bdLocation.getLatitude()
                            + " ; 经度 = " + bdLocation.getLongitude());
                    weatherPresenter.getWeather(city);

                }
            }
        });
        // Address details are requested because the listener depends on getCity, and coordinates
        // are asked for in bd09ll.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        option.setOpenAutoNotifyMode(1800000, 1, 1); //30min update location
        locationClient.start();
    }

    /**
     * Asks for the current user's mission counts using the stored tenant id; with an empty platUrl
     * preference no request is sent and the counters keep their values. The answer arrives in
     * getMissionBaseInfoCompleted.
     */
    private void initMission() {
        //我的任务
        MissionBaseInfoReq req = new MissionBaseInfoReq();
        req.setUserId(UserinfoSP.getInstance().getUserinfo().getSub());
        req.setTenantId(SPUtils.getString(mActivity,"tenantid",""));

        if(!SPUtils.getString(mActivity,"platUrl","").isEmpty()){
            getMissionPresenter.getMissionBaseInfo(req,SPUtils.getString(mActivity,"platUrl",""));
        }
    }

    private void initPermission() {
        // Requests both location permissions with code 1 when either is missing; below API 23
        // nothing is requested.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity , new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]      permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request from initPermission; only the first result, the coarse-location
        // one in that request's order, is checked before loading weather.
        if(requestCode==1){
            if(grantResults.length>0&& grantResults[0] == PackageManager.PERMISSION_GRANTED){
                initWeather();

            }
        }
    }
    /**
     * Shows the notification row and asks for up to 10 internal notifications for the current
     * account. A base URL without a trailing slash gets one, so one ending in msg becomes msg/. An
     * empty base URL skips the request, leaving the row showing whatever the marquee already had.
     */
    private void initViewFlipper() {
        rl_tongzhi.setVisibility(View.VISIBLE);
        QueryNotificationReq req=new QueryNotificationReq();
        req.setFetchCount(10);
        req.setTargetUserId(UserinfoSP.getInstance().getUserinfo().getAccountId());
        req.setTenantCode(SPUtils.getString(mActivity,"tenantid",""));

        if(!UserinfoSP.getInstance().getAppList().getMessageServiceUrl().isEmpty()){
            String url;
            if(UserinfoSP.getInstance().getAppList().getMessageServiceUrl().endsWith("/")){
                url=UserinfoSP.getInstance().getAppList().getMessageServiceUrl();
            }else {
                url=UserinfoSP.getInstance().getAppList().getMessageServiceUrl()+"/";
            }
            queryNotificationPresenter.queryNotification(false,req,
                    url,
                    UserinfoSP.getInstance().getUserinfo().getOrg_code(),"INSIDE");
        }



    }

    /**
     * Builds the tool grid. If a saved selection exists for this user and organisation, it keeps
     * the saved items whose id still appears among the app list's module ids; otherwise it builds
     * up to seven default items in app-list order and saves them. Then it attaches the adapter,
     * appends the "all" entry, queries the report and topic panels and stores IM identity
     * preferences.
     */
    private void initTools() {
        myAppList = new ArrayList<>();
        tmpMyAppList = new ArrayList<ToolsItem>();
        allItems = new ToolsItem();
        allItems.setId("all");
        ArrayList<ToolsItem> savedMyAppList = null;
        try {
            // The cache key is the lower-cased sub, an underscore and the lower-cased part of
            // org_code before its first dot; sub AB12 with org code News.Dept reads ab12_news. Any
            // read failure leaves savedMyAppList null and leads to the default build.
            savedMyAppList = (ArrayList<ToolsItem>) MyDiskLruCache.read(mActivity,"toolsList",UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase()+"_"+
                    UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());

        }catch (Exception e){
            e.printStackTrace();
        }

        List<GetAppListsResp.ItemsBean> listsAllTools = UserinfoSP.getInstance().getAppList().getItems();


        // The loop breaks at the first ResourceLibrary or ResourceLibrary_WT module, so only one
        // of the two preferences is written per call; each is cleared to an empty string before
        // the URL is stored.
        if (listsAllTools != null && listsAllTools.size() > 0) {
            for (GetAppListsResp.ItemsBean appItem: listsAllTools) {
                if ("ResourceLibrary".equals(appItem.getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary", "");
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary", appItem.getAppServiceUrl());
                    break;
                }else if ("ResourceLibrary_WT".equals(appItem.getModuleId())) {
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary_WT", "");
                    PreferenceUtils.setPrefString(getActivity(), "ResourceLibrary_WT", appItem.getAppServiceUrl());
                    break;
                }
            }
        }
        if (savedMyAppList != null && savedMyAppList.size() > 0) {
            //保留仍然可用的已保存应用
            for (int i = 0; i < savedMyAppList.size(); i++) {
                for (int j = 0; j < listsAllTools.size(); j++) {
                    if (listsAllTools.get(j).getModuleId().equals(savedMyAppList.get(i).getId())) {
                        tmpMyAppList.add(savedMyAppList.get(i));
                    } else if(listsAllTools.get(j).getModuleId().equals(savedMyAppList.get(i).getId())) {
                        tmpMyAppList.add(savedMyAppList.get(i));
                    }

                    if ("Report".equals(listsAllTools.get(j).getModuleId())) {
                        reportParam = listsAllTools.get(j).getAppServiceUrl();
                    }

                    if ("Topic".equals(listsAllTools.get(j).getModuleId())) {
                        topicParam = listsAllTools.get(j).getAppServiceUrl();
                    }

                }
            }
            // The filtered list becomes myAppList, which is what initAdapter binds below.
            myAppList.clear();
            myAppList = tmpMyAppList;
        } else {
            if (listsAllTools != null && listsAllTools.size() > 0) {
                myAppList.clear();
                // Each app-list entry is tested against every known id, and a match creates an
                // item with display name, service URL and drawables. Items are added only while
                // fewer than seven exist, so with ten known modules the first seven in app-list
                // order appear. reportParam and topicParam are still set for Report and Topic even
                // when the cap keeps their items out.
                for (int i = 0; i < listsAllTools.size(); i++) {
                    if ("Tonggao".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Tonggao");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_tonggao_icon);
                        item.setBgResourceId( R.drawable.tools_tonggao_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("Report".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Report");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_baoti_icon);
                        item.setBgResourceId( R.drawable.tools_baoti_bg);
                        reportParam = listsAllTools.get(i).getAppServiceUrl();
                        if(myAppList.size()<7)myAppList.add(item);
                    }

                    if ("Topic".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Topic");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_xuanti_icon);
                        item.setBgResourceId( R.drawable.tools_xuanti_bg);
                        topicParam = listsAllTools.get(i).getAppServiceUrl();
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    // Online, Cydelix, VideoEdit, PhotoEdit, TakePhoto and TakeVideo items carry
                    // no URL, and the iCensor item carries no drawables.
                    if ("Online".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Online");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setImgResourceId( R.drawable.tools_lianxian_icon);
                        item.setBgResourceId( R.drawable.tools_lianxian_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("Cydelix".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Cydelix");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setImgResourceId( R.drawable.tools_lianxian_icon);
                        item.setBgResourceId( R.drawable.tools_lianxian_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("CeHuaDan".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("CeHuaDan");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.cehuadan_icon);
                        item.setBgResourceId( R.drawable.cehuadan_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("CloudFileBase".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("CloudFileBase");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_wenjianku_icon);
                        item.setBgResourceId( R.drawable.tools_wenjianku_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("ResourceLibrary".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("ResourceLibrary");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_ziyuanku_icon);
                        item.setBgResourceId( R.drawable.tools_ziyuanku_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("ResourceLibrary_WT".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("ResourceLibrary_WT");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_ziyuanku_icon);
                        item.setBgResourceId( R.drawable.tools_ziyuanku_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("eVIAS".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("eVIAS");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_ziyuanku_icon);
                        item.setBgResourceId( R.drawable.tools_ziyuanku_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("Web".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Web");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_wangyegao_icon);
                        item.setBgResourceId( R.drawable.tools_wangyegao_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("Weibo".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Weibo");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_weibogao_icon);
                        item.setBgResourceId( R.drawable.tools_weibogao_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("Sina".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Sina");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_weibogao_icon);
                        item.setBgResourceId( R.drawable.tools_weibogao_bg);
                        if (myAppList.size()< 7 )myAppList.add(item);
                    }
                    if ("Douyin".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setId("Douyin");
                        item.setImgResourceId(R.drawable.douyingao_icon);
                        item.setBgResourceId(R.drawable.douyingao_icon);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("Wechat".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Wechat");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_weixingao_icon);
                        item.setBgResourceId( R.drawable.tools_weixingao_bg);
                        if (myAppList.size() <  7) myAppList.add(item);
                    }
                    if ("Weixin".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("Weixin");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_weixingao_icon);
                        item.setBgResourceId( R.drawable.tools_weixingao_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("Wenews".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setId("Wenews");
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId(R.drawable.xinwengao_icon);
                        item.setBgResourceId(R.drawable.xinwengao_bg);
                        if (myAppList.size()< 7) myAppList.add(item);
                    }

                    if ("TV".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setId("TV");
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_dianshigao_icon);
                        item.setBgResourceId( R.drawable.tools_dianshigao_bg);
                        if (myAppList.size()< 7) myAppList.add(item);
                    }
                    if ("Television".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setId("Television");
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_dianshigao_icon);
                        item.setBgResourceId( R.drawable.tools_dianshigao_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }



                    if ("Tonglian".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setId("Tonglian");
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId(R.drawable.tonglianxiezuo_icon);
                        item.setBgResourceId( R.drawable.tonglianxiezuo_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("VideoEdit".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("VideoEdit");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setImgResourceId( R.drawable.tools_shipingbianji_icon);
                        item.setBgResourceId( R.drawable.tools_shipinbianji_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("PhotoEdit".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("PhotoEdit");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setImgResourceId( R.drawable.tools_tupianbianji_icon);
                        item.setBgResourceId( R.drawable.tools_tupianbianji_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("HotLine".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("HotLine");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_rexiandianhua_icon);
                        item.setBgResourceId( R.drawable.tools_rexiandianhua_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("MediaReview".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("MediaReview");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_meizishenhe_icon);
                        item.setBgResourceId( R.drawable.tools_meizishenhe_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("TakePhoto".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("TakePhoto");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setImgResourceId( R.drawable.tools_paizhao_icon);
                        item.setBgResourceId( R.drawable.tools_paizhao_bg);

                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("TakeVideo".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("TakeVideo");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setImgResourceId( R.drawable.tools_shipin_icon);
                        item.setBgResourceId( R.drawable.tools_shipin_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("iCensor".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("iCensor");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                    if ("AudioInterview".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("AudioInterview");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_caifangluyin_icon);
                        item.setBgResourceId( R.drawable.tools_caifangluyin_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("XuanGuan".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("XuanGuan");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_xuanchuanguanli_icon);
                        item.setBgResourceId( R.drawable.tools_xuanchuanguanli_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }
                    if ("GongGao".equals(listsAllTools.get(i).getModuleId())) {
                        ToolsItem item = new ToolsItem();
                        item.setId("GongGao");
                        item.setName(listsAllTools.get(i).getModuleName());
                        item.setUrl(listsAllTools.get(i).getAppServiceUrl());
                        item.setImgResourceId( R.drawable.tools_gonggao_icon);
                        item.setBgResourceId( R.drawable.tools_gonggao_bg);
                        if (myAppList.size() < 7) myAppList.add(item);
                    }

                }

                try {
                    // Saves the default selection under the same key read above, so the next
                    // initTools takes the saved-list branch and keeps this order.
                    MyDiskLruCache.save(mActivity,"toolsList",UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase()+"_"+
                            UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase(), myAppList);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The "all" entry is appended to myAppList after the adapter has been given that list, so
        // it always ends up last.
        initAdapter();
        if (!myAppList.contains(allItems)) myAppList.add(allItems);
        initReportAndTopic();
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
            String domainName = UserinfoSP.getInstance().getUserinfo().getOrg_code();
            String userName = "";
            try {
                userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                // accountId is stored as both IM user id and token, along with the URL-encoded
                // name; every write sits inside the try, so an encoding failure leaves all of them
                // unwritten.
                PreferenceUtils.setPrefString(mActivity, "imUserId", accountId);
                PreferenceUtils.setPrefString(mActivity, "imToken", accountId);
                PreferenceUtils.setPrefString(mActivity, "imUserName", userName);
                PreferenceUtils.setPrefString(mActivity, "imDomainName", domainName);
                PreferenceUtils.setPrefString(mActivity, "imReportParam", reportParam);
                PreferenceUtils.setPrefString(mActivity, "imTopicParam", topicParam);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for page 1 with three entries of the user's own reports (topic type 0) and topics (type
     * 1), each only when its base URL is known. The newscommand/ suffix is appended directly, so
     * the base URL needs its own trailing slash. Results arrive in queryMyselfReportCompleted and
     * queryMyselfTopicCompleted.
     */
    private void initReportAndTopic() {
        if (!reportParam.isEmpty()) {
           QueryMyselfTopicReq req=new QueryMyselfTopicReq();
           req.setCurrentPage(1);
           req.setPageSize(3);
           req.setTopicType(0);
           req.setQueryModel(1);
            queryMyselfTopicPresenter.queryMyselfReport(reportParam+"newscommand/",
                    UserinfoSP.getInstance().getUserinfo().getAccountId(),
                    SPUtils.getString(mActivity,"tenantid",""),req);
        }

        if(!topicParam.isEmpty()){
            QueryMyselfTopicReq req=new QueryMyselfTopicReq();
            req.setCurrentPage(1);
            req.setPageSize(3);
            req.setTopicType(1);
            req.setQueryModel(1);
            queryMyselfTopicPresenter.queryMyselfTopic(topicParam+"newscommand/",
                    UserinfoSP.getInstance().getUserinfo().getAccountId(),
                    SPUtils.getString(mActivity,"tenantid",""),req);
        }



    }

    /**
     * Binds the grid: the "all" entry opens ToolsEditorActivity and any other item opens its
     * module id through ToolsItemClickUtils. Positions are looked up in myAppList at click time,
     * so they follow the list after an EventBus reload. It also wires the two "more" links, which
     * read reportParam and topicParam when clicked.
     */
    private void initAdapter() {
         homeToolsAdapter = new HomeToolsAdapter(mActivity, myAppList);
        gridView.setAdapter(homeToolsAdapter);
        homeToolsAdapter.setItemClickListener(new HomeToolsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (myAppList.get(position).getId().equals("all")) {
                    startActivity(new Intent(mActivity, ToolsEditorActivity.class));
                } else {
                    Log.d("position__",position+"");
                    String moduleId = myAppList.get(position).getId();
                    ToolsItemClickUtils.enter(mActivity, moduleId);
                }
            }
        });

        tv_baoti_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String userName = "";
                try {
                    userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ReportMainActivity.enterNormal(mActivity, reportParam);

            }
        });

        tv_xuanti_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = UserinfoSP.getInstance().getUserinfo().getAccountId();
                String domainName = UserinfoSP.getInstance().getUserinfo().getOrg_code();
                String userName = "";
                try {
                    userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                TopicMainActivity.enterNormal(mActivity,topicParam);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateToolsEvent event) {
        ArrayList<ToolsItem> savedMyAppList;
        try {
            savedMyAppList = (ArrayList<ToolsItem>) MyDiskLruCache.read(mActivity,"toolsList",UserinfoSP.getInstance().getUserinfo().getSub().toLowerCase()+"_"+
                    UserinfoSP.getInstance().getUserinfo().getOrg_code().split("\\.")[0].toLowerCase());

        }catch (Exception e){
            e.printStackTrace();
            savedMyAppList=null;
        }
        if (savedMyAppList == null) {
            return;
        }
        myAppList.clear();
        for (ToolsItem item : savedMyAppList) {
            myAppList.add(item);
        }

        if (!myAppList.contains(allItems))myAppList.add(allItems);
        homeToolsAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReportParamApiCompleted(GetReportParamResp resp) {
        if(resp.isStatus()){
            if(resp.getData()!=null&&resp.getData().size()>0) {
                if(!reportParam.isEmpty()) {
                    QueryMyselfTopicReq req=new QueryMyselfTopicReq();
                    req.setCurrentPage(1);
                    req.setPageSize(3);
                    req.setTopicType(0);
                    try{
                        queryMyselfTopicPresenter.queryMyselfReport(resp.getData().get(0).getParameterValue(),
                                UserinfoSP.getInstance().getUserinfo().getAccountId(),
                                resp.getData().get(0).getTenantId(),req);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(!topicParam.isEmpty()){
                    QueryMyselfTopicReq req=new QueryMyselfTopicReq();
                    req.setCurrentPage(1);
                    req.setPageSize(3);
                    req.setTopicType(1);
            try{
                queryMyselfTopicPresenter.queryMyselfTopic(resp.getData().get(0).getParameterValue(),
                        UserinfoSP.getInstance().getUserinfo().getAccountId(),
                        resp.getData().get(0).getTenantId(),req);
            }catch (Exception e){
                e.printStackTrace();
            }

                }
            }
        }
    }

    @Override
    public void getReportParamApiFailed() {

    }

    @Override
    public void queryMyselfTopicCompleted(int type, final QueryMyselfTopicResp resp) {
        if(resp.isStatus()&&resp.getData()!=null&&resp.getData().getList()!=null&&resp.getData().getList().size()>0){
            if(type==1) {
                rl_xuanti.setVisibility(View.VISIBLE);
                lv_xuanti.setVisibility(View.VISIBLE);
                ll_xuanti_nodata.setVisibility(View.GONE);
                TopicItemAdapter adapter = new TopicItemAdapter(mActivity, resp.getData().getList());
                lv_xuanti.setAdapter(adapter);

                lv_xuanti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String token = UserinfoSP.getInstance().getUserinfo().getAccountId();
                        String userName = "";
                        try {
                            userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        if(!SPUtils.getString(mActivity,"platUrl","").isEmpty()){
                            TopicMainActivity.enterGuid(mActivity,topicParam,resp.getData().getList().get(i).getTopicGuid());
                        }


                    }
                });
            }
        }else {
            rl_xuanti.setVisibility(View.VISIBLE);
            lv_xuanti.setVisibility(View.GONE);
            ll_xuanti_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void queryMyselfTopicFailed() {
            rl_xuanti.setVisibility(View.VISIBLE);
            lv_xuanti.setVisibility(View.GONE);
            ll_xuanti_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void queryMyselfReportCompleted(int type, final QueryMyselfTopicResp resp) {
            if(resp.isStatus()&&resp.getData()!=null&&resp.getData().getList()!=null&&resp.getData().getList().size()>0){
                if (type == 0) {
                    rl_baoti.setVisibility(View.VISIBLE);
                    lv_baoti.setVisibility(View.VISIBLE);
                    ll_baoti_nodata.setVisibility(View.GONE);

                ReportItemAdapter adapter = new ReportItemAdapter(mActivity, resp.getData().getList());
                lv_baoti.setAdapter(adapter);
                lv_baoti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String accountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
                        String userName = "";
                        try {
                            userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                   ReportMainActivity.enterGuid(mActivity,reportParam,resp.getData().getList().get(i).getTopicGuid());

                    }
                });
            }
        }else {
                rl_baoti.setVisibility(View.VISIBLE);
                lv_baoti.setVisibility(View.GONE);
                ll_baoti_nodata.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public void queryMyselfReportLFailed() {
                rl_baoti.setVisibility(View.VISIBLE);
                lv_baoti.setVisibility(View.GONE);
                ll_baoti_nodata.setVisibility(View.VISIBLE);

    } @Override
    public void queryNotificationCompleted(boolean auto, QueryNotificationResp resp) {
        if(resp!=null&&resp.getCommonResponse()!=null&&resp.getCommonResponse().isSuccess()){
            if(resp.getMessageList()!=null&&resp.getMessageList().size()>0){
                    if(marqueeViewAdapter==null){
                        marqueeViewAdapter = new MarqueeViewAdapter(resp.getMessageList(), mActivity);
                        viewFlipper.setAdapter(marqueeViewAdapter);
                    }
                    marqueeViewAdapter.setData(resp.getMessageList());
                    }
                }
    }
    @Override
    public void queryNotificationFailed(boolean auto) {

    }
    @Override
    public void getMissionBaseInfoCompleted(MissionBaseInfoResp resp) {
        if(resp!=null&&resp.getCode()==0){
            tv_mymission.setText(resp.getMyMission()+"");
            tv_onmission.setText(resp.getOnMission()+"");
            tv_domission.setText(resp.getDoMission()+"");
        }
    }

    @Override
    public void getMissionBaseInfoFailed() {

    }

    @Override
    public void requestWeatherCompleted(WeatherResp resp) {
        if(resp!=null&&resp.getStatus()==1000){
            if(resp.getData()!=null&&resp.getData().getForecast()!=null&&resp.getData().getForecast().size()>0){
                UserinfoSP.getInstance().setWeatherInfo(resp);
                tv_city.setText(resp.getData().getCity());
                tv_temperature.setText(resp.getData().getWendu());
                tv_weather.setText(resp.getData().getForecast().get(0).getType());
                tv_date.setText(BizUtils.getDataByMD());
                tv_week.setText(BizUtils.getWeek());
            }
        }

    }

    @Override
    public void requestWeatherFailed() {

    }

    @Override
    public void uploadLocationCompleted(UploadLocationResp resp) {
        if(resp!=null&&resp.getCommonResponse()!=null&&resp.getCommonResponse().isSuccess()){
            Log.i("vicent","gps send success");
        }else {
            Log.i("vicent","gps send failed");
        }
    }

    @Override
    public void uploadLocationFailed() {
        Log.i("vicent","gps send failed");
    }

    /**
     * Opens a new voice dialog and starts listening. If the idle animation exists it is cancelled
     * and a one-off shake plays: ±4 degrees around each view's bottom centre (pivot 0.5, 1.0),
     * three oscillations within 1000 ms. The window gets 10 dp side padding, 42 dp top padding and
     * full width. A countdown left from an earlier session is removed before startAnalysisVoice
     * may schedule a new one.
     */
    public void showVoiceHelperBox() {
        Log.i("Test", "当前网络状态:" + CommonUtils.isMobileConnected(getActivity()));
        if (tts != null) {
            tts.stop();
        }
        if (animation2 != null) {
            animation2.cancel();
            RotateAnimation animation = new RotateAnimation(-4f, 4f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(1000);
            animation.setInterpolator(new CycleInterpolator(3));
            pathView.startAnimation(animation);
            iv_eyes.startAnimation(animation);
            iv_mouse.startAnimation(animation);
        }
        dialog = new VoiceHelperDialog(getActivity(), R.style.dialog_voice_helper);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(CommonUtils.dip2px(getActivity(), 10f), CommonUtils.dip2px(getActivity(), 42f),
                CommonUtils.dip2px(getActivity(), 10f), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.CustomeDialogAnimation);
        if (tts != null) {
            tts.stop();
        }
        dialog.show();
        dialog.setSpeakContent("");
        if (handler != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        startAnalysisVoice();
    }

    /**
     * Plays the assistant icon's intro: the outline draws over 1000 ms after a 100 ms delay; when
     * it ends the mouth appears, and 100 ms later the eyes appear and all three views shake ±4
     * degrees three times within one second. After the shake the eyes pulse on scaleY between 1.3
     * and 1 over 1500 ms. It posts to handler, so it must run after onResume has created it.
     */
    public void startAnimation() {

        pathView.getPathAnimator()
                .delay(100)
                .duration(1000)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listenerEnd(new PathView.AnimatorBuilder.ListenerEnd() {
                    @Override
                    public void onAnimationEnd() {
                        iv_mouse.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iv_eyes.setVisibility(View.VISIBLE);
                                // Stored in the field so showVoiceHelperBox can cancel it; each
                                // resume replaces it with a new instance when the intro reaches
                                // this point.
                                animation2 = new RotateAnimation(-4f, 4f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1f);
                                animation2.setDuration(1000);
                                animation2.setInterpolator(new CycleInterpolator(3));  //振动次数

                                pathView.startAnimation(animation2);
                                iv_eyes.startAnimation(animation2);
                                iv_mouse.startAnimation(animation2);

                                animation2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_eyes, "scaleY", 1.3f, 1f);
                                        animator.setDuration(1500);
                                        animator.setInterpolator(new CycleInterpolator(3));
                                        animator.start();

                                        pathView.refreshDrawableState();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        }, 100);
                    }
                })
                .start();
    }

}
