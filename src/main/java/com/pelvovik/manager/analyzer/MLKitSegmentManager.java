/*
 * A lazily created singleton for the cutout analyzer. createSegmentAnalyzer only returns the same
 * instance for chaining, and release has an empty body.
 */
package com.pelvovik.manager.analyzer;

public class MLKitSegmentManager {

    private  static volatile MLKitSegmentManager sMLKitFaceManager;

    private MLKitSegmentManager() {

    }

    public static MLKitSegmentManager getInstance() {
        if (sMLKitFaceManager == null) {
            synchronized (MLKitSegmentManager.class) {
                if (sMLKitFaceManager == null) {
                    sMLKitFaceManager = new MLKitSegmentManager();
                }
            }
        }
        return sMLKitFaceManager;
    }

    public MLKitSegmentManager createSegmentAnalyzer() {
        return this;
    }

    /**
     * 释放人像分析器
     */
    public void release() {

    }


}
