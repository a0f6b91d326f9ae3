package com.dy.vertiness.manuscriptproduction.main.info;

import java.util.List;

public class MPManuscriptListInfo {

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

            private int mainType;
            private String mainGuid;
            private int mainMbType;
            private int mainIsDistribute;
            private String mainHeader;
            private String mainCreateUserName;
            private String mainColumnName;
            private String mainCreateTime;
            private int clbCensorState;
            private String mainStrReserve1;
            private int mainStatus;
            private int mainIsDeleted;
            private String mainCreateUserId;

            public int getMainType() {
                return mainType;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public int getMainMbType() {
                return mainMbType;
            }

            public int getMainIsDistribute() {
                return mainIsDistribute;
            }

            public String getMainHeader() {
                return mainHeader;
            }

            public String getMainCreateUserName() {
                return mainCreateUserName;
            }

            public String getMainColumnName() {
                return mainColumnName;
            }

            public String getMainCreateTime() {
                return mainCreateTime;
            }

            public int getClbCensorState() {
                return clbCensorState;
            }

            public String getMainStrReserve1() {
                return mainStrReserve1;
            }

            public int getMainStatus() {
                return mainStatus;
            }

            public int getMainIsDeleted() {
                return mainIsDeleted;
            }

            public String getMainCreateUserId() {
                return mainCreateUserId;
            }
        }
    }
}
