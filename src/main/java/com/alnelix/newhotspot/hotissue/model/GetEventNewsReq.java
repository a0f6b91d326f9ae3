/*
 * Mutable request bean for event news. It holds paging through page and limit, a posttime window
 * as two strings, and an emotion filter, all read and written through plain accessors with no
 * checks.
 */
package com.alnelix.newhotspot.hotissue.model;

public class GetEventNewsReq {
    /**
     * Nothing here checks the range, so an unset page or limit stays 0 and unset strings stay
     * null.
     */
    private int page;
    /**
     * Start and end are kept as raw strings, so neither their format nor their order is enforced
     * here.
     */
    private String posttime_start;
    private String posttime_end;
    private int limit;
    private String emotion;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getPosttime_start() {
        return posttime_start;
    }

    public void setPosttime_start(String posttime_start) {
        this.posttime_start = posttime_start;
    }

    public String getPosttime_end() {
        return posttime_end;
    }

    public void setPosttime_end(String posttime_end) {
        this.posttime_end = posttime_end;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
