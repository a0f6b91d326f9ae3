package com.pelvovik.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the video editor's screens.
 */
public class BaseActivity extends AppCompatActivity {

    protected View $(int id) {
        return findViewById(id);
    }

    protected void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
