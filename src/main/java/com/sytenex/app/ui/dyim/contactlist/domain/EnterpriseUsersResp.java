package com.sytenex.app.ui.dyim.contactlist.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The users of a whole enterprise (tenant).
 */
public class EnterpriseUsersResp implements Serializable {

    private ArrayList<ItemsBean> items;

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsBean> items) {
        this.items = items;
    }

    /** One user: platform id, IM account, name and picture. */
    public static class ItemsBean implements Serializable {

        private String id;
        private String imUserID;
        private String name;
        private String picture;
        private String workNo;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWorkNo() {
            return workNo;
        }

        public void setWorkNo(String workNo) {
            this.workNo = workNo;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
