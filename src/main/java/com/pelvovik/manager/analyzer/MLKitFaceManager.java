/*
 * A lazily created singleton for the face analyzer. createFaceAnalyzer calls release and returns
 * the same instance so calls can chain, and release has an empty body.
 */
package com.pelvovik.manager.analyzer;

public class MLKitFaceManager {

    private static volatile MLKitFaceManager sMLKitFaceManager;

    private MLKitFaceManager() {

    }

    public static MLKitFaceManager getInstance() {
        if (sMLKitFaceManager == null) {
            synchronized (MLKitFaceManager.class) {
                if (sMLKitFaceManager == null) {
                    sMLKitFaceManager = new MLKitFaceManager();
                }
            }
        }
        return sMLKitFaceManager;
    }

    public MLKitFaceManager createFaceAnalyzer() {
        release();
        return this;
    }

    /**
     * 释放人脸分析器
     */
    public void release() {

    }

}
