package com.netease.nim.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * IM preferences of the signed-in account, kept in the shared preferences "Nim.<account>".
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";

    /** Whether IM messages show as notifications; on until the user turns it off. */
    public static boolean getNotificationToggle() {
        return sp().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        sp().edit().putBoolean(KEY_NOTIFICATION_TOGGLE, on).apply();
    }

    private static SharedPreferences sp() {
        return NimUIKit.getContext().getSharedPreferences("Nim." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }
}
