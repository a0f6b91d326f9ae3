package com.alnelix.dysourcedata.sourcedata.model;

import java.util.List;

/**
 * Creates the user's favourites folder.
 */
public class AddFavoriteFolderReq {
    private String userId;
    private String tenantId;
    private List<UserFolderListBean> userFolderList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public List<UserFolderListBean> getUserFolderList() {
        return userFolderList;
    }

    public void setUserFolderList(List<UserFolderListBean> userFolderList) {
        this.userFolderList = userFolderList;
    }

    public static class UserFolderListBean {
        private int type;
        private String name;
        private String parentId;
        private int shareFlag;
        private String id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getShareFlag() {
            return shareFlag;
        }

        public void setShareFlag(int shareFlag) {
            this.shareFlag = shareFlag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
