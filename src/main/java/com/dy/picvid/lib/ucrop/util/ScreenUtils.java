package com.dy.picvid.lib.ucrop.util;

import android.content.Context;

/**
 * Screen size conversions.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
