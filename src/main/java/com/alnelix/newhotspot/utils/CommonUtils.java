package com.alnelix.newhotspot.utils;

import android.content.Context;

/**
 * Screen unit conversion for the hotspot screens.
 */
public class CommonUtils {

    /** dp to pixels on the given context's screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
