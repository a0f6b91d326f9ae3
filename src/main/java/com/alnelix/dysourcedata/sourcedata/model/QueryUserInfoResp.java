package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The library accounts of a team token.
 */
public class QueryUserInfoResp {
    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int ispublic;
        private UserInfoBean userInfo;
        private ArrayList<UserListBean> userList;
        private String imTeamId;
        private String imRoomName;

        public int getIspublic() {
            return ispublic;
        }

        public void setIspublic(int ispublic) {
            this.ispublic = ispublic;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public ArrayList<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(ArrayList<UserListBean> userList) {
            this.userList = userList;
        }

        public String getImTeamId() {
            return imTeamId;
        }

        public void setImTeamId(String imTeamId) {
            this.imTeamId = imTeamId;
        }

        public String getImRoomName() {
            return imRoomName;
        }

        public void setImRoomName(String imRoomName) {
            this.imRoomName = imRoomName;
        }

        public static class UserInfoBean {
            private ArrayList<UserListBean> userList;

            public ArrayList<UserListBean> getUserList() {
                return userList;
            }

            public void setUserList(ArrayList<UserListBean> userList) {
                this.userList = userList;
            }

            public static class UserListBean {
                private String workNo;
                private String password;
                private String name;
                private String picture;

                public String getWorkNo() {
                    return workNo;
                }

                public void setWorkNo(String workNo) {
                    this.workNo = workNo;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }
            }
        }

        public static class UserListBean {
        }
    }
}
