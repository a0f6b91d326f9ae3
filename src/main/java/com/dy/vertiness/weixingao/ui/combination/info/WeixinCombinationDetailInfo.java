package com.dy.vertiness.weixingao.ui.combination.info;

import java.util.List;

public class WeixinCombinationDetailInfo {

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

        private List<RelationListBean> relationList;
        private int wcIsDeleted;
        private int wcStatus;
        private String ctCreateUserId;
        private String ctCreateUserName;
        private String ctCreateTime;
        private String wcCtName;
        private String wcFolderName;
        private String wcFolderId;
        private String wcColumnId;
        private String wcColumnName;

        public List<RelationListBean> getRelationList() {
            return relationList;
        }

        public int getWcIsDeleted() {
            return wcIsDeleted;
        }

        public int getWcStatus() {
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

            private WechatManuscriptBean wechatManuscript;
            private String wcCtGuid;
            private String wcCtrGuid;
            private int wcCtrOrder;

            public WechatManuscriptBean getWechatManuscript() {
                return wechatManuscript;
            }

            public String getWcCtGuid() {
                return wcCtGuid;
            }

            public String getWcCtrGuid() {
                return wcCtrGuid;
            }

            public int getWcCtrOrder() {
                return wcCtrOrder;
            }

            public static class WechatManuscriptBean {

                private String wcH5Content;
                private String wcLowImage;
                private String mainGuid;
                private String mainHeader;
                private String mainCreateUserName;
                private String mainCreateTime;

                public String getWcH5Content() {
                    return wcH5Content;
                }

                public String getWcLowImage() {
                    return wcLowImage;
                }

                public String getMainGuid() {
                    return mainGuid;
                }

                public String getMainHeader() {
                    return mainHeader;
                }

                public String getMainCreateUserName() {
                    return mainCreateUserName;
                }

                public String getMainCreateTime() {
                    return mainCreateTime;
                }
            }
        }
    }
}
