/*
 * Returns a random UUID in its 36-character hyphenated string form.
 */
package com.sytenex.app.utils;

import java.util.UUID;

/**
 * UUID生成器
 */
public class UUIDUtil {

    /**
     * UUID生成器
     * @return UUID字符串
     */
    public static String getUUID(){
        return UUID.randomUUID().toString();
    }
}
