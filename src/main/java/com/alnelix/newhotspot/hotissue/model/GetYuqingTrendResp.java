package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for an issue's trend per media type.
 */
public class GetYuqingTrendResp {
    private boolean success;
    private ArrayList<ResultListBean> resultList;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private ArrayList<CountBean> count;
        private String name_zh;

        public ArrayList<CountBean> getCount() {
            return count;
        }

        public void setCount(ArrayList<CountBean> count) {
            this.count = count;
        }

        public String getName_zh() {
            return name_zh;
        }

        public static class CountBean {
            private int value;
            private String field;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getField() {
                return field;
            }
        }
    }
}
