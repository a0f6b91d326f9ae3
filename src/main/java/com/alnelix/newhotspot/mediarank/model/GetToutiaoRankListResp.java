package com.alnelix.newhotspot.mediarank.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the Toutiao media rank.
 */
public class GetToutiaoRankListResp {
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
            private String nickName;
            private int sdi;
            private int newsCount;
            private int readCount;
            private int commentCount;
            private String uid;

            public String getNickName() {
                return nickName;
            }

            public int getSdi() {
                return sdi;
            }

            public int getNewsCount() {
                return newsCount;
            }

            public void setNewsCount(int newsCount) {
                this.newsCount = newsCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
