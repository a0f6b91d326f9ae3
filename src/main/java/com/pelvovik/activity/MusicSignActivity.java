package com.pelvovik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pelvovik.R;

/**
 * The online music library's licence page.
 */
public class MusicSignActivity extends BaseActivity {
    private static final String EXTRA_URL = "extra_url";

    public static void onSign(Context context, String url) {
        Intent intent = new Intent(context, MusicSignActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_sign);
        $(R.id.btnClose).setOnClickListener(v -> finish());
        ((WebView) $(R.id.web_view)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
