package com.sytenex.app.ui.resourcemap.model;

import java.util.List;

/**
 * The colleagues the user may see on the map and call.
 */
public class GetAuthListResp {

    private CommonResponseBean commonResponse;
    private List<ItemsBean> items;

    public CommonResponseBean getCommonResponse() {
        return commonResponse;
    }

    public void setCommonResponse(CommonResponseBean commonResponse) {
        this.commonResponse = commonResponse;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /** Whether the request succeeded. */
    public static class CommonResponseBean {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /** One colleague: IM account, name, title and picture. */
    public static class ItemsBean {

        private String userId;
        private String imUserID;
        private String name;
        private String title;
        private String picture;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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
