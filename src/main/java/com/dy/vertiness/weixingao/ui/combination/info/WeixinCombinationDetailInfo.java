package com.dy.vertiness.weixingao.ui.combination.info;

import java.util.List;

public class WeixinCombinationDetailInfo {

    private List<DataBean> data;
    private boolean status;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private RelationListBean relationList;
        private String wcIsDeleted;
        private String wcStatus;
        private String ctCreateUserId;
        private String ctCreateUserName;
        private String ctCreateTime;
        private String wcCtName;
        private String wcFolderName;
        private String wcFolderId;
        private String wcColumnId;
        private String wcColumnName;

        public RelationListBean getRelationList() {
            return relationList;
        }

        public String getWcIsDeleted() {
            return wcIsDeleted;
        }

        public String getWcStatus() {
            return wcStatus;
        }

        public String getCtCreateUserId() {
            return ctCreateUserId;
        }

        public String getCtCreateUserName() {
            return ctCreateUserName;
        }

        public String getCtCreateTime() {
            return ctCreateTime;
        }

        public String getWcCtName() {
            return wcCtName;
        }

        public String getWcFolderName() {
            return wcFolderName;
        }

        public String getWcFolderId() {
            return wcFolderId;
        }

        public String getWcColumnId() {
            return wcColumnId;
        }

        public String getWcColumnName() {
            return wcColumnName;
        }

        public static class RelationListBean {

            private String wechatManuscript;
            private String wcCtGuid;
            private String wcCtrGuid;

            public String getWechatManuscript() {
                return wechatManuscript;
            }

            public String getWcCtGuid() {
                return wcCtGuid;
            }

            public String getWcCtrGuid() {
                return wcCtrGuid;
            }

            public static class WechatManuscriptBean {

            }
        }
    }
}
