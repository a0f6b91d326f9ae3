// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
