package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetEmotionAttrResp {
    private ArrayList<ResultListBean> resultList;
    private boolean success;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }
    }
}
