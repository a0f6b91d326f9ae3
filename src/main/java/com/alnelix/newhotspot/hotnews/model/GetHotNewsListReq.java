package com.alnelix.newhotspot.hotnews.model;

import java.util.List;

/**
 * Body of the hotspot service request for one page of hot news.
 */
public class GetHotNewsListReq {
    private int mediaType;
    private String scrollId;
    private String contentClassifyId;
    private int size;
    private String timeStart;
    private String timeEnd;
    private String fullText;
    private List<SortsBean> sorts;
    private String locationName;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public String getContentClassifyId() {
        return contentClassifyId;
    }

    public void setContentClassifyId(String contentClassifyId) {
        this.contentClassifyId = contentClassifyId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public static class SortsBean {
        private String sortName;
        private String sortType;

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }
    }
}
