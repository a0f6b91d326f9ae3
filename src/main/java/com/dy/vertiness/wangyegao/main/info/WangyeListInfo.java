package com.dy.vertiness.wangyegao.main.info;

import java.util.List;

public class WangyeListInfo {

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

            private String mainGuid;
            private String mainCreateUserName;
            private int mainIsDistribute;
            private String mainHeader;
            private String mainColumnName;
            private String mainCreateTime;
            private int clbCensorState;
            private int mainStatus;
            private String mainStrReserve1;
            private int mainIsDeleted;
            private String mainCreateUserId;

            public String getMainGuid() {
                return mainGuid;
            }

            public String getMainCreateUserName() {
                return mainCreateUserName;
            }

            public int getMainIsDistribute() {
                return mainIsDistribute;
            }

            public String getMainHeader() {
                return mainHeader;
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

            public int getMainStatus() {
                return mainStatus;
            }

            public String getMainStrReserve1() {
                return mainStrReserve1;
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
