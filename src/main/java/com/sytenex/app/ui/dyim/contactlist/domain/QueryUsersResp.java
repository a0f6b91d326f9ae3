package com.sytenex.app.ui.dyim.contactlist.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The organisation tree of a tenant with the users of each unit.
 */
public class QueryUsersResp implements Serializable {

    private List<OrganizationListBean> organizationList;

    public List<OrganizationListBean> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(List<OrganizationListBean> organizationList) {
        this.organizationList = organizationList;
    }

    /** One unit: id, parent id ("-" for top units), name, user count and users. */
    public static class OrganizationListBean implements Serializable {

        private String id;
        private String parentId;
        private String name;
        private int userCount;
        private List<UserArrayBean> userArray;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public List<UserArrayBean> getUserArray() {
            return userArray;
        }

        public void setUserArray(List<UserArrayBean> userArray) {
            this.userArray = userArray;
        }

        /** One user of the unit: platform id, IM account, login account, name, title and picture. */
        public static class UserArrayBean implements Serializable {

            private String id;
            private String imUserID;
            private String accountId;
            private String name;
            private String title;
            private String picture;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImUserID() {
                return imUserID;
            }

            public void setImUserID(String imUserID) {
                this.imUserID = imUserID;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
