package com.dy.vertiness.xuanguan.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算：dp 转像素，屏幕宽度。
 */
public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
