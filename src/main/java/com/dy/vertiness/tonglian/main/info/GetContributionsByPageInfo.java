package com.dy.vertiness.tonglian.main.info;

import java.util.List;

public class GetContributionsByPageInfo {

    private DataBean data;
    private boolean status;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String supplySubtitle;
            private String supplyUserOrganizationName;
            private String supplyCreateTime;
            private String supplyCreateUserName;
            private String supplyGuid;

            public String getSupplySubtitle() {
                return supplySubtitle;
            }

            public String getSupplyUserOrganizationName() {
                return supplyUserOrganizationName;
            }

            public String getSupplyCreateTime() {
                return supplyCreateTime;
            }

            public String getSupplyCreateUserName() {
                return supplyCreateUserName;
            }

            public String getSupplyGuid() {
                return supplyGuid;
            }
        }
    }
}
