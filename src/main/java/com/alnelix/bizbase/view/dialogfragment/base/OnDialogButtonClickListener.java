package com.alnelix.bizbase.view.dialogfragment.base;

import android.view.View;

/**
 * Button of a dialog tapped; returning false closes the dialog.
 */
public interface OnDialogButtonClickListener {
    boolean onClick(BaseDialog baseDialog, View v);
}
