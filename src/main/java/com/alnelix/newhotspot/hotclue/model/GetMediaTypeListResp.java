package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetMediaTypeListResp {
    private boolean success;
    private ArrayList<ResultListBean> resultList;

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

    public static class ResultListBean {
        private String mediaTypeName;
        private int mediaType;

        public String getMediaTypeName() {
            return mediaTypeName;
        }

        public void setMediaTypeName(String mediaTypeName) {
            this.mediaTypeName = mediaTypeName;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }
    }
}
