package com.alnelix.bizbase.view.dialogfragment.base;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * Button of a dialog tapped; returning false closes the dialog. Accepted wherever the dialogs
 * take a listener.OnDialogButtonClickListener.
 */
public interface OnDialogButtonClickListener extends com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);

    @Override
    default boolean onClick(AbstractDefineDialog baseDialog, View v) {
        return onClick((BaseDialog) baseDialog, v);
    }
}
