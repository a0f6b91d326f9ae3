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

    private OCRImpl impl;
    private Context mContext;

    /**
     * Each call makes a new instance, with the implementation picked from identifyType and made
     * with the caller's context (Lv's upload needs the Activity), so no static field keeps a
     * screen alive. Any identifyType other than 1 or 2 chooses no implementation.
     */
    public static OCRUtils newInstance(Context context, int identifyType) {
        OCRUtils instance = new OCRUtils();
        // 1：阿里识别，2：Lv识别
        if (identifyType == 1) {
            instance.impl = new AliOCRImpl(context.getApplicationContext());
        } else if (identifyType == 2) {
            instance.impl = new LvOCRImpl(context);
        }
        instance.mContext = context.getApplicationContext();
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
