package com.alnelix.dysourcedata.sourcedata.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of groups.
 */
public class LoadGroupResp {
    private ArrayList<GroupListBean> groupList;
    private int totalCount;

    public ArrayList<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class GroupListBean {
        private String id;
        private String name;
        private String createUserId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }
    }
}
