package com.alnelix.newhotspot.main.model;

/**
 * TODO
 */
public class GetTokenResp {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
