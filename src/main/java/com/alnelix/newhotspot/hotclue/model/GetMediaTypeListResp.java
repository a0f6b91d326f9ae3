package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the clue media types (tabs).
 */
public class GetMediaTypeListResp {
    private boolean success;
    private ArrayList<ResultListBean> resultList;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String mediaTypeName;
        private int mediaType;

        public String getMediaTypeName() {
            return mediaTypeName;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }
    }
}
