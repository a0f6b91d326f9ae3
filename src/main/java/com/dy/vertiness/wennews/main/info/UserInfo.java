package com.dy.vertiness.wennews.main.info;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {

    private boolean status;
    private ArrayList<DataBean> data;
    private String description;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public static class DataBean {

        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {

            private List<UserListBean> userList;

            public List<UserListBean> getUserList() {
                return userList;
            }

            public static class UserListBean {

                private String workNo;

                public String getWorkNo() {
                    return workNo;
                }
            }
        }
    }
}
