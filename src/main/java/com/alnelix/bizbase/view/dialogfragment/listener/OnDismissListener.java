package com.alnelix.bizbase.view.dialogfragment.listener;

/**
 * The dialog has closed.
 */
public interface OnDismissListener {
    void onDismiss();
}
