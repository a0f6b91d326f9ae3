package com.alnelix.newhotspot.hotissue.api;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for an issue's emotion or media trend.
 */
public class HotTrendInfo {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String name_zh;
        private ArrayList<CountBean> count;
        private String name_en;

        public String getName_zh() {
            return name_zh;
        }

        public ArrayList<CountBean> getCount() {
            return count;
        }

        public void setCount(ArrayList<CountBean> count) {
            this.count = count;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public static class CountBean {
            private float value;
            private String field;

            public float getValue() {
                return value;
            }

            public void setValue(float value) {
                this.value = value;
            }

            public String getField() {
                return field;
            }
        }
    }
}
