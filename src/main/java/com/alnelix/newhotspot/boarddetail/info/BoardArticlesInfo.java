/*
 * Holds the articles response that BoardArticlesApi passes to getArtclesSuccess: a count, a time
 * string, a success flag and the ResultListBean rows that BoardArticlesAdapter turns into list
 * items. Every field in both classes is private and reached only through a plain getter and setter
 * with no logic, so each value reads back exactly as set. Unset ints read 0, the double 0.0, the
 * boolean false, and strings and lists null. Many article attributes appear under two or more
 * names, such as title and news_title, and the shown adapter reads only news_title and
 * news_fetch_time.
 */
package com.alnelix.newhotspot.boarddetail.info;

import java.util.List;

/**
 * Plain holder with no validation. count is not checked against resultList's size, and success is
 * carried as given, since BoardArticlesApi forwards any HTTP 200 body without reading it.
 */
public class BoardArticlesInfo {

    /**
     * Read back exactly as set; it reads 0 if never set.
     */
    private int count;
    /**
     * Kept as raw text; nothing here parses it, unlike the adapter's slicing of each row's
     * news_fetch_time.
     */
    private String time;
    private boolean success;
    /**
     * May be null when never set, so callers that iterate it need their own null check.
     */
    private List<ResultListBean> resultList;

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

    /**
     * The accessor for this boolean is isSuccess, not getSuccess; it reads false when never set.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up in this object.
     */
    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Stores the reference as passed, null included.
     */
    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * One article row, bound by BoardArticlesAdapter one per item. Its fields come in two runs: a
     * block at the top, then the rest, each declared just before or after its accessors.
     */
    public static class ResultListBean {

        /**
         * posttime, posttime_date and news_posttime are separate fields with no link between them;
         * setting one leaves the others untouched.
         */
        private String posttime;
        /**
         * readnum, readnum_pm, readnum_week, realreadnum and news_read_count are independent
         * counters; nothing here derives one from another.
         */
        private int readnum;
        private String posttime_date;
        /**
         * group_week and group_hour are ints, so a missing value reads 0 rather than null.
         */
        private int group_week;
        private String video_img_urls;
        private String url;
        private int likenum_pm;
        private int top;
        /**
         * Filling only this field does not reach the adapter, whose title view takes news_title.
         */
        private String title;
        private int readnum_pm;
        private int group_hour;
        /**
         * The leading and trailing underscores carry into the accessors as get_version_ and
         * set_version_.
         */
        private String _version_;
        private int likenum_week;
        /**
         * author and news_author are kept separately, as are content and news_content.
         */
        private String author;
        private String content;
        private int likenum;
        /**
         * status and status_con are separate Strings, and nothing keeps them consistent.
         */
        private String status;
        /**
         * A String rather than a boolean, so callers compare text, and a missing value reads null,
         * not false.
         */
        private String is_video;
        private String sn;
        private int readnum_week;
        private String wx_biz;
        private String picurl;
        /**
         * The like_num_N fields run from 1 to 7 but are declared in pair-swapped order. Their
         * accessors match by suffix, so the order has no effect.
         */
        private int like_num_2;
        private int like_num_1;
        private int like_num_4;
        private int like_num_3;
        private int like_num_6;
        private int like_num_5;
        private int like_num_7;
        /**
         * Has weekly and _pm companions declared much further down: realreadnum_week and
         * realreadnum_pm.
         */
        private int realreadnum;
        private String news_title;
        private String status_con;
        /**
         * Independent of likenum, likenum_pm, likenum_week and the like_num_N set.
         */
        private int news_like_count;
        private int news_read_count;
        /**
         * Like posttime and news_fetch_time, held as plain text with no parsing here.
         */
        private String add_time;
        private String news_emotion;
        private String poi;
        private String types;

        public int getNews_read_count() {
            return news_read_count;
        }

        public void setNews_read_count(int news_read_count) {
            this.news_read_count = news_read_count;
        }

