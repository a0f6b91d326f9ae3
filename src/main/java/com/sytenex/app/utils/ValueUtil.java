package com.sytenex.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Small value helpers.
 */
public class ValueUtil {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0 || "null".equals(value);
    }

    /**
     * True when the text is made of digits only.
     */
    public static boolean isNumeric1(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String getTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Decodes a Base64 part of a token (such as the claims of an id_token) to its UTF-8 text;
     * padding may be left out. urlSafe picks the URL-safe alphabet ("-" and "_" for "+" and "/");
     * a character outside the picked alphabet throws IllegalArgumentException.
     */
    public static String getUidFromBase64(String base64, boolean urlSafe) {
        String extra = urlSafe ? "-_=" : "+/=";
        for (int i = 0; i < base64.length(); i++) {
            char c = base64.charAt(i);
            boolean alnum = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
            if (!alnum && extra.indexOf(c) < 0) {
                throw new IllegalArgumentException("bad base-64 at " + i);
            }
        }
        byte[] bytes = Base64.decode(base64, urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP);
        return new String(bytes, Charset.forName("UTF-8"));
    }
}
