package com.alnelix.bizbase.view.dialogfragment.listener;

/**
 * Menu entry picked: its text and its index in the list.
 */
public interface OnBottomMenuItemClickListener {
    void onClick(String text, int index);
}
