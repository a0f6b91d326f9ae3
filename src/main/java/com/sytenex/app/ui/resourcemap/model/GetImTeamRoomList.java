package com.sytenex.app.ui.resourcemap.model;

import java.io.Serializable;
import java.util.List;

/**
 * The voice rooms (IM teams) of the user with their members.
 */
public class GetImTeamRoomList {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One room: its IM team id, name and members. */
    public static class DataBean implements Serializable {

        private String imTeamId;
        private String imRoomName;
        private List<UserListBean> userList;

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

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /** One member: IM account, name and picture. */
        public static class UserListBean implements Serializable {

            private String imUserID;
            private String name;
            private String picture;

            public String getImUserID() {
                return imUserID;
            }

            public void setImUserID(String imUserID) {
                this.imUserID = imUserID;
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
}
