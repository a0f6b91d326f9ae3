/*
 * Holds a logger named okhttp, but both logging methods have empty bodies and output nothing.
 */
package com.alnelix.chunkUploadlib.utils;

import java.util.logging.Logger;

public class LoggerUtil {
    static Logger mLogger = Logger.getLogger("okhttp");

    public static void i(String logger) {
    }

    public static void w(String logger) {
    }
}
