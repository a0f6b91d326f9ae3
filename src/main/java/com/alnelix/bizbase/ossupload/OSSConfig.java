package com.alnelix.bizbase.ossupload;

/**
 * Keys of the cloud storage and speech services, set from the tool's configuration when it is
 * opened: app key, access key pair, end point and bucket, or the account and password of the
 * speech cloud.
 */
public class OSSConfig {
    public static String appKeyId = "";
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
    public static String endPoint = "";
    public static String bucket = "";
    public static String account = "";
    public static String password = "";

    public static void setKeySecret(String appKey, String keyId, String keySecret, String endPointValue, String bucketName) {
        appKeyId = appKey;
        accessKeyId = keyId;
        accessKeySecret = keySecret;
        endPoint = endPointValue;
        bucket = bucketName;
    }

    public static void setLVConfig(String userName, String userPwd) {
        account = userName;
        password = userPwd;
    }
}
