package com.dy.vertiness.tonggao.main.info;

import java.util.List;

public class TonggaoLoginBycasInfo {

    private boolean status;
    private List<DataBean> data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String distributeSecretFlag;
        private String distributeFlag;
        private String lvFuncFlag;
        private List<ColumnListBean> columnList;
        private String bigColumnId;
        private AllColumnListBean allColumnList;
        private PrivilegeListBean privilegeList;

        public String getDistributeSecretFlag() {
            return distributeSecretFlag;
        }

        public String getDistributeFlag() {
            return distributeFlag;
        }

        public String getLvFuncFlag() {
            return lvFuncFlag;
        }

        public List<ColumnListBean> getColumnList() {
            return columnList;
        }

        public String getBigColumnId() {
            return bigColumnId;
        }

        public AllColumnListBean getAllColumnList() {
            return allColumnList;
        }

        public PrivilegeListBean getPrivilegeList() {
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
