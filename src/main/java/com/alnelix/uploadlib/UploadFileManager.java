package com.alnelix.uploadlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alnelix.uploadlib.model.DaoMaster;
import com.alnelix.uploadlib.model.DaoSession;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.service.UpLoadService;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's handle on the transfer queue: opens the missions database, binds UpLoadService and
 * passes missions to it. Screens that need the missions wait for binder() of their
 * BinderListener, told once the service is bound (at once when it already is).
 */
public class UploadFileManager {

    /** Told when the upload service is bound and its missions can be read. */
    public interface BinderListener {
        void binder();
    }

    private static final String DB_NAME = "upload-missions.db";
    private static UploadFileManager instance;

    private Context context;
    private DaoSession daoSession;
    private UpLoadService service;
    private BinderListener binderListener;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((UpLoadService.LocalBinder) binder).getService();
            if (binderListener != null) {
                binderListener.binder();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static synchronized UploadFileManager getInstance() {
        if (instance == null) {
            instance = new UploadFileManager();
        }
        return instance;
    }

    /** Opens the database and binds the service; once per process is enough. */
    public UploadFileManager init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this.context, DB_NAME).getWritableDb()).newSession();
            this.context.bindService(new Intent(this.context, UpLoadService.class), connection, Context.BIND_AUTO_CREATE);
        }
        return this;
    }

    public Context getContext() {
        return context;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setBinderListener(BinderListener binderListener) {
        this.binderListener = binderListener;
        if (service != null && binderListener != null) {
            binderListener.binder();
        }
    }

    /** The missions of the queue, oldest first; empty until the service is bound. */
    public List<MissionInfo> getMissions() {
        return service == null ? new ArrayList<MissionInfo>() : service.getMissions();
    }

    public void addMission(MissionInfo missionInfo) {
        if (service != null) {
            service.addMission(missionInfo);
        }
    }

    public void startMission(MissionInfo missionInfo) {
        if (service != null) {
            service.startMission(missionInfo);
        }
    }

    public void deleteMission(MissionInfo missionInfo) {
        if (service != null) {
            service.deleteMission(missionInfo);
        }
    }

    public void deleteCompleteMission() {
        if (service != null) {
            service.deleteCompleteMission();
        }
    }
}
