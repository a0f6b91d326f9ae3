/*
 * Builds an untitled rename dialog from the dialog_renamefile layout in its constructor and
 * exposes its buttons, text field and view as public fields, leaving callers to attach listeners
 * and read the entered text.
 */
package com.sytenex.app.ui.soundrecord.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.sytenex.app.R;

public class RenameFileDialog extends Dialog{
    public Button okButton;
    public Button btn_cancel;
    public EditText et_msg;
    public View view2;

    public RenameFileDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消title
        setContentView(R.layout.dialog_renamefile);
        okButton=findViewById(R.id.btn_ok);
        btn_cancel=findViewById(R.id.btn_cancel);
        et_msg=findViewById(R.id.et_msg);
        view2=findViewById(R.id.view2);
    }
}
