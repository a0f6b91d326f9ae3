package com.dy.vertiness.douyingao.ui.detail.info;

import java.util.List;

public class DouyinNewTargetInfo {

    private DataBean data;
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String manuscriptTargetName;
            private String mainStrReserve2;

            public String getManuscriptTargetName() {
                return manuscriptTargetName;
            }

            public String getMainStrReserve2() {
                return mainStrReserve2;
            }
        }
    }
}
