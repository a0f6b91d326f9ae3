package com.dy.vertiness.topic.ui.detail.info;

import java.util.List;

public class TopicManuscriptInfo {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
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

            private int mainType;
            private String mainGuid;
            private String mainHeader;
            private String mainColumnName;
            private String mainCreateUserName;
            private String mainCreateTime;
            private int mainStatus;

            public int getMainType() {
                return mainType;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public String getMainHeader() {
                return mainHeader;
            }

            public String getMainColumnName() {
                return mainColumnName;
            }

            public String getMainCreateUserName() {
                return mainCreateUserName;
            }

            public String getMainCreateTime() {
                return mainCreateTime;
            }

            public int getMainStatus() {
                return mainStatus;
            }
        }
    }
}
