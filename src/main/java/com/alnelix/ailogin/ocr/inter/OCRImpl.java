/*
 * Callback-based contract for text recognition: textRecognize takes a source URL, file name, area
 * and directory, then reports a string through success or fail and integer progress through
 * ProgressListener.
 */
package com.alnelix.ailogin.ocr.inter;

public interface OCRImpl {
    void textRecognize(String url, String fileName, String areaInfo, String backDir, TextRecognizeCallback callback,
                       ProgressListener listener);

    public interface TextRecognizeCallback {
        void success(String info);

        void fail(String info);
    }

    public interface ProgressListener {
        void progress(int progress);
    }
}
