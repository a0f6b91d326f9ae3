/*
 * Runs a casting screen: it sets up a casting helper once READ_PHONE_STATE is available, searches
 * for receivers, shows them in a bottom dialog, connects to the one tapped, and then mirrors the
 * screen or sends a network video to it. Helper events come back through one listener keyed by
 * integer codes. Code 1 refreshes the device list held in preList, and the other handled codes
 * show toasts or write logs. Every action depends on lelinkHelper, which stays null until init
 * runs. Mirroring also needs selectedDevice, which only a tap in the device dialog sets. onDestroy
 * releases the helper.
 */
package com.alnelix.lelinklib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnelix.lelinklib.tp.DeviceAdapter;
import com.alnelix.lelinklib.tp.IUIUpdateListener;
import com.alnelix.lelinklib.tp.LelinkHelper;
import com.alnelix.lelinklib.tp.Logger;
import com.alnelix.lelinklib.tp.MessageDeatail;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Null until initLelink runs, so every action below checks it before use; without the
     * permission it can stay null for the whole session.
     */
    private LelinkHelper lelinkHelper;
    /**
     * Non-null only while the device dialog built by showDeviceList is open; the item click
     * handler nulls it so later search results are no longer pushed to a dismissed dialog.
     */
    private DeviceAdapter deviceAdapter;
    /**
     * Set only by a tap in the device dialog; startMirror refuses to run while it is null, and it
     * is kept after connecting, so later mirror attempts reuse the same receiver.
     */
    private LelinkServiceInfo selectedDevice;
    private Button btBrowser;
    private Button btStartPlay;
    private Button btStopPlay;
    private Dialog deviceDialog;
    /**
     * Null means no device dialog has been opened since the last search started; startBrowser
     * resets it to null so the next result opens a fresh dialog instead of updating an old list.
     */
    private List<LelinkServiceInfo> preList = null;;
    private Button btStartScreen;
    private Button btStopScreen;
    private boolean isPlayMirror = false; // 标记投射的内容为镜像，此变量不作为逻辑依赖
    /**
     * Passed unchanged to startMirror and playNetMedia; nothing in this class ever assigns it, so
     * it stays empty.
     */
    private String mScreencode = "";   // 遥控连接码，默认为空
    private IUIUpdateListener uiUpdateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_2);
        btBrowser = (Button) findViewById(R.id.bt_start_broswe);
        btStartPlay = (Button) findViewById(R.id.bt_start_play);
        btStartScreen = findViewById(R.id.bt_start_screen);
        btStopPlay = findViewById(R.id.bt_stop_play);
        btStopScreen = findViewById(R.id.bt_stop_screen);
        btBrowser.setOnClickListener(this);
        btStartPlay.setOnClickListener(this);
        btStopPlay.setOnClickListener(this);
        btStopScreen.setOnClickListener(this);
        btStartScreen.setOnClickListener(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initLelink();
        } else {
            // Request code 200 is shared with the RECORD_AUDIO request in startMirror;
            // onRequestPermissionsResult tells the two apart by the first permission name.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 200);
            } else {
                initLelink();
            }
        }
        // The listener is attached here when initLelink already ran above, that is, below API 23
        // or when READ_PHONE_STATE was already granted, and otherwise once the grant arrives.
        uiUpdateListener = new IUIUpdateListener() {

                @Override
                public void onUpdate(int what, MessageDeatail obj) {
                    // The codes are compared as literals; any code not matched by this chain is
                    // ignored without a log.
                    if (what == 10) {
                        Toast.makeText(MainActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                    } else if (what == 212011) {
                        Toast.makeText(MainActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    } else if (what == 212013) {
                        Toast.makeText(MainActivity.this, "对方拒绝了您的连接请求", Toast.LENGTH_SHORT).show();
                    } else if (what == 212014) {
                        Toast.makeText(MainActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                    } else if (what == 212015) {
                        Toast.makeText(MainActivity.this, "您已被对方拉入连接黑名单", Toast.LENGTH_SHORT).show();
                    } else if (what == 27) {  // 加载中
                        Log.i("AuditVideo","开始加载");
                    } else if (what == 20) { // 视频播放中
                        Log.i("AuditVideo","开始播放");
                    } else if (what == 23) { // 视频播放结束
                        Log.i("AuditVideo","播放结束");
                    }  else if (what ==  26) { // 错误
                        Toast.makeText(MainActivity.this, "投屏播放失败，请查看连接是否稳定", Toast.LENGTH_SHORT).show();
                    }  else if (what == 1) { // 搜索到设备了
                        // The helper owns this list; it is copied into preList rather than kept,
                        // so the dialog's adapter never holds the helper's own list object.
                        List<LelinkServiceInfo> infos = lelinkHelper.getInfos();
                        if (infos != null && infos.size() > 0) {
                            // With an open list, the adapter is refreshed only when the names
                            // differ; for example, two old devices "A","B" against new "A","C"
                            // gives isequal false at index 1 and triggers a refresh, while the
                            // same names in the same order cause no UI update.
                            if (preList != null) {
                                if (preList.size() == infos.size()) {
                                    boolean isequal = true;
                                    // Comparison is by position and name only, so a reordered list
                                    // with the same names counts as changed, and two devices with
                                    // equal names in the same slots count as unchanged.
                                    for (int i = 0; i < preList.size(); i++) {
                                        String infoName = preList.get(i).getName();
                                        String name = infos.get(i).getName();
                                        if (!infoName.equals(name)) {
                                            isequal = false;
                                            break;
                                        }
                                    }
                                    if (!isequal) {
                                        // preList is the same list object handed to DeviceAdapter,
                                        // so clearing and refilling it in place changes what the
                                        // adapter shows before setList is even called.
                                        preList.clear();
                                        preList.addAll(infos);
                                        // The adapter is null after a device was tapped, so
                                        // results arriving then only update preList and reopen
                                        // nothing.
                                        if (deviceAdapter != null) {
                                            deviceAdapter.setList(preList);
                                        }
                                    }
                                } else {
                                    preList.clear();
                                    preList.addAll(infos);
                                    if (deviceAdapter != null) {
                                        deviceAdapter.setList(preList);
                                    }
                                }
                            } else {
                                // The first non-empty result after a search creates the list and
                                // opens the dialog; an empty result leaves preList null so a later
                                // result can still open it.
                                preList = new ArrayList<>();
                                preList.addAll(infos);
                                showDeviceList(MainActivity.this, preList);
                            }
                        }
                    } else if (what == 3) {
                        // 搜索超时
                        if (lelinkHelper == null || lelinkHelper.getInfos() == null
                                || (lelinkHelper.getInfos().size() == 0 && preList == null)
                                || (preList != null && preList.size() == 0)) {
                            // The toast is shown when there is no helper, the helper has no list,
                            // the helper's list is empty and no dialog was opened, or the opened
                            // list was emptied.
                            Toast.makeText(MainActivity.this, "未搜索到符合要求的设备", Toast.LENGTH_SHORT).show();
                        }
                    } else if(what == 30) {
                        // 接收自定义消息
                        Toast.makeText(MainActivity.this, obj.text, Toast.LENGTH_SHORT).show();
                    }
                }
            };
        // Below API 23, or when the permission was already granted, initLelink has run above and
        // the helper exists here; otherwise the listener is attached from
        // onRequestPermissionsResult.
        if (lelinkHelper != null) {
            lelinkHelper.setUIUpdateListener(uiUpdateListener);
        }
    }

    public void initLelink() {
        // getInstance is called with this Activity as the context; initLelink must follow before
        // browse or connect, since startBrowser checks the helper's service manager created by it.
        lelinkHelper = LelinkHelper.getInstance(this);
        lelinkHelper.initLelink();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and first result are read, which fits because each request in
        // this class asks for exactly one permission.
        if (requestCode == 200 && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
                Logger.i("LelinkHelper", "读取权限申请成功");
                // The helper created here gets the UI listener that onCreate prepared.
                initLelink();
                lelinkHelper.setUIUpdateListener(uiUpdateListener);
            } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
                Logger.i("LelinkHelper", "录音权限申请成功");
                // After RECORD_AUDIO is granted, mirroring is retried at once, so the user does
                // not have to tap the start button again.
                startMirror(this);
            }
        } else {
            // Any other request code, or a denied result for either permission, ends here, and the
            // message is the same for both permissions.
            Logger.e("LelinkHelper", "读取权限获取失败");
            Toast.makeText(this, "权限获取失败，投屏功能将无法正常使用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_start_broswe) {
            if (lelinkHelper != null) {
                // The search tip dialog is shown before the helper check in startBrowser, so if
                // init failed the user sees both the tip and the failure toast.
                lelinkHelper.showTipDialog(this, LelinkHelper.TipType.TYPE_SEARCH);
            }
            startBrowser();
        } else if (id == R.id.bt_start_play) {  // 播放在线视频
            // The URL passed on is empty, so playNetMedia receives no media address from this
            // button.
            String url = "";
            playNetVedio(MainActivity.this, url);
        } else if (id == R.id.bt_start_screen) { // 开始投屏
            startMirror(this);
        } else if (id == R.id.bt_stop_play) { // 停止播放
           stopPlay(this);
        } else if (id == R.id.bt_stop_screen) { // 停止投屏
            stopMirror(this);
        }
    }

    /**
     * 搜索
     */
    public void startBrowser() {
        if (lelinkHelper == null || lelinkHelper.lelinkServiceManager == null) {
            Toast.makeText(this, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Filter 0 is passed straight to browse; its meaning is decided by the helper.
        int filter = 0;
        lelinkHelper.browse(filter);
        // Clearing after browse starts makes the next code 1 result build a new list and open a
        // new dialog rather than diff against the previous search.
        preList = null;
    }

    /**
     * 展示设备列表
     *
     */
    public void showDeviceList(final Context context, List<LelinkServiceInfo> infos) {
        // A new dialog and adapter are built on each call; the earlier dialog reference is
        // overwritten without being dismissed.
        deviceDialog = new Dialog(context, R.style.DeviceDialog);
        Window w = deviceDialog.getWindow();
        w.setGravity(Gravity.END | Gravity.BOTTOM);
        View root = LayoutInflater.from(context).inflate(R.layout.item_device, null, false);
        deviceDialog.setContentView(root);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        WindowManager.LayoutParams wl = w.getAttributes();
        // Only the width is set to full screen, and together with END|BOTTOM gravity the dialog
        // sits along the bottom edge.
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        w.setAttributes(wl);
        deviceDialog.setCanceledOnTouchOutside(true);
        deviceAdapter = new DeviceAdapter(context, infos);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                deviceAdapter = null;
                // Reads preList, not the adapter, which works because both refer to the same list
                // object.
                selectedDevice = preList.get(position);
                Logger.e("LelinkHelper", "设备选择成功");
                deviceDialog.dismiss();
                deviceDialog = null;
                // Searching stops before connecting, so no further code 1 results rebuild the list
                // while the connection is made.
                stopBrowse(context);
                lelinkHelper.showTipDialog(context, LelinkHelper.TipType.TYPE_CONNECT);
                connect(MainActivity.this, selectedDevice);
            }
        });
        deviceDialog.show();
    }

    /**
     * 开始投屏
     */
    public void startMirror(Context context) {
        // The flag is set even when the checks below refuse to start mirroring.
        isPlayMirror = true;
        if (lelinkHelper == null) {
            Logger.test("LelinkHelper", "start mirror click error not_init");
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        } else if (selectedDevice == null) {
            Logger.test("LelinkHelper", "start mirror click error no_select");
            Toast.makeText(context, "未指定链接设备，请指定设备后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Below API 23, mirroring starts without a RECORD_AUDIO check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO);
                // Checks for "not denied" rather than "granted"; a denial triggers the request,
                // and its grant path calls this method again.
                if (permissionCheck != PackageManager.PERMISSION_DENIED) {
                    int resolutionLevel = 1;  // 分辨标准
                    int bitrateLevel = 4;  // 码率等级
                    boolean audioEnable = true; // 音频设置
                    Logger.test("LelinkHelper", "star mirror name:" + selectedDevice.getName() + " resolutionLevel:" + resolutionLevel + " bitrateLevel:" + bitrateLevel + " audioEnable:" + audioEnable);
                    // The context is cast to Activity, so callers must pass an Activity; onClick
                    // and onRequestPermissionsResult both pass this.
                    lelinkHelper.startMirror((Activity) context, selectedDevice, resolutionLevel, bitrateLevel, audioEnable,mScreencode);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                }
            } else {
                int resolutionLevel = 1;  // 分辨标准
                int bitrateLevel = 4;  // 码率等级
                boolean audioEnable = true; // 音频设置
                lelinkHelper.startMirror((Activity) context, selectedDevice, resolutionLevel, bitrateLevel, audioEnable,mScreencode);
            }
        }
    }

    /**
     * 播放在线视频
     *
     * @param context
     */
    private void playNetVedio(Context context, String url) {
        isPlayMirror = false;
        if (lelinkHelper == null) {
            Logger.test("LelinkHelper", "start mirror click error not_init");
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        } else {
            List<LelinkServiceInfo> connectInfos = lelinkHelper.getConnectInfos();
            if (connectInfos != null && !connectInfos.isEmpty()) {
                // Code 102 is the network video type per the comment; the call is sent only when
                // the helper reports at least one connected receiver.
                Integer type = 102; // 网络视频
                Logger.test("LelinkHelper", "start play url:" + url + " type:" + "NetVideo");
                lelinkHelper.playNetMedia(url, type,mScreencode);
            } else {
                Logger.test("LelinkHelper", "start mirror click error not_init");
                Toast.makeText(context, "未检测到已连接设备，请连接后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 连接设备
     *
     * @param context
     * @param selectedDevice
     */
    private void connect(Context context, LelinkServiceInfo selectedDevice) {
        Logger.test("LelinkHelper", "connect click:" + selectedDevice.getName());
        if (lelinkHelper != null) {
            Logger.test("LelinkHelper", "start connect:" + selectedDevice.getName());
            lelinkHelper.connect(selectedDevice);
        } else {
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 停止投屏
     *
     */
    private void stopMirror(Context context) {
        // 获取到已连接设备列表
        List<LelinkServiceInfo> connectInfos = lelinkHelper != null ? lelinkHelper.getConnectInfos() : null;
        // Both a missing helper and an empty connected list give the same disconnect-failure
        // toast.
        if (lelinkHelper == null || connectInfos == null || connectInfos.isEmpty()) {
            Toast.makeText(context, "断开连接失败，请查看连接是否已经断开", Toast.LENGTH_SHORT).show();
        } else {
            Logger.test("LelinkHelper", "stopMirro click");
            lelinkHelper.stopMirror();
        }
    }
    /**
     * 停止视频播放
     */
    public void stopPlay(Context context) {
        if (lelinkHelper != null) {
            Logger.test("LelinkHelper", "stopMirro click");
            // Unlike stopMirror, no connected-device check is made, so stop is sent whenever the
            // helper exists.
            lelinkHelper.stop();
        } else {
            Toast.makeText(context, "断开连接失败，请查看连接是否已经断开", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 停止搜索
     *
     * @param context
     */
    private void stopBrowse(Context context) {
        Logger.test("LelinkHelper", "btn_stop_browse click");
        if (lelinkHelper != null) {
            Logger.d("LelinkHelper", "stop browse");
            lelinkHelper.stopBrowse();
        } else {
            Toast.makeText(context, "投屏初始化失败，请检查权限、网络后重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lelinkHelper != null) {
            // The helper is released on every destroy, including configuration changes, so a
            // recreated Activity builds a new one through initLelink.
            lelinkHelper.release();
        }
    }

}
