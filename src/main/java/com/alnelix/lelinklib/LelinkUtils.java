/*
 * Wraps a LelinkHelper into a casting flow for an Activity. init gets the helper, after
 * READ_PHONE_STATE where runtime permissions apply, and registers one listener that reacts to the
 * helper's event codes. startMirrorWithConnect or startNetAudioConnect records a next step, starts
 * a browse and opens a bottom dialog that lists devices; picking a device stops the browse and
 * connects. When the connect-success event arrives, the listener runs the recorded step, either
 * mirroring the screen or playing the stored URL. All these paths share preList, selectedDevice,
 * nextStep, the play flags and the dialog views, and a delayed handler message shows the dialog's
 * empty state if nothing is found within 20 seconds.
 */
package com.alnelix.lelinklib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.lelinklib.tp.DeviceAdapter;
import com.alnelix.lelinklib.tp.IUIUpdateListener;
import com.alnelix.lelinklib.tp.LelinkHelper;
import com.alnelix.lelinklib.tp.Logger;
import com.alnelix.lelinklib.tp.MessageDeatail;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as a process-wide singleton through getInstance, so every caller shares the same browse,
 * connection and dialog state.
 */
public class LelinkUtils {
    /**
     * Tip texts for the dialog header at the connecting, searching, found and playing stages.
     */
    public static final String TIP_CONNECTING = "正在连接可投屏设备";
    public static final String TIP_SEARCHING = "正在搜索可投屏设备";
    public static final String TIP_SEARCHED = "可投屏设备";
    public static final String TIP_PLAYING = "正在投屏设备";
    /**
     * Callback pair for showTipDialog; its buttons only ever call confirm, never cancel.
     */
    private interface TipDialogListener{
        void confirm() ;
        void cancel() ;
    }
    private static LelinkUtils instance;
    /**
     * Devices shown in the dialog, indexed by the adapter's click positions; startBrowser sets it
     * to null so the first device update after a browse builds a new list.
     */
    private List<LelinkServiceInfo> preList = null;
    private DeviceAdapter deviceAdapter;
    private Dialog deviceDialog;
    private LelinkHelper lelinkHelper;
    private TextView tvTipInfo;
    /**
     * Records whether the last cast started was a mirror; together with isPlaying it decides
     * whether startMirrorWithConnect asks to stop instead of browsing.
     */
    private boolean isPlayMirror = false;
    private boolean isPlaying = false;
    private RelativeLayout rlNoData;
    private RecyclerView recyclerView;
    private Context mContext;
    private LelinkServiceInfo selectedDevice;
    /**
     * Audio flag from the latest startMirrorWithConnect call, used by startMirrorNoConnect after
     * the connection succeeds.
     */
    private boolean audioEnable ;
    /**
     * Passed unchanged to startMirror and playNetMedia; nothing in this class assigns it after its
     * initializer.
     */
    private String mScreencode = "";
    /**
     * Tells the connect-success event what to start; nextStep holds one of these and unboxes for
     * the == checks in the listener.
     */
    private final Integer NEXT_STEP_VEDIO = 0, NEXT_STEP_MIRROR = 1;
    private int nextStep = NEXT_STEP_VEDIO;
    private String audioUrl = "";
    /**
     * Time the dialog waits for a device before showing its empty state: 20 * 1000 ms = 20 s.
     */
    private static final long SEARCH_TIME_AT_MOST = 20 * 1000;
    /**
     * Message code posted by the delayed task in showDeviceList and checked in handleMessage.
     */
    private int SHOW_NO_DATA = 20;

