// Stand-in for the Alibaba NUI SDK (com.alibaba.idst.nui, not served by Maven Central): called members only.
// The SDK's model assets are not needed by the stand-in: "copying" them makes the model directory.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
