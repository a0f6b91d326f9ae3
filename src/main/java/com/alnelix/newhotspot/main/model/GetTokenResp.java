package com.alnelix.newhotspot.main.model;

/**
 * Reply of the hotspot service for the hotspot access token.
 */
public class GetTokenResp {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
