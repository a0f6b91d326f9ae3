package com.alnelix.ailogin.fingerprint;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * 按手机品牌打开系统的指纹录入页面
 */
public class FingerprintSettingGuideUtils {

    private static FingerprintSettingGuideUtils instance;
    private Context context;
    private String brand;

    public static FingerprintSettingGuideUtils getInstance(Context context, String brand) {
        if (instance == null) {
            instance = new FingerprintSettingGuideUtils();
        }
        instance.context = context.getApplicationContext();
        instance.brand = brand == null ? "" : brand.toLowerCase();
        return instance;
    }

    public void gotoSettingPages() {
        Intent intent = new Intent();
        if (brand.contains("huawei") || brand.contains("honor")) {
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.fingerprint.FingerprintSettingsActivity"));
        } else if (brand.contains("xiaomi") || brand.contains("redmi")) {
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.NewFingerprintActivity"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.setAction(Settings.ACTION_FINGERPRINT_ENROLL);
        } else {
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        }
        if (!start(intent)) {
            if (!start(new Intent(Settings.ACTION_SECURITY_SETTINGS))) {
                start(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    private boolean start(Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
