package com.alnelix.bizbase.view.dialogfragment.listener;

import android.view.View;

import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;

/**
 * Button of an input dialog tapped, with the text typed; returning false closes the dialog.
 */
public interface OnInputDialogButtonClickListener {
    boolean onClick(AbstractDefineDialog baseDialog, View v, String inputStr);
}
