package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;

/**
 * Title, message, one text field and ok/cancel buttons. The ok listener gets the typed text;
 * returning false closes the dialog.
 */
public class InputDialog extends AbstractDefineDialog {
    private CharSequence title;
    private CharSequence message;
    private String okText = "确定";
    private String cancelText = "取消";
    private String hintText;
    private String inputText;
    private EditText editText;
    private OnInputDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;

    private InputDialog(Context context) {
        super(context);
    }

    public static InputDialog build(Context context) {
        return new InputDialog(context);
    }

    public static InputDialog show(Context context, String title, String message, String okText, String cancelText) {
        InputDialog d = new InputDialog(context);
        d.title = title;
        d.message = message;
        d.okText = okText;
        d.cancelText = cancelText;
        d.show();
        return d;
    }

    public static InputDialog show(Context context, String title, String message) {
        InputDialog d = new InputDialog(context);
        d.title = title;
        d.message = message;
        d.show();
        return d;
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InputDialog setHintText(String hintText) {
        this.hintText = hintText;
        if (editText != null) {
            editText.setHint(hintText);
        }
        return this;
    }

    public InputDialog setInputText(String inputText) {
        this.inputText = inputText;
        if (editText != null) {
            editText.setText(inputText);
        }
        return this;
    }

    public InputDialog setOkButton(OnInputDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public InputDialog setOkButton(String okText, OnInputDialogButtonClickListener listener) {
        this.okText = okText;
        this.onOkButtonClickListener = listener;
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        return setOkButton(listener);
    }

    public InputDialog setCancelButton(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public InputDialog setCancelButton(String cancelText, OnDialogButtonClickListener listener) {
        this.cancelText = cancelText;
        this.onCancelButtonClickListener = listener;
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    @Override
    protected View createView() {
        LinearLayout box = card();
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(title, 17, true));
        }
        if (!TextUtils.isEmpty(message)) {
            box.addView(text(message, 15, false));
        }
        editText = new EditText(context);
        editText.setHint(hintText);
        if (inputText != null) {
            editText.setText(inputText);
        }
        box.addView(editText);
        LinearLayout buttons = new LinearLayout(context);
        if (cancelText != null) {
            Button cancel = button(cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancelButtonClickListener == null || !onCancelButtonClickListener.onClick(InputDialog.this, v)) {
                        doDismiss();
                    }
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button ok = button(okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                if (onOkButtonClickListener == null || !onOkButtonClickListener.onClick(InputDialog.this, v, input)) {
                    doDismiss();
                }
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        return box;
    }
}
