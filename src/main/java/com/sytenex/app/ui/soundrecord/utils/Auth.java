package com.sytenex.app.ui.soundrecord.utils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.token.AccessToken;
import com.alnelix.bizbase.ossupload.OSSConfig;

import java.io.IOException;

/**
 * The account part of the speech SDK's start parameters: the app key and an access token for the
 * configured AccessKey (fetched on a worker thread, as it goes over the network).
 */
public class Auth {
    public static JSONObject getAliYunTicket() {
        final String[] token = new String[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AccessToken accessToken = new AccessToken(OSSConfig.accessKeyId, OSSConfig.accessKeySecret);
                try {
                    accessToken.apply();
                    token[0] = accessToken.getToken();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JSONObject object = new JSONObject();
        object.put("app_key", OSSConfig.appKeyId);
        object.put("token", token[0] == null ? "" : token[0]);
        return object;
    }
}
