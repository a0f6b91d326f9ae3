package com.sytenex.app.ui.community.model;

/**
 * Likes (type 0) or unlikes (type 1) a post.
 */
public class DoPraiseReq {
    private String id;
    private String userId;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