        /**
         * BoardArticlesAdapter reads this and needs at least 16 characters to cut its time text;
         * shorter or null values show blank there.
         */
        public String getNews_fetch_time() {
            return news_fetch_time;
        }

        public void setNews_fetch_time(String news_fetch_time) {
            this.news_fetch_time = news_fetch_time;
        }

        /**
         * Declared after its getter and setter, which Java allows; the accessors above refer to
         * this field.
         */
        private String news_fetch_time;

        public String getNews_emotion() {
            return news_emotion;
        }

        public void setNews_emotion(String news_emotion) {
            this.news_emotion = news_emotion;
        }

        public String getPoi() {
            return poi;
        }

        public void setPoi(String poi) {
            this.poi = poi;
        }

        public int getNews_like_count() {
            return news_like_count;
        }

        public void setNews_like_count(int news_like_count) {
            this.news_like_count = news_like_count;
        }

        /**
         * wx_name, wx_biz, wx_province, wx_city, wx_news_position and wx_wci share only a prefix
         * and are scattered through the class.
         */
        private String wx_name;

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        private String news_uuid;

        public String getNews_uuid() {
            return news_uuid;
        }

        public void setNews_uuid(String news_uuid) {
            this.news_uuid = news_uuid;
        }

        private String content_cate;

        public String getContent_cate() {
            return content_cate;
        }

        public void setContent_cate(String content_cate) {
            this.content_cate = content_cate;
        }

        private String news_posttime;

        public String getNews_posttime() {
            return news_posttime;
        }

        public void setNews_posttime(String news_posttime) {
            this.news_posttime = news_posttime;
        }

        /**
         * Stored as given; it is not computed from content or news_content.
         */
        private int content_length;

        public int getContent_length() {
            return content_length;
        }

        public void setContent_length(int content_length) {
            this.content_length = content_length;
        }

        private String news_author;

        public String getNews_author() {
            return news_author;
        }

        public void setNews_author(String news_author) {
            this.news_author = news_author;
        }

        /**
         * news_province, wx_province and content_province are unrelated fields: the first two are
         * Strings, the last a List.
         */
        private String news_province;

        public String getNews_province() {
            return news_province;
        }

        public void setNews_province(String news_province) {
            this.news_province = news_province;
        }

        /**
         * content_person, news_keywords_list, news_img, content_province and content_city are
         * ResultListBean's only List fields, and each getter returns the held list without
         * copying.
         */
        private List<String> content_person;

        private String wx_news_position;

        public String getWx_news_position() {
            return wx_news_position;
        }

        public void setWx_news_position(String wx_news_position) {
            this.wx_news_position = wx_news_position;
        }

        /**
         * Its accessors are near the end of the class, not beside the field.
         */
        private List<String> news_keywords_list;

        private String news_url;

