/*
 * Converts Chinese text into lowercase pinyin keys for indexing, using pinyin4j with one shared
 * toneless, lowercase output format. getFirstSpell returns one letter, or "#", taken from the
 * first character only. getAllFirstSpell and getAllSpell build a space-separated string with one
 * comma-joined group of readings per character. discountTheChinese then turns each group into a
 * set of distinct readings, and parseTheChineseByObject joins one reading from each set in every
 * combination. A polyphonic character therefore yields several comma-separated alternative keys
 * instead of one.
 */
package com.alnelix.bizbase.view.pinyin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin4jUtil {

    /**
     * Shared by all three public methods. Each one creates it with identical settings if it is
     * still null, so the order in which they are first called does not matter.
     */
    private static HanyuPinyinOutputFormat format = null;

    // 使用JAVA拼音包，获取中文首个字母（字母为小写）
    public static String getFirstSpell(String chinese) {
        // Null or empty input maps to "#", the same bucket used for digits, symbols and characters
        // that have no reading.
        if (TextUtils.isEmpty(chinese)) {
            return "#";
        }
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
        char[] chars = chinese.toCharArray();
        // Only the first character is examined. Code points above 127 go to pinyin4j, and only its
        // first listed reading is used, so a polyphonic character is filed under that reading's
        // initial.
        if (chars[0] > 127) {
            //非ASC II码字符
            try {
                String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(chars[0], format);
                if (pinyinArr != null) {
                    return String.valueOf(pinyinArr[0].charAt(0)).toLowerCase();
                } else {
                    return "#";
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After a format error, control falls through to the final return and gives "#".
                e.printStackTrace();
            }
        } else {
            //ASCII码字符
            if (Character.isLetter(chars[0])) {
                return String.valueOf(chars[0]).toLowerCase();
            }
        }
        return "#";
    }

    // 使用JAVA拼音包，获取中文全部首字母（字母为小写）
    public static String getAllFirstSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        // Each character adds one space-terminated segment. A Chinese character adds the first
        // letters of all its readings joined by commas, with duplicates kept for now; ASCII adds
        // the character itself. A character without a reading leaves an empty segment, which
        // contributes nothing when combined.
        StringBuilder pinyinName = new StringBuilder();
        char[] nameChar = chinese.toCharArray();
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
        for (char aNameChar : nameChar) {
            if (aNameChar > 127) {
                try {
                    String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(aNameChar, format);
                    if (pinyinArr != null) {
                        for (int k = 0; k < pinyinArr.length; k++) {
                            pinyinName.append(pinyinArr[k].charAt(0));
                            if (k != pinyinArr.length - 1) {
                                pinyinName.append(",");
                            }
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(aNameChar);
            }
            pinyinName.append(" ");
        }
        // Uppercase ASCII letters are copied in unchanged and are lowercased only here, after
        // combining.
        return parseTheChineseByObject(discountTheChinese(pinyinName.toString())).toLowerCase();
    }


    // 使用JAVA拼音包，获取中文全拼（字母为小写）
    public static String getAllSpell(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        StringBuilder pinyinName = new StringBuilder();
        char[] nameChar = chinese.toCharArray();
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        }
        for (char aNameChar : nameChar) {
            if (aNameChar > 127) {
                try {
                    String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(aNameChar, format);
                    if (pinyinArr != null) {
                        for (int k = 0; k < pinyinArr.length; k++) {
                            // Unlike getAllFirstSpell, the whole toneless reading is appended
                            // here, so each alternative in the result is the full syllables of the
                            // text run together.
                            pinyinName.append(pinyinArr[k]);
                            if (k != pinyinArr.length - 1) {
                                pinyinName.append(",");
                            }
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(aNameChar);
            }
            pinyinName.append(" ");
        }
        return parseTheChineseByObject(discountTheChinese(pinyinName.toString())).toLowerCase();
    }


    /**
     * 提取每个汉字的音，并去重
     */
    private static List<Map<String, Integer>> discountTheChinese(String theStr) {
        // Produces one map per space-separated segment, keyed by distinct reading. For example,
        // "a,b,a c " becomes [{a=2, b=1}, {c=1}], and split drops the trailing empty segment.
        List<Map<String, Integer>> mapList = new ArrayList<>();
        // 比如，长`沙市长`沙 :cheng,zhang; chang,sha;shi;chang,zhang
        String[] firsts = theStr.split(" ");
        for (String first : firsts) {
            Map<String, Integer> onlyOne = new Hashtable<>();
            String[] china = first.split(",");
            for (String aChina : china) {
                Integer count = onlyOne.get(aChina);
                if (count == null) {
                    onlyOne.put(aChina, 1);
                } else {
                    // The count is incremented by removing and reinserting the key. Only the keys
                    // are read by parseTheChineseByObject.
                    onlyOne.remove(aChina);
                    count++;
                    onlyOne.put(aChina, count);
                }
            }
            mapList.add(onlyOne);
        }
        return mapList;
    }

    // 解析并组合拼音，对象合并方案
    private static String parseTheChineseByObject(List<Map<String, Integer>> list) {
        Map<String, Integer> first = null; // 用于统计每一次,集合中的数据
        // Builds the Cartesian product of the segment sets from left to right, with first holding
        // the combinations so far. Example: [{a,b},{c}] gives {ac, bc}, returned as "ac,bc" or
        // "bc,ac" because Hashtable iteration order is unspecified.
        for (int i = 0; i < list.size(); i++) {
            // 每一次循环都初始化一次
            Map<String, Integer> temp = new Hashtable<>();
            // 第一次:,取第一个字的所有读音
            // 第N次:,用第N个和之前组合的数据再进行组合
            if (first != null) {
                // 用之前组合的数据跟当前数据进行组合
                for (String s : first.keySet()) {
                    for (String aList : list.get(i).keySet()) {
                        temp.put(s + aList, 1);
                    }
                }
                if (temp.size() > 0) {
                    first.clear();
                }
            } else {
                for (String top : list.get(i).keySet()) {
                    temp.put(top, 1);
                }
            }
            // first is replaced only when temp gained entries, so a set with no keys leaves the
            // earlier combinations in place.
            if (temp.size() > 0) {
                first = temp;
            }
        }
        StringBuilder theStr = new StringBuilder();
        // An empty list leaves first null, and the result is the empty string.
        if (first != null) {
            for (String s : first.keySet()) {
                theStr.append(s);
                theStr.append(",");
            }
        }
        if (theStr.length() > 0) {
            theStr = new StringBuilder(theStr.substring(0, theStr.length() - 1));
        }
        return theStr.toString();
    }


}
