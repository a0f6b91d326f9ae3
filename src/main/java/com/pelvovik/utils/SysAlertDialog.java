package com.pelvovik.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages of the editor.
 */
public class SysAlertDialog {

    /** Shows the title and message for the duration (a Toast length), then hides them. */
    public static void showAutoHideDialog(Context context, String title, String message, int duration) {
        Toast.makeText(context, TextUtils.isEmpty(title) ? message : title + "\n" + message, duration).show();
    }
}
