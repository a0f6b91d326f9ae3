package com.sytenex.app.ui.center.Model;

import java.util.List;

/**
 * A user's profile as the platform keeps it.
 */
public class GetUserInfoResp {

    private String imUserID;
    private String name;
    private String title;
    private String picture;
    private String phoneNumber;
    private String email;
    private String orgName;
    private String selfDefinedOrgName;
    private List<String> departmentList;

    public String getImUserID() {
        return imUserID;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSelfDefinedOrgName() {
        return selfDefinedOrgName;
    }

    public List<String> getDepartmentList() {
        return departmentList;
    }
}
