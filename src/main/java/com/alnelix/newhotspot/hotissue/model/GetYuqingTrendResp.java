package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetYuqingTrendResp {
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

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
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

            public void setField(String field) {
                this.field = field;
            }
        }
    }
}
