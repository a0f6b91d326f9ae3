package com.alnelix.newhotspot.mediarank.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetToutiaoRankListResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private ArrayList<ResourcesBean> resources;
        private String scrollId;

        public ArrayList<ResourcesBean> getResources() {
            return resources;
        }

        public void setResources(ArrayList<ResourcesBean> resources) {
            this.resources = resources;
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

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getSdi() {
                return sdi;
            }

            public void setSdi(int sdi) {
                this.sdi = sdi;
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

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
