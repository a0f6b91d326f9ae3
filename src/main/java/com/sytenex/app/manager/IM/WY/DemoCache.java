package com.sytenex.app.manager.IM.WY;

import com.netease.nim.uikit.api.NimUIKit;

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
        NimUIKit.setAccount(account);
    }

    public static void clear() {
        account = null;
        NimUIKit.setAccount(null);
    }
}
