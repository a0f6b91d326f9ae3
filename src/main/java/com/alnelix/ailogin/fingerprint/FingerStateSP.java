package com.alnelix.ailogin.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 每个账号的指纹登录开关
 */
public class FingerStateSP {

    private static final String FILE = "finger_state";

    public static boolean isFingerprintOn(Context context, String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return sp.getBoolean(account, false);
    }

    public static void save(Context context, String account, boolean on) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        sp.edit().putBoolean(account, on).apply();
    }
}
