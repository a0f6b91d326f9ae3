package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

public class GetContributionsByPageInfo3 {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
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

            private long cpmId;
            private String cpmUserOrganizationName;
            private String cpmHeader;
            private String cpmCreateUserName;
            private int cpmIssueStatus;
            private int cpmStatus;
            private String cpmUpdateTime;
            private int cpmDeleted;
            private int clbCensorState;
            private String cpmStrReserve1;

            public long getCpmId() {
                return cpmId;
            }

            public String getCpmUserOrganizationName() {
                return cpmUserOrganizationName;
            }

            public String getCpmHeader() {
                return cpmHeader;
            }

            public String getCpmCreateUserName() {
                return cpmCreateUserName;
            }

            public int getCpmIssueStatus() {
                return cpmIssueStatus;
            }

            public int getCpmStatus() {
                return cpmStatus;
            }

            public String getCpmUpdateTime() {
                return cpmUpdateTime;
            }

            public int getCpmDeleted() {
                return cpmDeleted;
            }

            public int getClbCensorState() {
                return clbCensorState;
            }

            public String getCpmStrReserve1() {
                return cpmStrReserve1;
            }
        }
    }
}
