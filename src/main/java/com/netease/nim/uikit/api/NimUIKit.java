package com.netease.nim.uikit.api;

import android.content.Context;

/**
 * Entry of the IM UI kit: init is called once from the Application; isInitComplete tells whether
 * the kit is ready for the screens that use it.
 */
public class NimUIKit {

    private static boolean initComplete = false;

    public static void init(Context context) {
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }
}
