// Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing, not served by Maven Central): called members only.
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

/** Hosts a CaptureFragment and returns what it reads: RESULT_TYPE and RESULT_STRING extras. */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                resultIntent.putExtra(CodeUtils.RESULT_STRING, result);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                Intent resultIntent = new Intent();
                resultIntent.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
                resultIntent.putExtra(CodeUtils.RESULT_STRING, "");
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(container.getId(), captureFragment).commit();
    }
}
