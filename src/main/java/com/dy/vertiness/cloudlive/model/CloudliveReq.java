package com.dy.vertiness.cloudlive.model;

public class CloudliveReq {

    private int pageNumber;
    private int pageSize;
    private String mediaName;
    private int mediaType;
    private String duration;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
