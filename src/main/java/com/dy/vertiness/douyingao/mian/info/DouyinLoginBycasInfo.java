package com.dy.vertiness.douyingao.mian.info;

import java.util.List;

public class DouyinLoginBycasInfo {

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

        private int distributeSecretFlag;
        private int distributeFlag;
        private int lvFuncFlag;
        private List<ColumnListBean> columnList;
        private String bigColumnId;
        private List<AllColumnListBean> allColumnList;
        private List<PrivilegeListBean> privilegeList;

        public int getDistributeSecretFlag() {
            return distributeSecretFlag;
        }

        public int getDistributeFlag() {
            return distributeFlag;
        }

        public int getLvFuncFlag() {
            return lvFuncFlag;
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
    }
}
