package com.alnelix.uploadlib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.model.MissionInfo;
import com.alnelix.uploadlib.model.MissionInfoDao;
import com.alnelix.uploadlib.task.BaseTask;
import com.alnelix.uploadlib.task.CloudFileDownLoadHttpStreamTask;
import com.alnelix.uploadlib.task.NewHttpUploadTask;
import com.alnelix.uploadlib.task.NginxHttpChunkUploadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the transfer queue: each mission gets the task of its kind (a download, a chunked upload
 * when upLoadType is 123, else a plain upload) on a worker thread, its state is stored through
 * MissionInfoDao, and while missions run their status listeners are told twice a second.
 * Status codes: 2149 running, 2147 waiting, 2146 failed, 2148 paused, 2196 finished, 2145
 * deleted.
 */
public class UpLoadService extends Service {

    public static final int STATUS_RUNNING = 2149;
    public static final int STATUS_WAITING = 2147;
    public static final int STATUS_FAILED = 2146;
    public static final int STATUS_PAUSED = 2148;
    public static final int STATUS_FINISHED = 2196;
    public static final int STATUS_DELETED = 2145;
    /** upLoadType of missions sent in chunks. */
    public static final int UPLOAD_CHUNKED = 123;

    private static final long TICK_MS = 500;

    private final IBinder binder = new LocalBinder();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MissionInfo> missions = new ArrayList<>();
    private MissionInfoDao dao;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean active = false;
            synchronized (missions) {
                for (MissionInfo m : missions) {
                    notifyStatus(m);
                    active |= m.getStatus() == STATUS_RUNNING || m.getStatus() == STATUS_WAITING;
                }
            }
            if (active) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public class LocalBinder extends Binder {
        public UpLoadService getService() {
            return UpLoadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dao = UploadFileManager.getInstance().getDaoSession().getMissionInfoDao();
        synchronized (missions) {
            for (MissionInfo m : dao.loadAll()) {
                // Missions cut off by an earlier stop of the app are kept as paused.
                if (m.getStatus() == STATUS_RUNNING || m.getStatus() == STATUS_WAITING) {
                    m.setStatus(STATUS_PAUSED);
                    dao.update(m);
                }
                missions.add(m);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        pool.shutdownNow();
        super.onDestroy();
    }

    public List<MissionInfo> getMissions() {
        synchronized (missions) {
            return new ArrayList<>(missions);
        }
    }

    /** Stores a new mission and starts it. */
    public void addMission(MissionInfo missionInfo) {
        dao.insert(missionInfo);
        synchronized (missions) {
            missions.add(missionInfo);
        }
        startMission(missionInfo);
    }

    /** Runs the mission (again) from where it stands. */
    public void startMission(MissionInfo missionInfo) {
        missionInfo.setStatus(STATUS_WAITING);
        dao.update(missionInfo);
        BaseTask task;
        if ("DOWNLOAD".equals(missionInfo.getMissionType())) {
            task = new CloudFileDownLoadHttpStreamTask(missionInfo, this);
        } else if (missionInfo.getUpLoadType() == UPLOAD_CHUNKED) {
            task = new NginxHttpChunkUploadTask(missionInfo, this);
        } else {
            task = new NewHttpUploadTask(missionInfo, this);
        }
        final BaseTask run = task;
        final MissionInfo mission = missionInfo;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                if (mission.getStatus() != STATUS_WAITING) {
                    return;
                }
                mission.setStatus(STATUS_RUNNING);
                run.run();
            }
        });
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Called by a task when its mission has ended; the status tells how. */
    public void taskComplete(final MissionInfo missionInfo) {
        dao.update(missionInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyStatus(missionInfo);
                if (missionInfo.getCompleteListener() != null) {
                    missionInfo.getCompleteListener().UploadComplete(missionInfo.getStatus());
                }
            }
        });
    }

    /** Stops and forgets a mission. */
    public void deleteMission(MissionInfo missionInfo) {
        if (missionInfo.getDelListener() != null) {
            missionInfo.getDelListener().del();
        }
        missionInfo.setStatus(STATUS_DELETED);
        synchronized (missions) {
            missions.remove(missionInfo);
        }
        if (missionInfo.getId() != null) {
            dao.deleteByKey(missionInfo.getId());
        }
    }

    /** Forgets the finished missions. */
    public void deleteCompleteMission() {
        synchronized (missions) {
            Iterator<MissionInfo> it = missions.iterator();
            while (it.hasNext()) {
                MissionInfo m = it.next();
                if (m.getStatus() == STATUS_FINISHED) {
                    it.remove();
                    dao.delete(m);
                }
            }
        }
    }

    /** Forgets the missions of a manuscript (once it is unlocked). */
    public void clearManuscriptMission(String manuscriptId) {
        synchronized (missions) {
            Iterator<MissionInfo> it = missions.iterator();
            while (it.hasNext()) {
                MissionInfo m = it.next();
                if (manuscriptId != null && manuscriptId.equals(m.getManuscriptid())) {
                    it.remove();
                    dao.delete(m);
                }
            }
        }
    }

    private static void notifyStatus(MissionInfo m) {
        if (m.getUploadStatueListener() != null) {
            m.getUploadStatueListener().uploadStatus(m.getStatus(), m.getStatus(), "");
        }
    }
}
