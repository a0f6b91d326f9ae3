package com.dy.vertiness.topic.ui.profit.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;

/**
 * 选题的一条关联作品：以标题为页头，在页内打开作品链接。
 */
public class TopicProfitActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String TWGUID = "twGuid";
    public static final String TWURL = "twUrl";

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_topic_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = findViewById(R.id.web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(TWURL);
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
