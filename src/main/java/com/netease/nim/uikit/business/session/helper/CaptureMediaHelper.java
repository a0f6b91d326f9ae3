package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

/**
 * The camera button: asks whether to take a picture or record a video.
 */
public class CaptureMediaHelper extends VideoMessageHelper {

    public CaptureMediaHelper(Activity activity, VideoMessageHelperListener listener) {
        super(activity, listener);
    }

    public void showVideoSource(final int takePhotoCode, final int captureVideoCode, final PickImageHelper.PickImageOption option) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "录像"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            PickImageActivity.start(activity, takePhotoCode, PickImageActivity.FROM_CAMERA, option.outputPath);
                        } else {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), captureVideoCode);
                        }
                    }
                })
                .show();
    }

    /** A recorded video (the camera's answer). */
    public void onCaptureVideoResult(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        copyAndPick(data.getData(), "mp4");
    }
}
