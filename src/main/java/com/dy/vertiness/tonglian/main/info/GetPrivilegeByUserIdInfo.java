package com.dy.vertiness.tonglian.main.info;

import java.util.List;

/** The privileges the server grants the current user: their ids. */
public class GetPrivilegeByUserIdInfo {

    private boolean status;
    private String message;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PrivilegeListBean> privilegeList;

        public List<PrivilegeListBean> getPrivilegeList() {
            return privilegeList;
        }

        public static class PrivilegeListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
