package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

public class GetAppointmanuscriptByPageInfo3 {

    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private long camId;
            private String camGuid;
            private int camStatus;
            private String camHeader;
            private String camColumnName;
            private String camCreateUserName;
            private int replyCount;
            private String camFinalDeadline;
            private String camFileType;
            private String camPublishTime;
            private int camDeleted;

            public long getCamId() {
                return camId;
            }

            public String getCamGuid() {
                return camGuid;
            }

            public int getCamStatus() {
                return camStatus;
            }

            public String getCamHeader() {
                return camHeader;
            }

            public String getCamColumnName() {
                return camColumnName;
            }

            public String getCamCreateUserName() {
                return camCreateUserName;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public String getCamFinalDeadline() {
                return camFinalDeadline;
            }

            public String getCamFileType() {
                return camFileType;
            }

            public String getCamPublishTime() {
                return camPublishTime;
            }

            public int getCamDeleted() {
                return camDeleted;
            }
        }
    }
}
