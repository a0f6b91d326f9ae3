package com.alnelix.bizbase.view.dialogfragment.listener;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * Button of a dialog tapped; returning false closes the dialog.
 */
public interface OnDialogButtonClickListener {
    boolean onClick(AbstractDefineDialog baseDialog, View v);
}
