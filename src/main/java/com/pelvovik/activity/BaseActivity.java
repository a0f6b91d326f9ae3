package com.pelvovik.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * Base of the video editor's screens.
 */
public class BaseActivity extends AppCompatActivity {

    protected void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
