package com.sytenex.app.ui.community.model;

/**
 * Asks one page (num items) of posts; type 0 is the whole feed, 1 the user's own posts; markTime is the paging cursor.
 */
public class CommunityListReq {
    private String userId;
    private int type;
    private int num;
    private String orgCode;
    private String tenantId;
    private String markTime;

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

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }
}
