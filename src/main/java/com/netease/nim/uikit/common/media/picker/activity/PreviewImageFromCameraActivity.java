package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.R;

/**
 * Shows a camera shot before it is sent: send answers "RESULT_SEND", retake "RESULT_RETAKE", both
 * with the picture's paths.
 */
public class PreviewImageFromCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_preview_image_from_camera_activity);
        final String path = getIntent().getStringExtra("ImageFilePath");
        final String origPath = getIntent().getStringExtra("OrigImageFilePath");
        ((ImageView) findViewById(R.id.imageViewPreview)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.buttonSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("RESULT_SEND", path, origPath);
            }
        });
        findViewById(R.id.buttonRetake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("RESULT_RETAKE", path, origPath);
            }
        });
    }

    private void answer(String what, String path, String origPath) {
        Intent intent = new Intent();
        intent.putExtra(what, true);
        intent.putExtra("ImageFilePath", path);
        intent.putExtra("OrigImageFilePath", origPath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
