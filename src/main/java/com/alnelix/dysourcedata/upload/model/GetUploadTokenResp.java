package com.alnelix.dysourcedata.upload.model;

/**
 * A token for the chunked upload service.
 */
public class GetUploadTokenResp {
    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
