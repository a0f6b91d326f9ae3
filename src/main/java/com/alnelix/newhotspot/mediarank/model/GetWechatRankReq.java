/*
 * Ranking request body that WeiboRankFragment builds once and changes between calls. It sets the
 * period type, billboard time, name filter, page size and sorts, and swaps scrollId between empty
 * for a refresh and the saved cursor for a load-more. classifyId, location and userBillboardId are
 * never set in these files, so they stay null there. The class only stores values; size reads 0
 * until set.
 */
package com.alnelix.newhotspot.mediarank.model;

import java.util.List;

public class GetWechatRankReq {

    private String classifyId;
    private String location;
    private String billboardTimeType;
    private String userBillboardId;
    private String billboardTime;
    private String nameLike;
    /**
     * Paging cursor; WeiboRankFragment replaces it before every request.
     */
    private String scrollId;
    /**
     * WeiboRankFragment sets it to its PAGE_SIZE of 20 and compares each response's item count
     * against that same value.
     */
    private int size;
    /**
     * The list is stored as it is passed in; WeiboRankFragment passes a list with one entry.
     */
    private List<SortsBean> sorts;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getBillboardTimeType() {
        return billboardTimeType;
    }

    public void setBillboardTimeType(String billboardTimeType) {
        this.billboardTimeType = billboardTimeType;
    }

    public String getUserBillboardId() {
        return userBillboardId;
    }

    public void setUserBillboardId(String userBillboardId) {
        this.userBillboardId = userBillboardId;
    }

    public String getBillboardTime() {
        return billboardTime;
    }

    public void setBillboardTime(String billboardTime) {
        this.billboardTime = billboardTime;
    }

    public String getNameLike() {
        return nameLike;
    }

    public void setNameLike(String nameLike) {
        this.nameLike = nameLike;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    /**
     * One sort key: a field name and a direction.
     */
    public static class SortsBean {
        /**
         * sortName : poi
         * sortType : desc
         */

        private String sortName;
        private String sortType;

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }
    }
}
