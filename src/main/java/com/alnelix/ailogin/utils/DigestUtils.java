/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or "" for empty or null input.
 */
package com.alnelix.ailogin.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * 对字符串加密,加密算法使用MD5算法
     */
    public static String md5(String string) {

        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;

        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte temp : bytes) {
                // Masking turns the signed byte into 0..255; one-digit values get a leading zero,
                // e.g. 10 gives "0a" and -1 gives "ff".
                int val = temp & 0xff;
                String str = Integer.toHexString(val);
                if (str.length() == 1) {
                    result.append("0" + str);
                } else {
                    result.append(str);
                }

            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
