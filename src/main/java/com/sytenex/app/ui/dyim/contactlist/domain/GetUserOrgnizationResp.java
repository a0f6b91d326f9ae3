package com.sytenex.app.ui.dyim.contactlist.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A user with the chains of organisation units (root first) they belong to.
 */
public class GetUserOrgnizationResp implements Serializable {

    private String imUserID;
    private String name;
    private String phoneNumber;
    private String email;
    private String title;
    private String picture;
    private String orgName;
    private List<String> departmentList;
    private List<List<GetOrganizationUnitResp.ItemsBean>> userOuIdSequence;

    public String getImUserID() {
        return imUserID;
    }

    public void setImUserID(String imUserID) {
        this.imUserID = imUserID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<String> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<String> departmentList) {
        this.departmentList = departmentList;
    }

    public List<List<GetOrganizationUnitResp.ItemsBean>> getUserOuIdSequence() {
        return userOuIdSequence;
    }

    public void setUserOuIdSequence(List<List<GetOrganizationUnitResp.ItemsBean>> userOuIdSequence) {
        this.userOuIdSequence = userOuIdSequence;
    }
}
