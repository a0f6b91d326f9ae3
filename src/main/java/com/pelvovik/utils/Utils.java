package com.pelvovik.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

/**
 * Small helpers of the editor.
 */
public class Utils {
    private static final Random RANDOM = new Random();

    /** A positive id for a new item on the timeline. */
    public static int getRandomId() {
        return RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /** A positive id for a new caption on the timeline. */
    public static int getId() {
        return getRandomId();
    }

    /** Seconds to milliseconds. */
    public static int s2ms(float seconds) {
        return (int) (seconds * 1000);
    }

    /** A short toast of the text. */
    public static void autoToastNormal(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
