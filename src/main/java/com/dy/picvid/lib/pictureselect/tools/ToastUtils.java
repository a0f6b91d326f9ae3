package com.dy.picvid.lib.pictureselect.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the picker and preview screens.
 */
public class ToastUtils {

    public static void s(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
