/*
 * Shows a title and a text field filled from intent extras and, when the edit extra is true, lets
 * the user change the text and send it back. Confirm returns the text under the CONTENT key with
 * RESULT_OK, while cancel only closes and leaves the default canceled result. Every close goes
 * through finish, which hides the soft keyboard and plays the exit animation.
 */
package com.dy.vertiness.report.ui.create.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;

public class ReportEditActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    /**
     * Callers must use these constants as extra keys, because the stored strings are what must
     * match, not the field names.
     */
    public static final String EDIT = "eidt";
    private TextView quxiao;
    private TextView title;
    private TextView confirm;
    private EditText et;
    private String titleStr;
    private String content;
    private boolean isEdit;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_reportedit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first so the slide-in animation replaces the default one for this opening.
        overridePendingTransition(R.anim.r_push_in, R.anim.v_anim_no);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            content = getIntent().getStringExtra(CONTENT);
            titleStr = getIntent().getStringExtra(TITLE);
            isEdit = getIntent().getBooleanExtra(EDIT, false);
        }
        quxiao = (TextView) findViewById(R.id.quxiao);
        title = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm);
        et = (EditText) findViewById(R.id.et);
        // Read-only mode: with the confirm button gone no text can be returned, and an unfocusable
        // field cannot be typed into.
        if (!isEdit) {
            confirm.setVisibility(View.GONE);
            et.setFocusable(false);
        }
        if (content != null) {
            et.setText(content);
        }
        if (titleStr != null) {
            title.setText(titleStr);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(CONTENT, et.getText().toString()));
                finish();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is dismissed before super.finish, while the decor view's window token is
        // still valid.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
        // Placed after super.finish so it sets the exit animation for this close.
        overridePendingTransition(R.anim.v_anim_no, R.anim.r_push_out);
    }
}
