package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

public class GetAppointmanuscriptByPageInfo3 {

    private List<DataBean> data;
    private boolean status;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private ListBean list;
        private String totalPage;

        public ListBean getList() {
            return list;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String camId;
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

            public String getCamId() {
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
