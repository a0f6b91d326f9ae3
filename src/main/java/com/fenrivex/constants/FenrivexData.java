/*
 * Keeps one boolean flag in a static field, false until setWutong changes it and shared
 * process-wide.
 */
package com.fenrivex.constants;

public class FenrivexData {

    private static boolean isWutong = false;

    public static boolean isWutong() {
        return isWutong;
    }

    public static void setWutong(boolean wutong) {
        isWutong = wutong;
    }
}
