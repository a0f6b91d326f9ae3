/*
 * Holds a subscribe area response as plain beans: a count, a time string, a success flag and a
 * list of area entries. Each entry has getters and setters. Every getter returns the stored field
 * as is. So resultList stays null until it is set, and it is the same list object that was passed
 * to the setter.
 */
package com.alnelix.newhotspot.hotclue.model;

import java.util.List;

public class GetSubscribeAreaResp {

    private int count;
    private String time;
    private boolean success;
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
     * Each entry holds its own area id and its parent's, a level, an index number, display fields
     * and a subscribe id. It also has a checked flag that lives beside the private fields.
     */
    public static class ResultListBean {

        private String areaId;
        private int indexNo;
        /**
         * An int rather than a boolean; the accessors pass it through unchanged and give no
         * meaning to particular values.
         */
        private int isDefaultArea;
        private int level;
        /**
         * Typed Object, unlike showName, so it accepts any value, and a caller must check its type
         * before treating it as text.
         */
        private Object name;
        private String parentAreaId;
        private String showName;
        private String standardAreaTag;
        private String subscribeId;
        private int userType;
        /**
         * Package-private rather than private like its neighbours, so classes in this package can
         * read or write it without the accessors. It starts false on a new entry.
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
