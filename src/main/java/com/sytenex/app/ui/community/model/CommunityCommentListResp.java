/*
 * Response holder for a comment list: a list of CommentInfo entries plus a markTime string, both
 * null until set, exposed through plain getters and setters on a BaseModel subclass.
 */
package com.sytenex.app.ui.community.model;

import com.alnelix.bizbase.base.BaseModel;

import java.util.ArrayList;

public class CommunityCommentListResp extends BaseModel {

    ArrayList<CommentInfo> discussList;
    String markTime;

    public ArrayList<CommentInfo> getDiscussList() {
        return discussList;
    }

    public void setDiscussList(ArrayList<CommentInfo> discussList) {
        this.discussList = discussList;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }
}
