package com.sytenex.app.ui.mycommunity.model;

/**
 * Deletes one of the user's posts.
 */
public class DeleteCommunityReq {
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
