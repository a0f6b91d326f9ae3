package com.sytenex.app.ui.mycommunity.model;

/**
 * Reports a post; type is the reason picked (0..4).
 */
public class CommunityReportReq {
    private String id;
    private String userId;
    private int type;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
