/*
 * A title-less dialog for rejecting an item in an audit. It exposes its two buttons, title and
 * suggestion input as public fields. No listeners are attached here, so button handling and
 * reading the input are left to the code that creates the dialog.
 */
package com.alnelix.dysourcedata.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelix.dysourcedata.R;

/**
 * class: UnPassDialog
 * 审核不通过的对话框
 */
public class UnPassDialog extends Dialog {
    public Button okButton;
    public Button cancelButton;
    public TextView tv_title;
    public EditText et_suggest;
    public UnPassDialog(Context context, int theme) {
        super(context, theme);
        // This must come before setContentView, because Android rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        setContentView(R.layout.dialog_unpass);

        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        tv_title = (TextView) findViewById(R.id.tv_title);
        et_suggest = (EditText) findViewById(R.id.et_suggest);
    }
}
