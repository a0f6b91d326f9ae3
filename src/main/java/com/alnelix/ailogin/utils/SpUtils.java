/*
 * Static helpers that read and write single values in a named, app-private SharedPreferences file,
 * opening the file by name on each call so callers pass only a context, file name and key. Writes
 * use commit, which saves to disk before returning, and its success result is discarded. Reads
 * return fixed defaults when a key is absent: "" for strings, false for booleans, 0 for ints and
 * an empty list for string sets.
 */
package com.alnelix.ailogin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 *    desc   : sp 的工具类
 * </pre>
 */
public class SpUtils {
    /**
     * 存储
     */
    public static void saveString(Context context, String file, String key, String val) {
        SharedPreferences editor = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        editor.edit().putString(key, val).commit();
    }

    /**
     * 获取
     */
    public static String getString(Context context, String file, String key) {
        SharedPreferences provider_member_setting = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // The "" default lets callers test absence with TextUtils.isEmpty, as the token cache
        // does.
        return provider_member_setting.getString(key, "");
    }

    /**
     * 清除sp
     */
    public static void cleanSp(Context context, String file) {
        SharedPreferences editor = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // Removes every key in the file, not only those written through this class.
        editor.edit().clear().commit();
    }

    /**
     * 清除指定缓存
     */
    public static void cleanSpField(Context context, String file, String key) {
        SharedPreferences editor = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        editor.edit().remove(key).commit();
    }

    /**
     * 获取
     */
    public static boolean getBoolean(Context context, String file, String key) {
        SharedPreferences editor = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return editor.getBoolean(key, false);
    }

    public static void saveInt(Context context, String file, String key, int val) {
        SharedPreferences editor = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        editor.edit().putInt(key, val).commit();
    }

    public static void saveBoolean(Context context, String file, String key, boolean val) {
        SharedPreferences editor = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        editor.edit().putBoolean(key, val).commit();
    }


    public static List<String> getList(Context context, String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet(key, new HashSet<>());
        // Copies the stored set into a new list; its order follows the set's iteration order, not
        // insertion order.
        return new ArrayList<>(set);
    }

    public static int getInt(Context context, String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }
}
