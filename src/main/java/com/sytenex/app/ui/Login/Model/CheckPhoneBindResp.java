package com.sytenex.app.ui.Login.Model;

/**
 * The checked account: status 0 when the credentials are right, with its profile.
 */
public class CheckPhoneBindResp {

    private int status;
    private String id;
    private String name;
    private String title;
    private String selfDefinedOrgName;
    private String imUserID;
    private String imToken;
    private String phoneNumber;
    private String picture;

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSelfDefinedOrgName() {
        return selfDefinedOrgName;
    }

    public String getImUserID() {
        return imUserID;
    }

    public String getImToken() {
        return imToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicture() {
        return picture;
    }
}