        public String getNews_url() {
            return news_url;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public String getWx_biz() {
            return wx_biz;
        }

        public void setWx_biz(String wx_biz) {
            this.wx_biz = wx_biz;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        /**
         * sourceurl, url and news_url are three independent String fields; none falls back to
         * another.
         */
        private String sourceurl;

        public String getSourceurl() {
            return sourceurl;
        }

        public void setSourceurl(String sourceurl) {
            this.sourceurl = sourceurl;
        }

        private String news_digest;

        public String getNews_digest() {
            return news_digest;
        }

        public void setNews_digest(String news_digest) {
            this.news_digest = news_digest;
        }

        private String app_name;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        private List<String> news_img;

        /**
         * An int, not a boolean, so any integer can be stored.
         */
        private int news_is_origin;

        public int getNews_is_origin() {
            return news_is_origin;
        }

        public void setNews_is_origin(int news_is_origin) {
            this.news_is_origin = news_is_origin;
        }

        private String news_content;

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

        private String news_city;

        public String getNews_city() {
            return news_city;
        }

        public void setNews_city(String news_city) {
            this.news_city = news_city;
        }

        private String copyright;

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        /**
         * read_num_1 through read_num_7 mirror the like_num_N set by suffix but are spread out of
         * order across this section, with read_num_1 last.
         */
        private int read_num_6;

        public int getRead_num_6() {
            return read_num_6;
        }

        public void setRead_num_6(int read_num_6) {
            this.read_num_6 = read_num_6;
        }

        private int read_num_7;

        public int getRead_num_7() {
            return read_num_7;
        }

        public void setRead_num_7(int read_num_7) {
            this.read_num_7 = read_num_7;
        }

        /**
         * Separate from readnum_pm, which is declared in the top block.
         */
        private int realreadnum_pm;

        public int getRealreadnum_pm() {
            return realreadnum_pm;
        }

        public void setRealreadnum_pm(int realreadnum_pm) {
            this.realreadnum_pm = realreadnum_pm;
        }

        private int read_num_4;

        public int getRead_num_4() {
            return read_num_4;
        }

        public void setRead_num_4(int read_num_4) {
            this.read_num_4 = read_num_4;
        }

        private int read_num_5;

        public int getRead_num_5() {
            return read_num_5;
        }

        public void setRead_num_5(int read_num_5) {
            this.read_num_5 = read_num_5;
        }

        private int read_num_2;

        public int getRead_num_2() {
            return read_num_2;
        }

        public void setRead_num_2(int read_num_2) {
            this.read_num_2 = read_num_2;
        }

        private int read_num_3;

        public int getRead_num_3() {
            return read_num_3;
        }

        public void setRead_num_3(int read_num_3) {
            this.read_num_3 = read_num_3;
        }

        private String wx_province;

        public String getWx_province() {
            return wx_province;
        }

        public void setWx_province(String wx_province) {
            this.wx_province = wx_province;
        }

        /**
         * This type and types in the top block are two distinct String fields with separate
         * accessors; setting one does not change the other.
         */
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * An int, so an absent value reads 0.
         */
        private int nickname_id;

        public int getNickname_id() {
            return nickname_id;
        }

        public void setNickname_id(int nickname_id) {
            this.nickname_id = nickname_id;
        }

        private int read_num_1;

        public int getRead_num_1() {
            return read_num_1;
        }

        public void setRead_num_1(int read_num_1) {
            this.read_num_1 = read_num_1;
        }

        public int getReadnum_pm() {
            return readnum_pm;
        }

        public void setReadnum_pm(int readnum_pm) {
            this.readnum_pm = readnum_pm;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        private List<String> content_province;

        private List<String> content_city;

        /**
         * can_reward and reward_total_count are ints kept independently; nothing checks them
         * against each other.
         */
        private int can_reward;

        public int getCan_reward() {
            return can_reward;
        }

        public void setCan_reward(int can_reward) {
            this.can_reward = can_reward;
        }

        public String getIs_video() {
            return is_video;
        }

        public void setIs_video(String is_video) {
            this.is_video = is_video;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Declared after getName and setName, which read and write it.
         */
        private String name;

        private int reward_total_count;

        public int getReward_total_count() {
            return reward_total_count;
        }

        public void setReward_total_count(int reward_total_count) {
            this.reward_total_count = reward_total_count;
        }

        /**
         * Text, not a boolean, so an unset value reads null.
         */
        private String comment_enabled;

        public String getComment_enabled() {
            return comment_enabled;
        }

        public void setComment_enabled(String comment_enabled) {
            this.comment_enabled = comment_enabled;
        }

        /**
         * wx_city, news_city and the content_city list are independent of one another.
         */
        private String wx_city;

        public String getWx_city() {
            return wx_city;
        }

        public void setWx_city(String wx_city) {
            this.wx_city = wx_city;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getPosttime_date() {
            return posttime_date;
        }

        public void setPosttime_date(String posttime_date) {
            this.posttime_date = posttime_date;
        }

        public int getGroup_week() {
            return group_week;
        }

        public void setGroup_week(int group_week) {
            this.group_week = group_week;
        }

        public String getVideo_img_urls() {
            return video_img_urls;
        }

        public void setVideo_img_urls(String video_img_urls) {
            this.video_img_urls = video_img_urls;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGroup_hour() {
            return group_hour;
        }

        public void setGroup_hour(int group_hour) {
            this.group_hour = group_hour;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getReadnum() {
            return readnum;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        /**
         * The only double among the fields; an unset value reads 0.0.
         */
        private double wx_wci;

        public double getWx_wci() {
            return wx_wci;
        }

        public void setWx_wci(double wx_wci) {
            this.wx_wci = wx_wci;
        }

        public int getRealreadnum_week() {
            return realreadnum_week;
        }

        public void setRealreadnum_week(int realreadnum_week) {
            this.realreadnum_week = realreadnum_week;
        }

        /**
         * Declared after its accessors, like news_fetch_time and name.
         */
        private int realreadnum_week;

        public int getLikenum() {
            return likenum;
        }

        public void setLikenum(int likenum) {
            this.likenum = likenum;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLike_num_2() {
            return like_num_2;
        }

        public void setLike_num_2(int like_num_2) {
            this.like_num_2 = like_num_2;
        }

        /**
         * The field behind these accessors is declared in the top block, apart from them.
         */
        public int getReadnum_week() {
            return readnum_week;
        }

        public void setReadnum_week(int readnum_week) {
            this.readnum_week = readnum_week;
        }

        public int getLike_num_1() {
            return like_num_1;
        }

        public void setLike_num_1(int like_num_1) {
            this.like_num_1 = like_num_1;
        }

        public int getLike_num_4() {
            return like_num_4;
        }

        public void setLike_num_4(int like_num_4) {
            this.like_num_4 = like_num_4;
        }

        public int getLike_num_3() {
            return like_num_3;
        }

        public void setLike_num_3(int like_num_3) {
            this.like_num_3 = like_num_3;
        }

        public int getLikenum_pm() {
            return likenum_pm;
        }

        public void setLikenum_pm(int likenum_pm) {
            this.likenum_pm = likenum_pm;
        }

        public int getLike_num_6() {
            return like_num_6;
        }

        public void setLike_num_6(int like_num_6) {
            this.like_num_6 = like_num_6;
        }

        public String get_version_() {
            return _version_;
        }

        public void set_version_(String _version_) {
            this._version_ = _version_;
        }

        public int getLike_num_5() {
            return like_num_5;
        }

        public void setLike_num_5(int like_num_5) {
            this.like_num_5 = like_num_5;
        }

        public int getRealreadnum() {
            return realreadnum;
        }

        public void setRealreadnum(int realreadnum) {
            this.realreadnum = realreadnum;
        }

        public int getLike_num_7() {
            return like_num_7;
        }

        public void setLike_num_7(int like_num_7) {
            this.like_num_7 = like_num_7;
        }

        public String getStatus_con() {
            return status_con;
        }

        public void setStatus_con(String status_con) {
            this.status_con = status_con;
        }

        public int getLikenum_week() {
            return likenum_week;
        }

        public void setLikenum_week(int likenum_week) {
            this.likenum_week = likenum_week;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        /**
         * Returns the stored list reference, so adding or removing items through it changes this
         * bean; it is null when never set.
         */
        public List<String> getContent_person() {
            return content_person;
        }

        public void setContent_person(List<String> content_person) {
            this.content_person = content_person;
        }

        public List<String> getNews_keywords_list() {
            return news_keywords_list;
        }

        public void setNews_keywords_list(List<String> news_keywords_list) {
            this.news_keywords_list = news_keywords_list;
        }

        public List<String> getNews_img() {
            return news_img;
        }

        public void setNews_img(List<String> news_img) {
            this.news_img = news_img;
        }

        public List<String> getContent_province() {
            return content_province;
        }

        /**
         * Keeps the passed list itself, so later changes to that list by the caller show through
         * getContent_province.
         */
        public void setContent_province(List<String> content_province) {
            this.content_province = content_province;
        }

        public List<String> getContent_city() {
            return content_city;
        }

        /**
         * Same reference handling as the other list setters: no copy and no null check.
         */
        public void setContent_city(List<String> content_city) {
            this.content_city = content_city;
        }
    }
}
