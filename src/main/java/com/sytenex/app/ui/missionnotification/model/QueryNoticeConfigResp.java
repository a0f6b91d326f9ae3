package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * The user's notice settings: whether notices are on at all (noticeServiceStatus 0 on, 1 off)
 * and, per category, whether it is on (classifyStatus 0 on, 1 off). message is "SUCCESS" when
 * the call worked.
 */
public class QueryNoticeConfigResp {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int noticeServiceStatus;
        private List<NoticeConfigListBean> noticeConfigList;

        public int getNoticeServiceStatus() {
            return noticeServiceStatus;
        }

        public List<NoticeConfigListBean> getNoticeConfigList() {
            return noticeConfigList;
        }

        public static class NoticeConfigListBean {
            private String classifyId;
            private String classifyName;
            private int classifyStatus;

            public String getClassifyId() {
                return classifyId;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public int getClassifyStatus() {
                return classifyStatus;
            }

            public void setClassifyStatus(int classifyStatus) {
                this.classifyStatus = classifyStatus;
            }
        }
    }
}
