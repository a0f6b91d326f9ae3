/*
 * Shows one print-media file by name and opens it on request. The path comes from the "path"
 * intent extra. The label shows only the last path segment with any query string removed. Tapping
 * the download button hands the full, unmodified path to QbSdk.openFileReader. The back view just
 * finishes the activity.
 */
package com.dy.vertiness.printmedia.ui.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class PrintMediaPdfActivity extends BaseActivity {

    private ImageView back;
    private TextView title;
    private TextView fileName;
    private Button downloadBtn;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_printmedia_pdf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        fileName = findViewById(R.id.file_name);
        downloadBtn = findViewById(R.id.download_btn);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent; getFileNameByUrl then yields
            // "", and the click handler still passes the null path on.
            final String path = getIntent().getStringExtra("path");
            fileName.setText(getFileNameByUrl(path));
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw path is sent, not the trimmed display name, so the reader gets any
                    // query string intact.
                    QbSdk.openFileReader(PrintMediaPdfActivity.this, path, new HashMap(), null);
                }
            });
        }
    }

    /**
     * Takes the text after the last slash, then cuts it at the first "?"; for example
     * "docs/a/report.pdf?v=2" becomes "report.pdf?v=2" and then "report.pdf".
     */
    private String getFileNameByUrl(String path) {
        if (path == null)
            return "";

        // Without a slash the whole string is kept, so a bare "report.pdf" passes through
        // unchanged.
        if (path.contains("/"))
            path = path.substring(path.lastIndexOf("/") + 1);

        if (path.contains("?")) {
            path = path.substring(0, path.indexOf("?"));
        }

        return path;
    }
}
