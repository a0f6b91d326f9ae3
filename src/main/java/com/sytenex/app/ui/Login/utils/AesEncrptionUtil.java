/*
 * Encrypts a string with AES under a string key and returns Base64Util's encoding of the
 * ciphertext; aesDecode reverses this and needs the same key that was used to encode.
 */
package com.sytenex.app.ui.Login.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncrptionUtil {

    /**
     * aes加密
     */
    public static String aesEncode(String str, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        // The key's bytes must number 16, 24 or 32, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return Base64Util.encode(cipher.doFinal(str.getBytes()));
    }

    /**
     * aes解密
     */
    public static String aesDecode(String encodeStr,String key) throws Exception {
        byte[] str = Base64Util.decode(encodeStr);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        byte[] decodeStr = cipher.doFinal(str);
        return new String(decodeStr);
    }
}
