package com.alnelix.bizbase.view.dialogfragment.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.alnelix.bizbase.view.dialogfragment.listener.OnDismissListener;

/**
 * Common part of the app's dialogs: builds the content view, shows it in a plain Dialog and
 * tells the dismiss listener when it closes. isShow is true while the dialog is up.
 */
public abstract class BaseDialog {
    protected Context context;
    protected Dialog dialog;
    public boolean isShow;
    protected boolean cancelable = true;
    private OnDismissListener onDismissListener;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * The dialog's content, built when it is shown.
     */
    protected abstract View createView();

    protected void onWindow(Window window) {
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            onWindow(window);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                isShow = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        dialog.show();
        isShow = true;
    }

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isShow = false;
    }

    public BaseDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }
}
