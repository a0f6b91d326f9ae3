/*
 * Shows the picked photo with a scan drawable drawn over it and runs text recognition on the file.
 * On success it replaces itself with WordRecResultActivity, carrying the recognized text. The type
 * extra selects the OCRUtils mode: type 1 sends only AppCode, type 2 sends account and password,
 * and any other type shows the image without recognizing. On failure the message is shown in a
 * toast and the screen stays open.
 */
package com.sytenex.app.ui.wordrec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnelix.ailogin.ocr.OCRUtils;
import com.alnelix.ailogin.ocr.inter.OCRImpl;
import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.wordrec.view.ScanDrawable;

import java.io.File;

public class WordRecingActivity extends BaseActivity {
    String picPath = "";
    String type = "";
    String password = "";
    String AppCode = "";
    String account = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The other extras are read only when picPath is present; otherwise every field keeps its
        // empty default and no recognition runs.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("picPath") != null) {
                picPath = getIntent().getStringExtra("picPath");
                type = getIntent().getStringExtra("type");
                AppCode = getIntent().getStringExtra("AppCode");
                account = getIntent().getStringExtra("account");
                password = getIntent().getStringExtra("password");
            }
        }
        RelativeLayout back = (RelativeLayout) findViewById(R.id.backButton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        ImageView ivImage = (ImageView) findViewById(R.id.image);
        title.setText("识别中...");
        if (!picPath.isEmpty()) {
            File file = new File(picPath);
            // Skipping both caches makes Glide decode the file afresh on every load, so a new
            // photo written to the same path is not served from cache.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)//不存内存
                    .diskCacheStrategy(DiskCacheStrategy.NONE);//不存硬盘
            Glide.with(this).load(file).apply(options).into(ivImage);
            if (type.equals("1")) {
                // Mode 1 takes AppCode only; the account and password arguments are passed as
                // empty strings.
                OCRUtils.newInstance(this, 1).textRecognize("", "", AppCode, picPath, new OCRImpl.TextRecognizeCallback() {
                    @Override
                    public void success(String text) {
                        // The result may arrive after the activity started closing; the
                        // isFinishing check avoids opening the result screen from a closing
                        // activity.
                        if (!isFinishing()) {
                            startActivity(new Intent(WordRecingActivity.this, WordRecResultActivity.class).putExtra("text", text));
                            // Finishing here means back from the result screen returns to the
                            // screen below rather than to this loading screen.
                            finish();
                        }
                    }

                    @Override
                    public void fail(String message) {
                        // No retry is made; the activity stays on this screen with its scanning
                        // overlay.
                        Toast.makeText(WordRecingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, null);
            } else if (type.equals("2")) {
                // Mode 2 sends account and password and passes an empty AppCode.
                OCRUtils.newInstance(this, 2).textRecognize(account, password, "", picPath, new OCRImpl.TextRecognizeCallback() {
                    @Override
                    public void success(String text) {
                        if (!isFinishing()) {
                            startActivity(new Intent(WordRecingActivity.this, WordRecResultActivity.class).putExtra("text", text));
                            finish();
                        }
                    }

                    @Override
                    public void fail(String message) {
                        Toast.makeText(WordRecingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, null);
            }
        }
        // Set even when picPath is empty, so the overlay is drawn whether or not recognition
        // started.
        frameLayout.setForeground(new ScanDrawable(this, 0));


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_word_recing;
    }

}
