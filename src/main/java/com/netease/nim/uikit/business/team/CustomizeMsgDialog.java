package com.netease.nim.uikit.business.team;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * A message dialog with a title, a message and OK / cancel buttons; callers fill in the texts and
 * set the button listeners through the public views.
 */
public class CustomizeMsgDialog extends Dialog {

    public TextView tv_title;
    public TextView tv_msg;
    public TextView okButton;
    public TextView cancelButton;
    public View view_line;

    public CustomizeMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.nim_customize_msg_dialog);
        tv_title = findViewById(R.id.tv_dialog_title);
        tv_msg = findViewById(R.id.tv_dialog_msg);
        okButton = findViewById(R.id.tv_dialog_ok);
        cancelButton = findViewById(R.id.tv_dialog_cancel);
        view_line = findViewById(R.id.view_dialog_line);
    }
}
