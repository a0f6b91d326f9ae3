package com.alnelix.newhotspot.hotclue.model;

import java.util.ArrayList;

/**
 * Reply of the hotspot service for the places (provinces, cities, areas), with the user's subscription.
 */
public class AllAreaClassifyResp {
    private ArrayList<ResultListBean> resultList;
    private boolean success;

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ResultListBean {
        private String showName;
        private boolean subscribe;
        private String name;
        private String areaId;
        private String standardTag;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getStandardTag() {
            return standardTag;
        }

        public void setStandardTag(String standardTag) {
            this.standardTag = standardTag;
        }
    }
}
