package com.alnelix.newhotspot.boardlist.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one page of billboards.
 */
public class GetBillboardListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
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

            public String getCreateUserName() {
                return createUserName;
            }
        }
    }
}
