package com.sytenex.app.ui.logincopy.model;

/**
 * OAuth token reply. On success id_token carries the user's claims as a JWT; on refusal the error
 * body carries error_description.
 */
public class GetOauthTokenResp {

    private String id_token;
    private String error_description;

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
