/*
 * A title-less dialog that shows the layout for audit messages and exposes its TextView, so
 * whoever creates the dialog sets the text. Android needs requestWindowFeature to be called before
 * setContentView.
 */
package com.alnelix.dysourcedata.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.alnelix.dysourcedata.R;

/**
 * class: ShowAuditMsgDialog
 * 显示审核信息的对话框
 */
public class ShowAuditMsgDialog extends Dialog {

    public TextView textView;
    public ShowAuditMsgDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        setContentView(R.layout.dialog_unpass_msg);
        textView = (TextView) findViewById(R.id.textView);
    }
}
