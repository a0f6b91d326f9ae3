package com.dy.vertiness.weixingao.mian.info;

import java.util.List;

public class WeixinCombinationListInfo {

    private List<DataBean> data;
    private boolean status;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public static class DataBean {

        private ListBean list;
        private String totalPage;

        public ListBean getList() {
            return list;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String wcCtGuid;
            private String relationCount;
            private String wcCtName;
            private String ctCreateUserName;
            private String ctCreateTime;
            private int wcStatus;
            private int wcIsDeleted;
            private String wcColumnId;
            private String wcColumnName;
            private String wcFolderId;
            private String wcFolderName;
            private String ctCreateUserId;
            private List<String> relationList;

            public String getWcCtGuid() {
                return wcCtGuid;
            }

            public String getRelationCount() {
                return relationCount;
            }

            public String getWcCtName() {
                return wcCtName;
            }

            public String getCtCreateUserName() {
                return ctCreateUserName;
            }

            public String getCtCreateTime() {
                return ctCreateTime;
            }

            public int getWcStatus() {
                return wcStatus;
            }

            public int getWcIsDeleted() {
                return wcIsDeleted;
            }

            public String getWcColumnId() {
                return wcColumnId;
            }

            public String getWcColumnName() {
                return wcColumnName;
            }

            public String getWcFolderId() {
                return wcFolderId;
            }

            public String getWcFolderName() {
                return wcFolderName;
            }

            public String getCtCreateUserId() {
                return ctCreateUserId;
            }

            public List<String> getRelationList() {
                return relationList;
            }
        }
    }
}
