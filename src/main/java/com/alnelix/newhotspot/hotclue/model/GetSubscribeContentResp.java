package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the content classes a clue channel can be filtered by.
 */
public class GetSubscribeContentResp {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String contentClassifyName;
        private boolean checked;
        private String contentClassifyId;

        public String getContentClassifyName() {
            return contentClassifyName;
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
