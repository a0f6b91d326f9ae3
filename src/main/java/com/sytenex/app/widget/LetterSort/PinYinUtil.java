/*
 * Converts text to pinyin by mapping each character through pinyin4j and concatenating the
 * uppercase, toneless readings. A character with no reading adds nothing, so "张A三" becomes
 * "ZHANGSAN" and text with no Chinese yields an empty string. The output format is built on first
 * use and shared by later calls.
 */
package com.sytenex.app.widget.LetterSort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtil {
    private static HanyuPinyinOutputFormat format;

    public static String toPinyin(String content) {
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
        StringBuilder pinyin = new StringBuilder();
        try {
            char[] charArray = content.toCharArray();
            for (char c : charArray) {
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, format);
                //如果中文碰到其他乱七八糟字符,则会返回null
                if (temp != null && temp.length > 0) {
                    // Only the first reading of a character with several readings is used.
                    pinyin.append(temp[0]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination combination) {
            // On a format error the method returns whatever pinyin was built before it.
            combination.printStackTrace();
        }
        return pinyin.toString();
    }
}
