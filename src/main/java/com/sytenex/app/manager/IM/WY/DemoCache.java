package com.sytenex.app.manager.IM.WY;

/**
 * The IM account of the running session, set on login (or from the stored login at start) and
 * cleared on logout.
 */
public class DemoCache {

    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
