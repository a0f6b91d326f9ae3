package com.alnelix.newhotspot.mediarank.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the Weibo media rank.
 */
public class GetWeiboRankListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;
        private String scrollId;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public String getScrollId() {
            return scrollId;
        }

        public void setScrollId(String scrollId) {
            this.scrollId = scrollId;
        }

        public static class ResourcesBean {
            private String weiboLogo;
            private String nickName;
            private int bci;
            private String statusesCount;
            private String originStatusesCount;
            private int repostsCount;
            private int commentsCount;
            private String uid;

            public String getWeiboLogo() {
                return weiboLogo;
            }

            public String getNickName() {
                return nickName;
            }

            public int getBci() {
                return bci;
            }

            public String getStatusesCount() {
                return statusesCount;
            }

            public String getOriginStatusesCount() {
                return originStatusesCount;
            }

            public int getRepostsCount() {
                return repostsCount;
            }

            public int getCommentsCount() {
                return commentsCount;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
