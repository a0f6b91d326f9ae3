package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

public class TonglianLoginByCasInfo3 {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private PrivilegeListBean privilegeList;
        private String userLoadResultList;

        public PrivilegeListBean getPrivilegeList() {
            return privilegeList;
        }

        public String getUserLoadResultList() {
            return userLoadResultList;
        }

        public static class PrivilegeListBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
