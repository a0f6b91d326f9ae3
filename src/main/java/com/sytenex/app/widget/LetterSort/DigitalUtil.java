/*
 * Tests whether a string consists solely of the ASCII digits 0 to 9, using one shared precompiled
 * pattern.
 */
package com.sytenex.app.widget.LetterSort;

import java.util.regex.Pattern;

public class DigitalUtil {

    static Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * 是否为数字
     */
    public static boolean isDigital(String input) {
        return pattern.matcher(input).matches();
    }
}
