package com.alnelix.contentmanagement.model;

import java.util.List;

/**
 * Reply of the matrix service's CAS login: the status and the privileges the user holds there.
 */
public class LoginByCasResponse {
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PrivilegeBean> privilegeList;

        public List<PrivilegeBean> getPrivilegeList() {
            return privilegeList;
        }
    }

    public static class PrivilegeBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
