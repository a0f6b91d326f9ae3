package com.fenrivex;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * Asks for the name of the file to save, starting from the given title. Save sends the entered
 * name back as the response message's obj; cancel just closes.
 */
public class FileSaveDialog extends Dialog {
    private final EditText mFilename;
    private final Message mResponse;

    public FileSaveDialog(Context context, Resources resources, CharSequence originalName, Message response) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_save);
        mResponse = response;
        mFilename = (EditText) findViewById(R.id.filename);
        mFilename.setText(originalName);
        mFilename.setSelection(mFilename.getText().length());
        Button save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResponse.obj = mFilename.getText();
                mResponse.sendToTarget();
                dismiss();
            }
        });
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setTitle(resources.getString(R.string.file_save_title));
    }
}
