/*
 * Request body for the join meeting call, filled by QsCallMeetingUtil and sent by JoinMeetingApi.
 * Each field is a string with a getter and setter and no validation.
 */
package com.sytenex.app.ui.quanshionline.model;

public class JoinMeetingReq {

    /**
     * Set to "1" when the call type is 0, otherwise to "2".
     */
    private String onlineType;
    /**
     * Holds the account id whose user lookup succeeded.
     */
    private String changerName;
    /**
     * Holds the qsuUserId argument of callMeeting.
     */
    private String memberName;
    private String tenantId;
    private String orgCode;

    public String getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }

    public String getChangerName() {
        return changerName;
    }

    public void setChangerName(String changerName) {
        this.changerName = changerName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
