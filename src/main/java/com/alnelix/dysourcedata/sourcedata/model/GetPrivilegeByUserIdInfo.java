package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The privileges of users in a group.
 */
public class GetPrivilegeByUserIdInfo {
    private ArrayList<PrivilegeItem> itemList;
    private String msg;

    public ArrayList<PrivilegeItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<PrivilegeItem> itemList) {
        this.itemList = itemList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class PrivilegeItem {
        private String privilegeid;

        public String getPrivilegeid() {
            return privilegeid;
        }

        public void setPrivilegeid(String privilegeid) {
            this.privilegeid = privilegeid;
        }
    }
}
