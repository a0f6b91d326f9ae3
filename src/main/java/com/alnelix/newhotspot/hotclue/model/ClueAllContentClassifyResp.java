package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for all clue content classes, with the user's subscription.
 */
public class ClueAllContentClassifyResp {
    private ArrayList<ResultListBean> resultList;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String showName;
        private boolean subscribe;

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public boolean isSubscribe() {
            return subscribe;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }
    }
}
