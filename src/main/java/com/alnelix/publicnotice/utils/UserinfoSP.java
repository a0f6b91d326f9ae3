/*
 * Reads the user record stored as JSON under "userinfo" in the private "DYUSER" preferences and
 * parses it with Gson into an untyped Map on each call. getUserId pulls accountId out of it, while
 * getUserInfo returns the whole map, or null when nothing is stored.
 */
package com.alnelix.publicnotice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

public class UserinfoSP {

    public static String getUserId(Context context, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        String s = preferences.getString("userinfo", "");
        Map map = null;
        if(!TextUtils.isEmpty(s)){
            map = new Gson().fromJson(s, Map.class);
        }
        if (map != null) {
            // A missing accountId gives the string "null". Gson turns JSON numbers into Double, so
            // 42 comes back as "42.0".
            return map.get("accountId")+"";
        } else {
            return defaultValue;
        }
    }
    public static Map getUserInfo(Context context, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("DYUSER", Context.MODE_PRIVATE);
        String s = preferences.getString("userinfo", "");
        Map map = null;
        if(!TextUtils.isEmpty(s)){
            map = new Gson().fromJson(s, Map.class);
        }
        return map;
    }

}
