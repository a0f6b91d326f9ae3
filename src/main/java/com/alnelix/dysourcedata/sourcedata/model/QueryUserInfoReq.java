package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Looks up the library accounts of a team token.
 */
public class QueryUserInfoReq {
    private String teamToken;
    private String appId;

    public String getTeamToken() {
        return teamToken;
    }

    public void setTeamToken(String teamToken) {
        this.teamToken = teamToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
