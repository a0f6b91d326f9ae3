/*
 * Looks up a user's profile by account through the NIM UserService.
 */
package com.netease.nim.avchatkit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class AVUserinfoProvider {

    private String  TAG  = "AVUserinfoProvider";

    private NimUserInfo nimUserInfo;
    /**
     * Builds a fresh instance on each call, so the stored nimUserInfo is never shared between
     * callers.
     */
    public static AVUserinfoProvider getInstance() {

        return new      AVUserinfoProvider();
    }

    public NimUserInfo getUserinfo(String account){
         nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        return nimUserInfo;
    }
}
