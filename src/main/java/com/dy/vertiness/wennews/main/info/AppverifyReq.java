/*
 * Carries a team token and an app ID as a plain mutable bean, with no validation of either value.
 */
package com.dy.vertiness.wennews.main.info;

public class AppverifyReq {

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
