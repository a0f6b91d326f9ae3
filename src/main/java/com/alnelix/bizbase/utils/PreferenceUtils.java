package com.alnelix.bizbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * Settings kept in the app's default shared preferences; objects are stored as JSON.
 */
public class PreferenceUtils {

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setPreObject(Context context, String key, Object object) {
        sp(context).edit().putString(key, object == null ? null : new Gson().toJson(object)).apply();
    }

    /**
     * The object stored under key read back as clazz, or null when nothing is stored.
     */
    public static <T> T getPreObject(Context context, String key, Class<T> clazz) {
        String json = sp(context).getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, clazz);
    }
}
