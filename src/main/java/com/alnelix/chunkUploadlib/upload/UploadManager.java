package com.alnelix.chunkUploadlib.upload;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs chunked uploads, three at a time, and keeps them by id so they can be paused and resumed
 * from the chunk they stopped at.
 */
public class UploadManager {

    private static UploadManager instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    private final Map<String, UploadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> runs = new ConcurrentHashMap<>();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void addUploadTask(UploadTask task) {
        tasks.put(task.getId(), task);
        runs.put(task.getId(), pool.submit(task));
    }

    public UploadTask getUploadTask(String id) {
        return id == null ? null : tasks.get(id);
    }

    /** The upload stops before its next chunk and reports onPause. */
    public void pause(String id) {
        UploadTask task = getUploadTask(id);
        if (task != null) {
            task.pause();
        }
    }

    /** Goes on from the chunk the upload stopped at, reporting to the given listener. */
    public void resume(String id, UploadTaskListener listener) {
        UploadTask task = getUploadTask(id);
        if (task != null) {
            task.setListener(listener);
            task.resume();
            runs.compute(id, (key, run) -> run == null || run.isDone() ? pool.submit(task) : run);
        }
    }
}
