package com.sytenex.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * System state helpers.
 */
public class SysInfoUtil {

    /**
     * True when the app's own task is already running with other screens under the caller, i.e.
     * the app was brought back from the background rather than started anew.
     */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            return task.baseActivity != null
                    && context.getPackageName().equals(task.baseActivity.getPackageName())
                    && task.numActivities > 1;
        }
        return false;
    }
}
