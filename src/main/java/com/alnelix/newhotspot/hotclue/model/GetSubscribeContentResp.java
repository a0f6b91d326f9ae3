package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class GetSubscribeContentResp {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        private String contentClassifyName;
        private boolean checked;
        private String contentClassifyId;

        public String getContentClassifyName() {
            return contentClassifyName;
        }

        public void setContentClassifyName(String contentClassifyName) {
            this.contentClassifyName = contentClassifyName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getContentClassifyId() {
            return contentClassifyId;
        }

        public void setContentClassifyId(String contentClassifyId) {
            this.contentClassifyId = contentClassifyId;
        }
    }
}