    /**
     * The outer lock makes the null check and the creation one atomic step, so concurrent first
     * callers all get the same object.
     */
    public static LelinkUtils getInstance() {
        synchronized (LelinkUtils.class) {
            if (instance == null) {
                synchronized (LelinkUtils.class) {
                    instance = new LelinkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
     * handleMessage runs on that thread.
     */
    private Handler mHandlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_NO_DATA) {
                // Shows the empty state if no device list was ever received, or if the list is
                // empty while the dialog is open; stopBrowse also clears any other pending handler
                // messages.
                if (preList == null || (preList.size() == 0 && deviceDialog != null && deviceDialog.isShowing())) {
                    rlNoData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tvTipInfo.setText(TIP_SEARCHED);
                    stopBrowse(mContext);
                    Toast.makeText(mContext, "未搜索到符合要求的设备", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * On API 23 and above without READ_PHONE_STATE, only the permission is requested and
     * initLelink is skipped, so lelinkHelper keeps its earlier value (null on a first call) and no
     * listener is set; calling init again after the grant completes setup.
     */
    public void init(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLelink(activity);
        } else {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
            } else {
                initLelink(activity);
            }
        }
        // Every step after a connection is driven from this listener, so it must be registered
        // before any start call.
        if (lelinkHelper != null) {
            lelinkHelper.setUIUpdateListener(new IUIUpdateListener() {
                @Override
                public void onUpdate(int what, MessageDeatail msg) {
                    // event codes reported by LelinkHelper
                    if (what == 10) {
                        // The step recorded by the last start call chooses between mirroring and
                        // playing audioUrl.
                        Toast.makeText(activity, "连接成功", Toast.LENGTH_SHORT).show();
                        if (nextStep == NEXT_STEP_MIRROR) {
                            startMirrorNoConnect(activity);
                        } else if (nextStep == NEXT_STEP_VEDIO) {
                            startNetAudioNoConnect(activity,audioUrl);
                        }
                    } else if (what == 212011) {
                        // Connection failures only show a toast; the dialog stays open, so another
                        // device can be picked.
                        Toast.makeText(activity, "连接失败", Toast.LENGTH_SHORT).show();
                    } else if (what == 212013) {
                        Toast.makeText(activity, "对方拒绝了您的连接请求", Toast.LENGTH_SHORT).show();
                    } else if (what == 212014) {
                        Toast.makeText(activity, "连接超时", Toast.LENGTH_SHORT).show();
                    } else if (what == 212015) {
                        Toast.makeText(activity, "您已被对方拉入连接黑名单", Toast.LENGTH_SHORT).show();
                    } else if (what == 20) {
                        Log.i("AuditVideo","开始播放");
                        // Both this event and the next set isPlaying and close the dialog; only
                        // the next one sets the playing tip first, using selectedDevice's name.
                        isPlaying = true;
                        if (deviceDialog != null && deviceDialog.isShowing()) {
                            deviceDialog.dismiss();
                        }
                    } else if (what == 27) {
                        Log.i("AuditVideo","开始加载");
                        isPlaying = true;
                        if (deviceDialog != null && deviceDialog.isShowing()) {
                            tvTipInfo.setText(TIP_PLAYING+":"+selectedDevice.getName());
                            deviceDialog.dismiss();
                        }
                        Toast.makeText(activity, "投屏成功", Toast.LENGTH_SHORT).show();
                    } else if (what == 23) {
                        Log.i("AuditVideo","播放结束");
                        // End and failure clear isPlaying, so the next startMirrorWithConnect
                        // browses again instead of offering to stop.
                        isPlaying = false;
                        if (deviceDialog != null && deviceDialog.isShowing()) {
                            tvTipInfo.setText(TIP_SEARCHED);
                        }
                    } else if (what == 26) {
                        Toast.makeText(activity, "投屏播放失败，请查看连接是否稳定", Toast.LENGTH_SHORT).show();
                        isPlaying = false;
                        if (deviceDialog != null && deviceDialog.isShowing()) {
                            tvTipInfo.setText(TIP_SEARCHED);
                        }
                    } else if (what == 1) {
                        // device list updated
                        List<LelinkServiceInfo> infos = lelinkHelper.getInfos();
                        // A null or empty list is ignored, so the no-data timer keeps running
                        // until at least one device appears.
                        if (infos != null && infos.size() > 0) {
                            if (mHandlder != null) {
                                // Any device found cancels the pending 20 s timeout.
                                mHandlder.removeCallbacksAndMessages(null);
                            }
                            if (deviceDialog != null && deviceDialog.isShowing()) {
                                tvTipInfo.setText(TIP_SEARCHED);
                            }
                            if (preList != null) {
                                // preList is replaced only if the size differs or a name at the
                                // same index differs: [A,B] then [A,C] refreshes the adapter,
                                // while [A,B] again leaves it alone.
                                if (preList.size() == infos.size()) {
                                    boolean isEqual = true;
                                    for (int i = 0; i < preList.size(); i++) {
                                        if (!preList.get(i).getName().equals(infos.get(i).getName())) {
                                            isEqual = false;
                                            break;
                                        }
                                    }
                                    if (!isEqual) {
                                        preList.clear();
                                        preList.addAll(infos);
                                        if (deviceAdapter != null) deviceAdapter.setList(preList);
                                    }
                                } else {
                                    preList.clear();
                                    preList.addAll(infos);
                                    if (deviceAdapter != null) deviceAdapter.setList(preList);
                                }
                            } else {
                                // First update after a browse: startBrowser set preList to null,
                                // so a new list is built and handed to the adapter.
                                preList = new ArrayList<>();
                                preList.addAll(infos);
                                if (deviceAdapter != null) deviceAdapter.setList(preList);
                            }
                        }
                    } else if (what == 3) {
                        // browse failed
                        if ((lelinkHelper == null || lelinkHelper.getInfos() == null || lelinkHelper.getInfos().size() == 0)
                                && (preList == null || preList.size() == 0)) {
                            // A failed browse with nothing found is only logged; the timeout
                            // produces the visible empty state.
                            Log.i("LelinkUtils","未搜索到设备");
                        }
                    } else if (what == 30) {
                        // Shows the helper-supplied text as is.
                        Toast.makeText(activity, msg.text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * While a mirror is playing, asks whether to stop it; otherwise it browses, and mirroring
     * starts later from the connect-success event.
     */
    public void startMirrorWithConnect(Activity activity, boolean audioEnable) {
        final Context context = activity.getApplicationContext();
        this.audioEnable = audioEnable;
        nextStep = NEXT_STEP_MIRROR;
        if(isPlaying&&isPlayMirror) {
            showTipDialog(context,"正在投屏中，确认取消？",new TipDialogListener(){
                @Override
                public void confirm() {
                    stopMirror(context);
                }

                @Override
                public void cancel() {

                }
            });
        }else {
            startBrowser(activity);
        }
    }

    /**
     * Starts mirroring to selectedDevice over the existing connection; the context must be an
     * Activity because the helper's startMirror takes one.
     */
    public void startMirrorNoConnect(Context context) {
        if (!(context instanceof Activity)) {
            Logger.e("LelinkHelper", "the param Context need to be the instance of Activity.class");
            return;
        }
        // Set before the checks below, so it stays true even when one of them returns early.
        isPlayMirror = true;
        if (lelinkHelper == null) {
            Logger.test("LelinkHelper", "start mirror click error not_init");
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedDevice == null) {
            Logger.test("LelinkHelper", "start mirror click error no_select_device");
            Toast.makeText(context, "未指定链接设备，请指定设备后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // RECORD_AUDIO is checked only when audio is wanted and the API level is 23 or above. The
        // check passes for anything not DENIED.
        if (audioEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED) {
                Logger.test("LelinkHelper", "star mirror name:" + selectedDevice.getName() + " resolutionLevel:1" + " bitrateLevel:4 audioEnable:" + String.valueOf(audioEnable));
                lelinkHelper.startMirror(((Activity) context), selectedDevice, 1, 4, audioEnable,mScreencode);
            } else {
                // When RECORD_AUDIO is denied, only the permission is requested and mirroring does
                // not start; the mirror has to be started again after the grant.
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.RECORD_AUDIO}, 200);
            }
        } else {
            // Without audio, or below API 23, mirroring starts with no permission check.
            lelinkHelper.startMirror(((Activity) context), selectedDevice, 1, 4, audioEnable,mScreencode);
        }
    }

    /**
     * Stores the URL and the video step, then browses; playback begins only after a device is
     * picked and the connect-success event arrives.
     */
    public void startNetAudioConnect(Activity activity,String url) {
        isPlayMirror = false;
        if (lelinkHelper == null) {
            Logger.test("LelinkHelper", "start mirror click error not_init");
            Toast.makeText(activity, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        nextStep = NEXT_STEP_VEDIO;
        audioUrl = url;
        startBrowser(activity);
    }

    private void startNetAudioNoConnect(Context context,String url){
        // Plays url only when the helper reports at least one connected device; type 102 is passed
        // straight to playNetMedia.
        List<LelinkServiceInfo> connectInfos = lelinkHelper.getConnectInfos();
        if (connectInfos != null && !connectInfos.isEmpty()) {
            Integer type = 102;
            Logger.test("LelinkHelper", "start play url:" + url + " type:NetVideo");
            lelinkHelper.playNetMedia(url , type,mScreencode);
        } else {
            Logger.test("LelinkHelper", "start mirror click error not_init");
            Toast.makeText(context, "未检测到已连接设备，请连接后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs both the helper and its service manager; otherwise it only shows a toast and no dialog
     * opens.
     */
    private void startBrowser(Context context) {
        if (lelinkHelper != null && lelinkHelper.lelinkServiceManager != null) {
            lelinkHelper.browse(0);
            // Cleared so the first device event builds a new list instead of comparing against the
            // previous search.
            preList = null;
            showDeviceList(context, new ArrayList<LelinkServiceInfo>());
        }else{
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Also stores the context used later by the timeout handler, by stopMirror's stopBrowse call
     * and by showTipDialog's builder.
     */
    public void initLelink(Context context) {
        this.lelinkHelper = LelinkHelper.getInstance(context);
        lelinkHelper.initLelink();
        this.mContext = context;
    }

    /**
     * Each call builds a new dialog and rebinds recyclerView, rlNoData, tvTipInfo and
     * deviceAdapter to its views, so the listener and handler always update the latest dialog.
     */
    private void showDeviceList(final Context context,List<LelinkServiceInfo> list) {
        deviceDialog = new Dialog(context, R.style.BottomDialog);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.item_device, null, false);
        deviceDialog.setContentView(view);
        Window window = deviceDialog.getWindow();
        window.setDimAmount(0f);//设置后不模糊
        window.setGravity(Gravity.END|Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(R.color.transparent);
        if (window != null) {
            //去除默认边距
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        deviceDialog.setCanceledOnTouchOutside(false);
        deviceDialog.setCancelable(false);


        recyclerView = view.findViewById(R.id.recycler_view);
        rlNoData = view.findViewById(R.id.rl_no_data);
        TextView tvWifiName = view.findViewById(R.id.tv_wifi_name);
        tvTipInfo = view.findViewById(R.id.tv_tip_info);
        // Shows the current SSID with its surrounding quotes removed by getWifiName.
        tvWifiName.setText("当前WI-FI:  " + getWifiName(context));

        //设置弹窗宽度
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//显示宽度
        window.setAttributes(params);
        deviceDialog.setCanceledOnTouchOutside(true);

        //设置数据源
        deviceAdapter = new DeviceAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // With deviceAdapter null, later device updates in the listener no longer push
                // lists into this dialog's adapter.
                deviceAdapter = null;
                // position indexes preList, the list the listener gave to the adapter through
                // setList.
                selectedDevice = preList.get(position);
                Logger.e("LelinkHelper", "设备选择成功");
                // Stopping the browse also removes the pending timeout before connecting; the
                // connect result comes back as a listener event.
                stopBrowse(context);
                connect(context, selectedDevice);
            }
        });
        // Posts SHOW_NO_DATA to the handler once 20 s have passed, unless stopBrowse or a device
        // update removes all pending callbacks first.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mHandlder.obtainMessage(SHOW_NO_DATA).sendToTarget();
            }
        };
        mHandlder.postDelayed(task, SEARCH_TIME_AT_MOST);
        deviceDialog.show();
    }

    /**
     * Starts the connection and sets the connecting tip; success or failure arrives later as a
     * listener event.
     */
    private void connect(Context context, LelinkServiceInfo info) {
        Logger.test("LelinkHelper", "connect click:" + info.getName());
        if (lelinkHelper != null) {
            Logger.test("LelinkHelper", "start connect:" + info.getName());
            lelinkHelper.connect(info);
            if (deviceDialog != null && deviceDialog.isShowing()) {
                tvTipInfo.setText(TIP_CONNECTING);
            }
        } else {
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the mirror and resets both play flags only when a device is connected; browsing is
     * stopped whenever a helper exists, using the context stored by initLelink.
     */
    public void stopMirror(Context context) {
        List<LelinkServiceInfo> connectInfos = lelinkHelper != null ? lelinkHelper.getConnectInfos() : null;
        if (lelinkHelper != null) {
            if (connectInfos != null && !connectInfos.isEmpty()) {
                Logger.test("LelinkHelper", "stopMirro click");
                isPlayMirror = false;
                isPlaying = false;
                lelinkHelper.stopMirror();
                if (deviceDialog != null && deviceDialog.isShowing()) {
                    tvTipInfo.setText(TIP_SEARCHED);
                }
            }
            stopBrowse(mContext);
        } else {
            Toast.makeText(context, "断开连接失败，请查看连接是否已经断开", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops playback through the helper; the play flags are updated later by the listener's
     * events, not here.
     */
    public void stopPlay(Context context) {
        if (lelinkHelper != null) {
            Logger.test("LelinkHelper", "stopMirro click");
            lelinkHelper.stop();
        } else {
            Toast.makeText(context, "断开连接失败，请查看连接是否已经断开", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopBrowse(Context context) {
        Logger.test("LelinkHelper", "btn_stop_browse click");
        if (lelinkHelper != null) {
            Logger.d("LelinkHelper", "stop browse");
            // Removing every pending handler message here is what cancels the 20 s no-data
            // timeout.
            lelinkHelper.stopBrowse();
            if(mHandlder != null) {
                mHandlder.removeCallbacksAndMessages(null);
            }
        } else {
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android reports the SSID wrapped in double quotes when it decodes as UTF-8; one leading and
     * one trailing quote are stripped, so "Home" in quotes becomes Home, and a null or empty SSID
     * is returned as is.
     */
    private String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.d("wifiInfo", wifiInfo.toString());
        Log.d("SSID", wifiInfo.getSSID());
        String ssid = wifiInfo.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.indexOf("\"") == 0) {
                ssid = ssid.substring(1, ssid.length());
            }
            if (ssid.lastIndexOf("\"") == ssid.length() - 1) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        }

        return ssid;
    }

    /**
     * The builder is created from mContext rather than the context argument, so initLelink must
     * have run; the positive button dismisses and then calls listener.confirm.
     */
    private void showTipDialog(final Context context, String content, final TipDialogListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.confirm();
                    }
                }).setNegativeButton("取消", null);
        // This listener replaces the null negative listener set just above; it only dismisses the
        // dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
