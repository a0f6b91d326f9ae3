// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml.model;

/** One object request: the key (path) of the object in the bucket. */
public class CosXmlRequest {
    public final String cosPath;

    public CosXmlRequest(String cosPath) {
        this.cosPath = cosPath;
    }
}
