package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for one issue statistic (name and count per item).
 */
public class HotParamerInfo {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String name_zh;
        private float count;
        private String name_en;
        private float textSize;

        public String getName_zh() {
            return name_zh;
        }

        public float getCount() {
            return count;
        }

        public void setCount(float count) {
            this.count = count;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }
    }
}
