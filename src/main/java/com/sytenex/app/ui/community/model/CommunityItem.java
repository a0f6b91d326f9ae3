/*
 * Response holder for a community list page: a list of CommunityInfo entries plus a markTime
 * string, both null until set, with plain getters and setters on a BaseModel subclass.
 */
package com.sytenex.app.ui.community.model;

import com.alnelix.bizbase.base.BaseModel;

import java.util.ArrayList;

public class CommunityItem extends BaseModel {

    ArrayList<CommunityInfo> list;
    String markTime;

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public ArrayList<CommunityInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CommunityInfo> list) {
        this.list = list;
    }
}
