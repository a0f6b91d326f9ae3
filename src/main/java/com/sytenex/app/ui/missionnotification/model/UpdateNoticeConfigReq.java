package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * Turns the listed notice categories on (classifyStatus 0) or off (1).
 */
public class UpdateNoticeConfigReq {

    private String userId;
    private String tenantId;
    private List<ClassifyListBean> classifyList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    public static class ClassifyListBean {
        private String classifyId;
        private int classifyStatus;

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public void setClassifyStatus(int classifyStatus) {
            this.classifyStatus = classifyStatus;
        }
    }
}
