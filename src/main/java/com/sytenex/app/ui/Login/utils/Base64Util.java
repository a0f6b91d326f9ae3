package com.sytenex.app.ui.Login.utils;

import android.util.Base64;

/**
 * Standard Base64 on one line, as the encrypted password is sent.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
