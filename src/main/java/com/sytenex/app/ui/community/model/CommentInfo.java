package com.sytenex.app.ui.community.model;

/**
 * One comment under a post, with its author.
 */
public class CommentInfo {
    private String userId;
    private String name;
    private String headImg;
    private String position;
    private String selfDefinedOrgName;
    private String content;
    private String time;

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
}
