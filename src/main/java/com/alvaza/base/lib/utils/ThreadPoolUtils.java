package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool and reports its end on the main thread.
 */
public class ThreadPoolUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(final ThreadPoolRunnable runnable) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                runnable.onBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.onEnd();
                    }
                });
            }
        });
    }

    /** Runs the work on the pool. */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public abstract static class ThreadPoolRunnable {
        /** Runs on the pool. */
        public abstract void onBackground();

        /** Runs on the main thread after onBackground. */
        public void onEnd() {
        }
    }
}
