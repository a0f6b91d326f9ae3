package com.alnelix.ailogin.ocr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.alnelix.ailogin.ocr.impl.AliOCRImpl;
import com.alnelix.ailogin.ocr.impl.LvOCRImpl;
import com.alnelix.ailogin.ocr.inter.OCRImpl;

/**
 * 文字识别功能
 */
public class OCRUtils {
    public static final String ALI_METHOD = "Ali";
    public static final String LV_METHOD = "Lv";

    private static OCRUtils instance;
    private static OCRImpl impl;
    private static Context mContext;

    /**
     * Only the first call creates the singleton and picks the implementation from identifyType.
     * Later calls ignore identifyType but still replace the stored context. Any identifyType other
     * than 1 or 2 creates the instance without choosing an implementation.
     */
    public static OCRUtils newInstance(Context context, int identifyType) {
        if (instance == null) {
            instance = new OCRUtils();
            // 1：阿里识别，2：Lv识别
            if (identifyType == 1) {
                impl = new AliOCRImpl(context);
            } else if (identifyType == 2) {
                impl = new LvOCRImpl(context);
            }
        }
        // The application context is kept rather than the caller's, so the static field does not
        // hold on to an Activity.
        mContext = context.getApplicationContext();
        return instance;
    }

    /**
     * 文字识别
     */
    public void textRecognize(String keyId, String keySecret, String appCode, String imagePath,
                              OCRImpl.TextRecognizeCallback callback, OCRImpl.ProgressListener progressListener) {
        // The permission is checked before dispatching. A missing READ_EXTERNAL_STORAGE grant
        // fails synchronously on the caller's thread, and no request is started.
        if (!checkPermission()) {
            callback.fail("缺少权限");
            return;
        }
        impl.textRecognize(keyId, keySecret, appCode, imagePath, callback, progressListener);
    }

    /**
     * 检查权限
     */
    public boolean checkPermission() {
        // This uses the context stored by newInstance, so it is only valid after newInstance has
        // run.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            return false;
        }
        return true;
    }
}
