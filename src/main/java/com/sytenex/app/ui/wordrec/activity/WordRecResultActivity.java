/*
 * Shows the recognized text, passed as the text extra, in an editable field. The user can copy or
 * share whatever the field holds at the time, including edits. Copy puts the text on the system
 * clipboard and shows a toast, and share opens ShareBaseActivity with the text under
 * SHARE_REQUEST_CODE.
 */
package com.sytenex.app.ui.wordrec.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.share.activity.ShareBaseActivity;

public class WordRecResultActivity extends BaseActivity {
    private final static int SHARE_REQUEST_CODE = 0x11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window instead of resizing it, keeping the focused text field
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.backButton);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        EditText etText = (EditText) findViewById(R.id.editText);
        LinearLayout llCopy = (LinearLayout) findViewById(R.id.ll_copy);
        LinearLayout llShare = (LinearLayout) findViewById(R.id.ll_share);
        tvTitle.setText("识别图中的文字");
        if (getIntent() != null) {
            // Without a text extra, the field keeps its layout default.
            if (getIntent().getStringExtra("text") != null)
                etText.setText(getIntent().getStringExtra("text"));
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so any edits the user made are what gets copied.
                copy(etText.getText().toString());
                Toast.makeText(WordRecResultActivity.this, "复制成功，可在应用中粘贴文字", Toast.LENGTH_SHORT).show();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordRecResultActivity.this, ShareBaseActivity.class);
                intent.putExtra("text", etText.getText().toString());
                startActivityForResult(intent, SHARE_REQUEST_CODE);
            }
        });

    }

    /**
     * 复制内容到剪贴板
     */
    private void copy(String copyStr) {
        // Replaces the current primary clip; the label is null, and only the plain text is stored.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //将文本内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copyStr));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_word_rec_result;
    }

}
