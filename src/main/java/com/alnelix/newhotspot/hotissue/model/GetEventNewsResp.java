/*
 * Holds the result of an event-news query. A header gives count, time and a success flag, followed
 * by resultList of ResultListBean records. Each record describes one news item with its counters,
 * source and place fields, text, images and a nested list of NewsKeywordsBean keywords. All state
 * is mutable and the accessors store and return references directly, so a caller that changes a
 * returned list changes this object. No field gets a value beyond Java's defaults unless it is
 * set.
 */
package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;
import java.util.List;

public class GetEventNewsResp {
    /**
     * Stored apart from resultList, and nothing keeps it equal to resultList.size(). For example,
     * count could be 120 while the list holds 20 items.
     */
    private int count;
    /**
     * Kept as a raw string, and no format is parsed or checked here.
     */
    private String time;
    /**
     * Defaults to false until set, so an object that was never filled in reads as unsuccessful.
     */
    private boolean success;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type. It
     * stays null until set, so callers must check it before iterating.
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * One news item. Its int counters default to 0 until set, which cannot be told apart from a
     * real zero, and its string fields stay null.
     */
    public static class ResultListBean {
        private String collection_from;
        private int news_read_count;
        private String news_emotion;
        private int news_reposts_count;
        private String news_media;
        private int news_like_count;
        private int news_comment_count;
        /**
         * domain_pri and domain_sec are independent strings, and nothing here relates one to the
         * other.
         */
        private String domain_pri;
        private String news_local_url;
        private String news_uuid;
        private String media_name;
        private String news_posttime;
        private String news_channel;
        private String news_nav;
        private String news_author;
        /**
         * This is a single string, while content_province is a list, and the two are not kept
         * consistent with each other.
         */
        private String news_province;
        /**
         * Held as an int, with no range defined or checked here.
         */
        private int news_propgation_level;
        private String news_url;
        private String news_digest;
        private String news_poi;
        private String domain_sec;
        /**
         * An int flag rather than a boolean, so callers compare it against numbers.
         */
        private int news_is_origin;
        /**
         * sim_hash and news_sim are separate fields with separate accessors, and nothing links
         * them.
         */
        private String sim_hash;
        private String news_content;
        private String news_title;
        private String news_city;
        /**
         * The keywords are structured NewsKeywordsBean entries, unlike content_province and
         * news_img, which are plain string lists.
         */
        private List<NewsKeywordsBean> news_keywords;
        private List<String> content_province;
        /**
         * Wildcard element type: elements read back as Object, so readers must cast them, and a
         * list of any type may be stored.
         */
        private List<?> content_city;
        private List<String> news_img;
        private String news_sim;

        public String getNews_sim() {
            return news_sim;
        }

        public void setNews_sim(String news_sim) {
            this.news_sim = news_sim;
        }

        public String getCollection_from() {
            return collection_from;
        }

        public void setCollection_from(String collection_from) {
            this.collection_from = collection_from;
        }

        public int getNews_read_count() {
            return news_read_count;
        }

        public void setNews_read_count(int news_read_count) {
            this.news_read_count = news_read_count;
        }

        public String getNews_emotion() {
            return news_emotion;
        }

        public void setNews_emotion(String news_emotion) {
            this.news_emotion = news_emotion;
        }

        public int getNews_reposts_count() {
            return news_reposts_count;
        }

        public void setNews_reposts_count(int news_reposts_count) {
            this.news_reposts_count = news_reposts_count;
        }

        public String getNews_media() {
            return news_media;
        }

        public void setNews_media(String news_media) {
            this.news_media = news_media;
        }

        public int getNews_like_count() {
            return news_like_count;
        }

        public void setNews_like_count(int news_like_count) {
            this.news_like_count = news_like_count;
        }

        public int getNews_comment_count() {
            return news_comment_count;
        }

        public void setNews_comment_count(int news_comment_count) {
            this.news_comment_count = news_comment_count;
        }

        public String getDomain_pri() {
            return domain_pri;
        }

        public void setDomain_pri(String domain_pri) {
            this.domain_pri = domain_pri;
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

        public String getNews_channel() {
            return news_channel;
        }

        public void setNews_channel(String news_channel) {
            this.news_channel = news_channel;
        }

        public String getNews_nav() {
            return news_nav;
        }

        public void setNews_nav(String news_nav) {
            this.news_nav = news_nav;
        }

        public String getNews_author() {
            return news_author;
        }

        public void setNews_author(String news_author) {
            this.news_author = news_author;
        }

        public String getNews_province() {
            return news_province;
        }

        public void setNews_province(String news_province) {
            this.news_province = news_province;
        }

        public int getNews_propgation_level() {
            return news_propgation_level;
        }

        public void setNews_propgation_level(int news_propgation_level) {
            this.news_propgation_level = news_propgation_level;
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

        public String getNews_poi() {
            return news_poi;
        }

        public void setNews_poi(String news_poi) {
            this.news_poi = news_poi;
        }

        public int getNews_is_origin() {
            return news_is_origin;
        }

        public void setNews_is_origin(int news_is_origin) {
            this.news_is_origin = news_is_origin;
        }

        public String getDomain_sec() {
            return domain_sec;
        }

        public void setDomain_sec(String domain_sec) {
            this.domain_sec = domain_sec;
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

        public String getNews_city() {
            return news_city;
        }

        public void setNews_city(String news_city) {
            this.news_city = news_city;
        }

        /**
         * Returns the stored list reference, so edits made through it show up in this bean.
         */
        public List<NewsKeywordsBean> getNews_keywords() {
            return news_keywords;
        }

        public void setNews_keywords(List<NewsKeywordsBean> news_keywords) {
            this.news_keywords = news_keywords;
        }

        public List<String> getContent_province() {
            return content_province;
        }

        public void setContent_province(List<String> content_province) {
            this.content_province = content_province;
        }

        /**
         * Callers get List<?> back and can read its elements only as Object.
         */
        public List<?> getContent_city() {
            return content_city;
        }

        /**
         * Accepts a list of any element type, so nothing checks what content_city holds.
         */
        public void setContent_city(List<?> content_city) {
            this.content_city = content_city;
        }

        public List<String> getNews_img() {
            return news_img;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list are
         * visible here.
         */
        public void setNews_img(List<String> news_img) {
            this.news_img = news_img;
        }

        /**
         * One keyword, made of two name strings, name_zh and name_en, plus an int count. Nothing
         * ties the two names together or checks the count.
         */
        public static class NewsKeywordsBean {
            private String name_zh;
            /**
             * Defaults to 0 until set. It shares its name with the outer response's count, but the
             * two are unrelated.
             */
            private int count;
            private String name_en;

            public String getName_zh() {
                return name_zh;
            }

            public void setName_zh(String name_zh) {
                this.name_zh = name_zh;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getName_en() {
                return name_en;
            }

            public void setName_en(String name_en) {
                this.name_en = name_en;
            }
        }
    }
}
