package com.sytenex.app.ui.community.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One post in the community list: author, text, images and its like and comment counts; isPraise is 1 when the user has liked it.
 */
public class CommunityInfo {
    private String id;
    private String userId;
    private String name;
    private String headImg;
    private String position;
    private String selfDefinedOrgName;
    private String content;
    private String time;
    private ArrayList<ImgUrl> imageList;
    private int praiseNum;
    private int discussNum;
    private int isPraise;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSelfDefinedOrgName() {
        return selfDefinedOrgName;
    }

    public void setSelfDefinedOrgName(String selfDefinedOrgName) {
        this.selfDefinedOrgName = selfDefinedOrgName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<ImgUrl> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImgUrl> imageList) {
        this.imageList = imageList;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
