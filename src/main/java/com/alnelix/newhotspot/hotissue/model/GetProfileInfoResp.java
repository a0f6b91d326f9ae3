package com.alnelix.newhotspot.hotissue.model;

/**
 * Reply of the hotspot service for an issue's profile.
 */
public class GetProfileInfoResp {
    private ResultBean result;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultBean {
        private String media_total;
        private int news_total;
        private int poi;

        public String getMedia_total() {
            return media_total;
        }

        public void setMedia_total(String media_total) {
            this.media_total = media_total;
        }

        public int getNews_total() {
            return news_total;
        }

        public void setNews_total(int news_total) {
            this.news_total = news_total;
        }

        public int getPoi() {
            return poi;
        }

        public void setPoi(int poi) {
            this.poi = poi;
        }
    }
}
