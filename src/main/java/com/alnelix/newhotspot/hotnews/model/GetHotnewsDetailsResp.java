package com.alnelix.newhotspot.hotnews.model;

/**
 * Reply of the hotspot service for one hot news article.
 */
public class GetHotnewsDetailsResp {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String contentRaw;
        private String title;
        private String originUrl;
        private String standardPublishMediaName;
        private String publishTime;

        public String getContentRaw() {
            return contentRaw;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOriginUrl() {
            return originUrl;
        }

        public void setOriginUrl(String originUrl) {
            this.originUrl = originUrl;
        }

        public String getStandardPublishMediaName() {
            return standardPublishMediaName;
        }

        public void setStandardPublishMediaName(String standardPublishMediaName) {
            this.standardPublishMediaName = standardPublishMediaName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }
}
