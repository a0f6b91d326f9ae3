/*
 * Static setup for the video SDK plus memory hooks that pass trim and low-memory signals on to
 * Glide. initializeSdk turns on SDK debug logging for debuggable builds and picks a storage folder
 * named ve. It stores that folder's path for getCustomPath and then initializes SdkEntry with keys
 * from string resources and SdkHandler's callback. getCustomPath returns null until initializeSdk
 * has run.
 */
package com.pelvovik.ve;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;

import java.io.File;

public class VeInit {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    public static final String SPACE_NAME = "ve";

    public static void onTrimMemory(Application application, int level) {
        // When the UI is hidden, Glide's whole memory cache is dropped. Every level is then also
        // passed to trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(application).clearMemory();
        }
        Glide.get(application).trimMemory(level);
    }

    public static void onLowMemory(Application application) {
        Glide.get(application).clearMemory();
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info. Any exception counts as a non-debuggable
     * build.
     */
    private static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static String mStrCustomPath;

    public static void initializeSdk(Application application) {
        final boolean enableDebugLog = isApkInDebug(application);
        SdkEntry.enableDebugLog(enableDebugLog);
        final File externalDir = getExternalFilesDirEx(application, SPACE_NAME);
        mStrCustomPath = externalDir.getAbsolutePath();
        SdkEntry.initialize(application, mStrCustomPath
                , application.getResources().getString(R.string.RD_APP_KEY), application.getResources().getString(R.string.RD_APP_SECRET), new SdkHandler().getCallBack());
        SdkEntry.setTencentKey("YOUR_TENCENT_SECRET_ID", "YOUR_TENCENT_SECRET_KEY");
    }

    public static String getCustomPath() {
        return mStrCustomPath;
    }


    /**
     * Uses the app-specific external folder when storage is mounted. If that folder is null or not
     * a directory, or storage is unmounted, it falls back to a folder named dir at the external
     * storage root. This method does not create the fallback folder.
     */
    private static File getExternalFilesDirEx(Context context, String dir) {
        boolean bExistExternalFile = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        File target;
        if (bExistExternalFile) {
            target = context.getExternalFilesDir(dir);
            if (target == null || !target.isDirectory()) {
                return new File(Environment
                        .getExternalStorageDirectory(), dir);
            }
        } else {
            target = new File(Environment
                    .getExternalStorageDirectory(), dir);
        }
        return target;
    }
}
