package com.dy.vertiness.weixingao.mian.info;

import java.util.List;

public class WeixinCombinationListInfo {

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
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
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
            private List<RelationListBean> relationList;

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

            public List<RelationListBean> getRelationList() {
                return relationList;
            }

            public static class RelationListBean {

                private WechatManuscriptBean wechatManuscript;

                public WechatManuscriptBean getWechatManuscript() {
                    return wechatManuscript;
                }

                public static class WechatManuscriptBean {

                    private String mainGuid;
                    private String mainHeader;
                    private String mainCreateUserName;
                    private String mainCreateTime;
                    private String wcLowImage;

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

                    public String getWcLowImage() {
                        return wcLowImage;
                    }
                }
            }
        }
    }
}
