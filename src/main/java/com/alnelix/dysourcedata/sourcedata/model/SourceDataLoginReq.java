package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Logs in to the resource library.
 */
public class SourceDataLoginReq {
    private String from;
    private String loginUser;
    private String pwd;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
