package com.sytenex.app.manager.User;

/**
 * The logged-in user's claims, read from the id_token of the login reply and kept by UserinfoSP; field names follow the token's claims.
 */
public class Userinfo {

    private String sub;
    private String accountId;
    private String name;
    private String gender;
    private String title;
    private String picture;
    private String phone_number;
    private String work_no;
    private String org_code;
    private String org_name;
    private String self_defined_org_name;
    private String im_user_id;
    private String im_token;

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getWork_no() {
        return work_no;
    }

    public String getOrg_code() {
        return org_code;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setSelf_defined_org_name(String self_defined_org_name) {
        this.self_defined_org_name = self_defined_org_name;
    }

    public String getIm_user_id() {
        return im_user_id;
    }

    public void setIm_user_id(String im_user_id) {
        this.im_user_id = im_user_id;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
