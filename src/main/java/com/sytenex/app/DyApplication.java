package com.sytenex.app;

import android.app.Application;
import android.media.SoundPool;
import android.text.TextUtils;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.realm.VertinessMigration;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nim.uikit.api.NimUIKit;
import com.pelvovik.ve.VeInit;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.Preferences;
import com.sytenex.app.manager.IM.WY.SessionHelper;

import io.realm.Realm;

/**
 * The app's Application: sets up the shared stores and the IM UI kit, and picks up a stored login
 * so the start can skip the login screen.
 */
public class DyApplication extends Application {

    private static DyApplication instance;

    /**
     * The pool that plays the notification sound; screens stop streamId when they act on it.
     */
    public static SoundPool soundPool;
    public static int streamId;

    public static DyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataSaveUtil.init(this);
        // The manuscript drafts' local database, at the schema version of its migration.
        Realm.init(this);
        Realm.setDefaultConfiguration(VertinessMigration.configuration());

        // A stored IM login is the session's account until the user logs out.
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account);
        }
        NimUIKit.init(this);
        SessionHelper.init();
        // attachment downloads (missions, IM files) call FileDownloader.getImpl() without a setup of their own
        FileDownloader.setup(this);
    }

    /** Sets up the video editor; the workbench calls it before the editor's first use. */
    public void initializeSdk() {
        VeInit.initializeSdk(this);
    }
}
