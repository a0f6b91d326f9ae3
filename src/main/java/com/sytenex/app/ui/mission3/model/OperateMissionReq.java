package com.sytenex.app.ui.mission3.model;

import java.util.List;

/**
 * A member accepts a mission: his new missionStatus in memberList.
 */
public class OperateMissionReq {
    private String tenantId;
    private String missionId;
    private String userType;
    private List<MemberListBean> memberList;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    public static class MemberListBean {
        private String userId;
        private int missionStatus;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMissionStatus(int missionStatus) {
            this.missionStatus = missionStatus;
        }
    }
}
