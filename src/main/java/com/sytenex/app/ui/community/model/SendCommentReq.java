package com.sytenex.app.ui.community.model;

/**
 * A comment to add to a post.
 */
public class SendCommentReq {
    private String id;
    private String userId;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
