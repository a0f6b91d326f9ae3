package com.solvito.hotspot.model;

import java.util.List;

/**
 * Plain data holder for a subscribed-area response: a time string, a count, a success flag and a
 * list of area entries. Apart from isChecked, each entry holds values set through its setters.
 * isChecked is a local flag kept on the same object, so list selection state lives in the response
 * entries themselves.
 */
public class GetSubscribeAreaResp {

    private String time;
    /**
     * The count is stored apart from resultList, so nothing here keeps it equal to the list size.
     */
    private int count;
    private boolean success;
    /**
     * The list is null until it is set, so callers must guard against null before iterating over
     * it.
     */
    private List<ResultListBean> resultList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * One subscribed area. Its ids and parent id are Strings and its ordering and flags are ints,
     * with no checks on any of them.
     */
    public static class ResultListBean {

        private String areaId;
        /**
         * The name is typed Object, so any value can be stored in it; read it with a cast or
         * toString, or use showName when text is needed.
         */
        private Object name;
        private String showName;
        private String standardAreaTag;
        private String subscribeId;
        /**
         * indexNo is a plain int that defaults to 0 when unset, and no sorting is done here.
         */
        private int indexNo;
        private String parentAreaId;
        private int userType;
        /**
         * The default-area marker is an int rather than a boolean, so compare it against the
         * numbers the caller expects instead of treating it as true or false.
         */
        private int isDefaultArea;
        private int level;
        /**
         * The field has package access with no modifier and starts as false. It is read through
         * isChecked() and changed through setChecked(), which gives a list its per-row selection
         * state.
         */
        boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getSubscribeId() {
            return subscribeId;
        }

        public void setSubscribeId(String subscribeId) {
            this.subscribeId = subscribeId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getStandardAreaTag() {
            return standardAreaTag;
        }

        public void setStandardAreaTag(String standardAreaTag) {
            this.standardAreaTag = standardAreaTag;
        }

        public String getParentAreaId() {
            return parentAreaId;
        }

        public void setParentAreaId(String parentAreaId) {
            this.parentAreaId = parentAreaId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getIsDefaultArea() {
            return isDefaultArea;
        }

        public void setIsDefaultArea(int isDefaultArea) {
            this.isDefaultArea = isDefaultArea;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIndexNo() {
            return indexNo;
        }

        public void setIndexNo(int indexNo) {
            this.indexNo = indexNo;
        }
    }
}
