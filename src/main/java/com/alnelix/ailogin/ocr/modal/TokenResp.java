package com.alnelix.ailogin.ocr.modal;

/**
 * Reply to getToken: status 200 with the token in data.
 */
public class TokenResp {
    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
