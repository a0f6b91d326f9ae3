/*
 * Starting screen for text recognition from a picture. It keeps the type, AppCode, account and
 * password extras it was launched with and lets the user pick or shoot one photo. It then passes
 * that photo's path, with those four values, to WordRecingActivity. Tapping start opens the photo
 * picker only when external storage read and write permissions are both already granted. Otherwise
 * it requests them, and the user must tap again after granting.
 */
package com.sytenex.app.ui.wordrec.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmerex.photopicker.SelectModel;
import com.zenmerex.photopicker.intent.PhotoPickerIntent;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.listener.PermissionListener;
import com.sytenex.app.R;
import com.sytenex.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class WordRecActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult to recognise the photo picker result.
     */
    private final static int REQUEST_CAMERA_CODE = 0x11;
    String type = "";
    String password = "";
    String AppCode = "";
    String account = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing key, so each field can end up null instead of
        // its empty default.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            AppCode = getIntent().getStringExtra("AppCode");
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
        }
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvStartRec = (TextView) findViewById(R.id.tv_start_rec);
        tvStartRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions must be granted; if either is missing, the picker is not opened
                // and the pair is requested.
                if (ActivityCompat.checkSelfPermission(WordRecActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(WordRecActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(WordRecActivity.this);
                    intent.setSelectModel(SelectModel.SINGLE);
                    intent.setShowCarema(true);
                    // Single selection with a maximum of one, so a successful result is expected
                    // to carry exactly one path.
                    intent.setMaxTotal(1);
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // Only logs; the picker is not launched from here, so the start button
                            // has to be pressed again.
                            L.d("允许了权限");
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {
                            // Logs one line per denied permission.
                            for (String permission : deniedPermission) {
                                L.d("没有允许了权限");
                            }
                        }
                    });
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    // Ignores a missing list or one with more than one entry; only a single picked
                    // path goes on to recognition.
                    if (null != list && list.size() == 1) {
                        Intent intent = new Intent(WordRecActivity.this, WordRecingActivity.class);
                        intent.putExtra("picPath", list.get(0));
                        intent.putExtra("type", type);
                        intent.putExtra("password", password);
                        intent.putExtra("account", account);
                        intent.putExtra("AppCode", AppCode);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_word_rec;
    }


}
