// Stand-in for the Tencent COS Android SDK (not served by Maven Central): called members only.
package com.tencent.cos.xml.model;

/** Result of an object request; accessUrl is where the stored object can be read. */
public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
