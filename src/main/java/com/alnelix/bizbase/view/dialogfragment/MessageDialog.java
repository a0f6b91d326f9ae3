package com.alnelix.bizbase.view.dialogfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;

/**
 * Title, message and up to two buttons. A button listener that returns false (or no listener)
 * closes the dialog.
 */
public class MessageDialog extends AbstractDefineDialog {
    private CharSequence title;
    private CharSequence message;
    private String okText;
    private String cancelText;
    private OnDialogButtonClickListener onOkButtonClickListener;
    private OnDialogButtonClickListener onCancelButtonClickListener;
    private int buttonOrientation = LinearLayout.HORIZONTAL;

    private MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog show(Context context, String title, CharSequence message, String okText, String cancelText) {
        MessageDialog d = new MessageDialog(context);
        d.title = title;
        d.message = message;
        d.okText = okText;
        d.cancelText = cancelText;
        d.show();
        return d;
    }

    public static MessageDialog show(Context context, String title, CharSequence message, String okText) {
        return show(context, title, message, okText, null);
    }

    public static MessageDialog show(Context context, String title, CharSequence message) {
        return show(context, title, message, "确定", null);
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        this.onOkButtonClickListener = listener;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        return setOkButton(listener);
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener listener) {
        this.onCancelButtonClickListener = listener;
        return this;
    }

    /**
     * Lays the buttons side by side (LinearLayout.HORIZONTAL) or one above the other.
     */
    public MessageDialog setButtonOrientation(int orientation) {
        this.buttonOrientation = orientation;
        if (dialog != null && dialog.getWindow() != null) {
            View buttons = dialog.getWindow().getDecorView().findViewWithTag("buttons");
            if (buttons instanceof LinearLayout) {
                ((LinearLayout) buttons).setOrientation(orientation);
            }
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
        LinearLayout buttons = new LinearLayout(context);
        buttons.setTag("buttons");
        buttons.setOrientation(buttonOrientation);
        if (cancelText != null) {
            Button cancel = button(cancelText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancelButtonClickListener == null || !onCancelButtonClickListener.onClick(MessageDialog.this, v)) {
                        doDismiss();
                    }
                }
            });
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (okText != null) {
            Button ok = button(okText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOkButtonClickListener == null || !onOkButtonClickListener.onClick(MessageDialog.this, v)) {
                        doDismiss();
                    }
                }
            });
            buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(buttons);
        return box;
    }
}
