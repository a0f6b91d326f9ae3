/*
 * Plain data holder for a related-articles response: a top-level count, time string and success
 * flag, plus a list of article entries. Every value is stored and returned through its accessors
 * unchanged, with no validation or derived state. Until setResultList is called the list is null,
 * so readers must check it before iterating.
 */
package com.solvito.hotspot.model;

import java.util.ArrayList;

public class GetHotRelatedAticlesResp {

    /**
     * The count is held apart from the list, so nothing here keeps it equal to resultList.size();
     * a caller that needs the real number of entries should read the list.
     */
    private int count;
    private String time;
    private boolean success;
    /**
     * Declared as ArrayList rather than List, so whatever is passed to the setter must be an
     * ArrayList.
     */
    private ArrayList<ResultListBean> resultList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * One related article, held as a static nested class so it can be created without an outer
     * response. Every field is a String, including the post time and emotion, so any parsing into
     * dates or numbers falls to the caller. The underscore names are kept as they stand in both
     * the fields and their accessors.
     */
    public static class ResultListBean {

        /**
         * The emotion value is kept as raw text, and nothing here restricts it to a fixed set of
         * values.
         */
        private String news_emotion;
        private String news_media;
        private String news_url;
        private String news_digest;
        private String news_local_url;
        private String news_uuid;
        private String news_author;
        private String sim_hash;
        private String news_content;
        private String news_img;
        /**
         * The post time is a plain String, and no date format is enforced here.
         */
        private String news_posttime;
        private String media_name;
        private String news_title;

        public String getNews_author() {
            return news_author;
        }

        public void setNews_author(String news_author) {
            this.news_author = news_author;
        }

        public String getNews_emotion() {
            return news_emotion;
        }

        public void setNews_emotion(String news_emotion) {
            this.news_emotion = news_emotion;
        }

        public String getNews_media() {
            return news_media;
        }

        public void setNews_media(String news_media) {
            this.news_media = news_media;
        }

        public String getNews_url() {
            return news_url;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public String getNews_digest() {
            return news_digest;
        }

        public void setNews_digest(String news_digest) {
            this.news_digest = news_digest;
        }

        public String getNews_local_url() {
            return news_local_url;
        }

        public void setNews_local_url(String news_local_url) {
            this.news_local_url = news_local_url;
        }

        public String getNews_uuid() {
            return news_uuid;
        }

        public void setNews_uuid(String news_uuid) {
            this.news_uuid = news_uuid;
        }

        public String getSim_hash() {
            return sim_hash;
        }

        public void setSim_hash(String sim_hash) {
            this.sim_hash = sim_hash;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getMedia_name() {
            return media_name;
        }

        public void setMedia_name(String media_name) {
            this.media_name = media_name;
        }

        public String getNews_posttime() {
            return news_posttime;
        }

        public void setNews_posttime(String news_posttime) {
            this.news_posttime = news_posttime;
        }

        public String getNews_img() {
            return news_img;
        }

        public void setNews_img(String news_img) {
            this.news_img = news_img;
        }
    }
}
