package com.alnelix.newhotspot.hotissue.model;

/**
 * Reply of the hotspot service for an issue's headline figures.
 */
public class HotIssueInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private int media_total;
        private int news_total;
        private double poi;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMedia_total() {
            return media_total;
        }

        public void setMedia_total(int media_total) {
            this.media_total = media_total;
        }

        public int getNews_total() {
            return news_total;
        }

        public void setNews_total(int news_total) {
            this.news_total = news_total;
        }

        public double getPoi() {
            return poi;
        }

        public void setPoi(double poi) {
            this.poi = poi;
        }
    }
}
