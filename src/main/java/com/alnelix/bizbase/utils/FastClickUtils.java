package com.alnelix.bizbase.utils;

/**
 * Lets a tap through only when the last tap is at least a second ago; callers act when
 * isFastClick() is true.
 */
public class FastClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when a second or more has passed since the last call. Every call restarts the wait.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
