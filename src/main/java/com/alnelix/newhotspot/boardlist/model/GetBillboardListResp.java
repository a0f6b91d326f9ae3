package com.alnelix.newhotspot.boardlist.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetBillboardListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(ArrayList<ResourcesBean> resources) {
            this.resources = resources;
        }

        public static class ResourcesBean {
            private String userBillboardId;
            private String billboardMediaType;
            private String billboardName;
            private boolean own;
            private String accountCount;
            private String createUserName;

            public String getUserBillboardId() {
                return userBillboardId;
            }

            public void setUserBillboardId(String userBillboardId) {
                this.userBillboardId = userBillboardId;
            }

            public String getBillboardMediaType() {
                return billboardMediaType;
            }

            public void setBillboardMediaType(String billboardMediaType) {
                this.billboardMediaType = billboardMediaType;
            }

            public String getBillboardName() {
                return billboardName;
            }

            public void setBillboardName(String billboardName) {
                this.billboardName = billboardName;
            }

            public boolean isOwn() {
                return own;
            }

            public void setOwn(boolean own) {
                this.own = own;
            }

            public String getAccountCount() {
                return accountCount;
            }

            public void setAccountCount(String accountCount) {
                this.accountCount = accountCount;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }
        }
    }
}
