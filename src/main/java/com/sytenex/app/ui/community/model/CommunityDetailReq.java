package com.sytenex.app.ui.community.model;

/**
 * Asks one post by id for a user.
 */
public class CommunityDetailReq {
    private String id;
    private String userId;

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
}
