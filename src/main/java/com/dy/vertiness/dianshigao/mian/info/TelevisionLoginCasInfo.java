package com.dy.vertiness.dianshigao.mian.info;

import java.util.List;

public class TelevisionLoginCasInfo {

    private boolean status;
    private DataBean data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<TvUserRightListBean> tvUserRightList;
        private List<ColumnListBean> columnList;
        private String bigColumnId;
        private List<AllColumnListBean> allColumnList;
        private List<PrivilegeListBean> privilegeList;

        public List<TvUserRightListBean> getTvUserRightList() {
            return tvUserRightList;
        }

        public List<ColumnListBean> getColumnList() {
            return columnList;
        }

        public String getBigColumnId() {
            return bigColumnId;
        }

        public List<AllColumnListBean> getAllColumnList() {
            return allColumnList;
        }

        public List<PrivilegeListBean> getPrivilegeList() {
            return privilegeList;
        }

        public static class AllColumnListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ColumnListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class PrivilegeListBean {

            private String id;

            public String getId() {
                return id;
            }
        }

        public static class TvUserRightListBean {

            private String trColumnId;
            private String trValue;
            private int trType;
            private String trColumnName;

            public String getTrColumnId() {
                return trColumnId;
            }

            public String getTrValue() {
                return trValue;
            }

            public int getTrType() {
                return trType;
            }

            public String getTrColumnName() {
                return trColumnName;
            }
        }
    }
}
