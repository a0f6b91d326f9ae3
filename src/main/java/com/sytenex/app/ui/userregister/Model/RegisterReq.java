package com.sytenex.app.ui.userregister.Model;

/**
 * A new user's profile (type REGISTER), or an existing user's changed profile (with id).
 */
public class RegisterReq {

    private String id;
    private String phoneNumber;
    private String name;
    private String picture;
    private String password;
    private String selfDefinedOrgName;
    private String title;
    private String type;
    private String gender;

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSelfDefinedOrgName(String selfDefinedOrgName) {
        this.selfDefinedOrgName = selfDefinedOrgName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
