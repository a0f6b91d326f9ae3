package com.alnelix.fast.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names for sorting and the letter index: the full spelling, and the upper-case
 * first letters.
 */
public class ChineseToPinYin {

    private static String first(char c, HanyuPinyinOutputFormat format) {
        try {
            String[] spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (spellings != null && spellings.length > 0) {
                return spellings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Full pinyin in lower case; other characters are kept.
     */
    public static String getPingYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String spelling = first(c, format);
            sb.append(spelling == null ? String.valueOf(c) : spelling);
        }
        return sb.toString();
    }

    /**
     * First letter of each character's pinyin in upper case; other characters upper-cased as
     * they are.
     */
    public static String getPinYinHeadChar(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String spelling = first(c, format);
            sb.append(spelling == null ? String.valueOf(Character.toUpperCase(c)) : spelling.substring(0, 1));
        }
        return sb.toString();
    }
}
