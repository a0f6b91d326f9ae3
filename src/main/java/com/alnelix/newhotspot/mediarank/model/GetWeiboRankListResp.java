package com.alnelix.newhotspot.mediarank.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetWeiboRankListResp {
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

            public void setWeiboLogo(String weiboLogo) {
                this.weiboLogo = weiboLogo;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getBci() {
                return bci;
            }

            public void setBci(int bci) {
                this.bci = bci;
            }

            public String getStatusesCount() {
                return statusesCount;
            }

            public void setStatusesCount(String statusesCount) {
                this.statusesCount = statusesCount;
            }

            public String getOriginStatusesCount() {
                return originStatusesCount;
            }

            public void setOriginStatusesCount(String originStatusesCount) {
                this.originStatusesCount = originStatusesCount;
            }

            public int getRepostsCount() {
                return repostsCount;
            }

            public void setRepostsCount(int repostsCount) {
                this.repostsCount = repostsCount;
            }

            public int getCommentsCount() {
                return commentsCount;
            }

            public void setCommentsCount(int commentsCount) {
                this.commentsCount = commentsCount;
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
