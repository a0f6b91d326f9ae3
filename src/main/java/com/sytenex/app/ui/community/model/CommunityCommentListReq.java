package com.sytenex.app.ui.community.model;

/**
 * Asks the comments of a post after the markTime cursor.
 */
public class CommunityCommentListReq {
    private String id;
    private String userId;
    private String markTime;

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

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }
}
