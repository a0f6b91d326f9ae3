package com.pelvovik.api;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The editor's display language: 0 follows the system, 1 is simplified Chinese, 2 is English. The
 * choice is kept in preferences and applied to the app's resources.
 */
public class ChangeLanguageHelper {
    private static final String PREFS = "ve_language";
    private static final String KEY_TYPE = "language_type";
    private static int sCurrentLanguage = -1;

    public static int getAppLanguage(Context context) {
        int type = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_TYPE, 0);
        sCurrentLanguage = type;
        return type;
    }

    public static int getCurrentLanguage() {
        return sCurrentLanguage;
    }

    public static void changeAppLanguage(Context context, int type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_TYPE, type).apply();
        sCurrentLanguage = type;
        Locale locale;
        if (type == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (type == 2) {
            locale = Locale.ENGLISH;
        } else {
            locale = Locale.getDefault();
        }
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
