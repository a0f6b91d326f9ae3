package com.alnelix.ailogin;

/**
 * Base addresses of the LV cloud: the gateway (OCR and ASR tasks), the user login and the token
 * service. They are settings: each is read from the system property of the same name
 * ("lvUrl", "loginUrl", "tokenUrl") and may be reassigned before use.
 */
public class BaseConstant {
    public static String lvUrl = System.getProperty("lvUrl", "http://127.0.0.1/");
    public static String loginUrl = System.getProperty("loginUrl", "http://127.0.0.1/");
    public static String tokenUrl = System.getProperty("tokenUrl", "http://127.0.0.1/");
}
