package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

/**
 * The album button: asks whether to send pictures or a video from the gallery.
 */
public class ChooseMediaHelper extends VideoMessageHelper {

    public ChooseMediaHelper(Activity activity, VideoMessageHelperListener listener) {
        super(activity, listener);
    }

    public void showVideoSource(final int localVideoCode, final int pickImageCode, final PickImageHelper.PickImageOption option) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"图片", "视频"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            PickImageActivity.start(activity, pickImageCode, PickImageActivity.FROM_LOCAL, option.outputPath,
                                    option.multiSelect, option.multiSelectMaxCount);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("video/*");
                            activity.startActivityForResult(intent, localVideoCode);
                        }
                    }
                })
                .show();
    }

    public void onCaptureVideoResult(Intent data) {
        onGetLocalVideoResult(data);
    }
}
