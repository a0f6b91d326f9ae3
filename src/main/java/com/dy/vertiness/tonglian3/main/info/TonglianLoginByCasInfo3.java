package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

public class TonglianLoginByCasInfo3 {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PrivilegeListBean> privilegeList;
        private List<UserLoadResultListBean> userLoadResultList;

        public List<PrivilegeListBean> getPrivilegeList() {
            return privilegeList;
        }

        public List<UserLoadResultListBean> getUserLoadResultList() {
            return userLoadResultList;
        }

        public static class PrivilegeListBean {

            private String id;

            public String getId() {
                return id;
            }
        }

        public static class UserLoadResultListBean {

            private String tel;

            public String getTel() {
                return tel;
            }
        }
    }
}
