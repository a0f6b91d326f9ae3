package com.dy.vertiness.topic.ui.detail.info;

import java.util.List;

public class TopicProfitInfo {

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
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {

            private String twTitle;
            private String twGuid;
            private String twUrl;
            private String twType;
            private String twCreator;
            private String twCreatetime;

            public String getTwTitle() {
                return twTitle;
            }

            public String getTwGuid() {
                return twGuid;
            }

            public String getTwUrl() {
                return twUrl;
            }

            public String getTwType() {
                return twType;
            }

            public String getTwCreator() {
                return twCreator;
            }

            public String getTwCreatetime() {
                return twCreatetime;
            }
        }
    }
}
