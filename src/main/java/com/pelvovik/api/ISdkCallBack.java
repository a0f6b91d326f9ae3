package com.pelvovik.api;

import android.content.Context;

/**
 * Told by the editor when it has written a video (an export).
 */
public interface ISdkCallBack {

    void onGetVideo(Context context, String videoPath);
}
