package com.netease.nim.avchatkit.common.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the call kit's screens.
 */
public abstract class UI extends AppCompatActivity {
}
