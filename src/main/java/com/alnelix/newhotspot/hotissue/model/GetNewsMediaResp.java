package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for an issue's media split.
 */
public class GetNewsMediaResp {
    private ArrayList<ResultListBean> resultList;
    private boolean success;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultListBean {
        private int count;
        private String name_zh;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName_zh() {
            return name_zh;
        }
    }
}
