package com.sytenex.app.ui.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.copyright.HtmlActivity;
import com.sytenex.app.utils.App;

public class AboutActivity extends BaseActivity {

    RelativeLayout backButton;
    TextView tv_version;
    TextView tv_copyright;

    /**
     * Static entry point so callers can open this screen without building the Intent themselves.
     */
    public static void gotoActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_copyright = (TextView) findViewById(R.id.tv_copyright);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        // The version name from App.getAppVersionName is appended to a fixed label prefix.
        tv_version.setText("版本号"+App.getAppVersionName(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses onBackPressed rather than finish, so any back handling in the base class
                // also runs.
                onBackPressed();
            }
        });
        tv_copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, HtmlActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }
}
