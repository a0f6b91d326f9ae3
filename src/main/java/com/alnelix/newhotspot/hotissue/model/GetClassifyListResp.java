package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the content classes of the hotspot lists.
 */
public class GetClassifyListResp {
    private int count;
    private ArrayList<ResultListBean> resultList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String value;
        private String showName;
        private boolean clicked;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public boolean isClicked() {
            return clicked;
        }

        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }
    }
}
