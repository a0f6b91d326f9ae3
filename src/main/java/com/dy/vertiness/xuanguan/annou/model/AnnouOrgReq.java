package com.dy.vertiness.xuanguan.annou.model;

import java.util.ArrayList;

public class AnnouOrgReq {

    private String token;
    private ArrayList<String> organizationIdList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrganizationIdList(ArrayList<String> organizationIdList) {
        this.organizationIdList = organizationIdList;
    }
}
