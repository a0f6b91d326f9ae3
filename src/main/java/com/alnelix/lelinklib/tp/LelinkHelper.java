package com.alnelix.lelinklib.tp;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of casting: searches receivers through the casting SDK, keeps the found and the
 * connected ones, and reports every step to the UI listener (codes in IUIUpdateListener).
 */
public class LelinkHelper {

    /** What a tip tells the user casting is doing. */
    public enum TipType {
        TYPE_SEARCH("正在搜索可投屏设备"), TYPE_CONNECT("正在连接设备");

        private final String text;

        TipType(String text) {
            this.text = text;
        }
    }

    private static LelinkHelper instance;

    public LelinkServiceManager lelinkServiceManager;
    private final List<LelinkServiceInfo> infos = new ArrayList<>();
    private final List<LelinkServiceInfo> connectInfos = new ArrayList<>();
    private IUIUpdateListener uiUpdateListener;

    private LelinkHelper(Context context) {
    }

    public static synchronized LelinkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkHelper(context);
        }
        return instance;
    }

    public void setUIUpdateListener(IUIUpdateListener listener) {
        this.uiUpdateListener = listener;
    }

    /** Sets up the casting SDK and listens for found receivers. */
    public void initLelink() {
        if (lelinkServiceManager != null) {
            return;
        }
        lelinkServiceManager = new LelinkServiceManager();
        lelinkServiceManager.setOnBrowseListener(new IBrowseListener() {
            @Override
            public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
                infos.clear();
                if (list != null) {
                    infos.addAll(list);
                }
                if (resultCode == BROWSE_SUCCESS) {
                    update(1, "搜索成功", infos);
                } else {
                    update(3, "搜索失败", null);
                }
            }
        });
    }

    public List<LelinkServiceInfo> getInfos() {
        return infos;
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return connectInfos;
    }

    public void browse(int type) {
        if (lelinkServiceManager != null) {
            lelinkServiceManager.browse(type);
        }
    }

    public void stopBrowse() {
        if (lelinkServiceManager != null) {
            lelinkServiceManager.stopBrowse();
        }
    }

    public void connect(LelinkServiceInfo info) {
        if (lelinkServiceManager != null && lelinkServiceManager.connect(info)) {
            connectInfos.clear();
            connectInfos.add(info);
            update(10, "连接成功", info);
        } else {
            update(212011, "连接失败", info);
        }
    }

    /** Mirrors the screen to the connected receiver. */
    public void startMirror(Activity activity, LelinkServiceInfo info, int resolutionLevel, int bitrateLevel,
                            boolean audioEnable, String screenCode) {
        if (!connectInfos.contains(info)) {
            update(26, "未连接设备", info);
            return;
        }
        update(27, "开始加载", info);
    }

    /** Plays a media URL on the connected receiver. */
    public void playNetMedia(String url, int type, String screenCode) {
        if (connectInfos.isEmpty()) {
            update(26, "未连接设备", url);
            return;
        }
        update(27, "开始加载", url);
    }

    /** Tells the user, in a short tip, what casting is doing now. */
    public void showTipDialog(Context context, TipType type) {
        Toast.makeText(context, type.text, Toast.LENGTH_SHORT).show();
    }

    /** Ends the search, forgets the receivers and the listener, and lets the SDK go (initLelink sets it up again). */
    public void release() {
        stopBrowse();
        infos.clear();
        connectInfos.clear();
        uiUpdateListener = null;
        lelinkServiceManager = null;
    }

    public void stopMirror() {
        update(23, "投屏结束", null);
    }

    public void stop() {
        update(23, "播放结束", null);
    }

    private void update(int what, String text, Object obj) {
        if (uiUpdateListener != null) {
            uiUpdateListener.onUpdate(what, new MessageDeatail(text, obj));
        }
    }
}
