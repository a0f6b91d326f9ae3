package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * Screen measures of the kit.
 */
public class ScreenUtil {

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
