package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A random UUID without dashes (32 hex digits). */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
