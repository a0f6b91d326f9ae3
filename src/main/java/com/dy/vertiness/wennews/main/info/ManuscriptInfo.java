/*
 * Holds one page of manuscript results with its paging figures, and defines ResultBean as the
 * per-row record carried in that page. The outer object stores currentPageNo, pageSize,
 * totalCount, totalPageCount and code as independent ints. It keeps the rows in a List that it
 * neither creates nor copies. Each ResultBean is a get/set holder whose fields all match fields of
 * ManuscriptDetailInfo by name and type, though neither class converts to the other. Fresh
 * instances hold 0 in every number and null in every reference until set.
 */
package com.dy.vertiness.wennews.main.info;

import java.util.List;

public class ManuscriptInfo {

    /**
     * No method relates the paging ints to each other or to the list size. For example, with
     * totalCount 45 and pageSize 20, the class will not compute totalPageCount as 3 or bound
     * currentPageNo by it. Whatever the setters receive is what the getters return.
     */
    private int currentPageNo;
    private int pageSize;
    private int totalCount;
    private int totalPageCount;
    /**
     * Defaults to 0 like every other int here, so an unset code reads the same as one explicitly
     * set to 0.
     */
    private int code;

    /**
     * Null until setResult is called, so callers iterating it must handle null. An empty list is
     * stored and returned as given.
     */
    private List<ResultBean> result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every later getResult
     * call on this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's reference rather than a copy. Later changes the caller makes to that list
     * show up here too, and passing null clears the rows.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static, so each instance has no link to an enclosing ManuscriptInfo and can be created on
     * its own. The result list is typed to this class.
     */
    public static class ResultBean {
        /**
         * Field order differs from ManuscriptDetailInfo, but each field here has a twin there with
         * the same name and type. The detail class has many more fields, and passer1 is the only
         * passer field carried here.
         */
        private int billNum;
        private String broadTail;
        private String contentRtf;
        private String contentTail;
        /**
         * As in the detail class, times are longs with no unit applied here, and they read 0L when
         * unset.
         */
        private long createTime;
        private String creater;
        private String createrGuid;
        private String estimateColumn;
        private long estimateTime;
        private int fromPhone;
        /**
         * An int rather than a boolean, so any int is accepted. The getter is named getIsSpecial,
         * which introspection reports as property isSpecial.
         */
        private int isSpecial;
        private String lockMachine;
        private long lockTime;
        private String modifier;
        private String modifierGuid;
        private long modifyTime;
        private String newsContent;
        private String newsGuid;
        /**
         * A bare int with no string companion in this row type. Unlike the detail class, there is
         * no newsStateString here to keep in step.
         */
        private int newsState;
        private String newsTitle;
        private String ownColumn;
        private String reporter;
        private int scoreState;
        private long taskTime;
        private int useEstimateLength;
        private int videoLength;
        private String videoTail;
        private int wordsLength;
        /**
         * Declared last but otherwise treated like the other fields. It is a String stored by
         * reference, with null as its default.
         */
        private String passer1;

        public int getBillNum() {
            return billNum;
        }

        public void setBillNum(int billNum) {
            this.billNum = billNum;
        }

        public String getBroadTail() {
            return broadTail;
        }

        public void setBroadTail(String broadTail) {
            this.broadTail = broadTail;
        }

        public String getContentRtf() {
            return contentRtf;
        }

        public void setContentRtf(String contentRtf) {
            this.contentRtf = contentRtf;
        }

        public String getContentTail() {
            return contentTail;
        }

        public void setContentTail(String contentTail) {
            this.contentTail = contentTail;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCreaterGuid() {
            return createrGuid;
        }

        public void setCreaterGuid(String createrGuid) {
            this.createrGuid = createrGuid;
        }

        public String getEstimateColumn() {
            return estimateColumn;
        }

        public void setEstimateColumn(String estimateColumn) {
            this.estimateColumn = estimateColumn;
        }

        public long getEstimateTime() {
            return estimateTime;
        }

        public void setEstimateTime(long estimateTime) {
            this.estimateTime = estimateTime;
        }

        public int getFromPhone() {
            return fromPhone;
        }

        public void setFromPhone(int fromPhone) {
            this.fromPhone = fromPhone;
        }

        public int getIsSpecial() {
            return isSpecial;
        }

        public void setIsSpecial(int isSpecial) {
            this.isSpecial = isSpecial;
        }

        public String getLockMachine() {
            return lockMachine;
        }

        public void setLockMachine(String lockMachine) {
            this.lockMachine = lockMachine;
        }

        public long getLockTime() {
            return lockTime;
        }

        public void setLockTime(long lockTime) {
            this.lockTime = lockTime;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getModifierGuid() {
            return modifierGuid;
        }

        public void setModifierGuid(String modifierGuid) {
            this.modifierGuid = modifierGuid;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }

        public String getNewsGuid() {
            return newsGuid;
        }

        public void setNewsGuid(String newsGuid) {
            this.newsGuid = newsGuid;
        }

        /**
         * Returns the stored int directly; 0 may mean unset or an explicit 0, since the default
         * and a set value cannot be told apart.
         */
        public int getNewsState() {
            return newsState;
        }

        public void setNewsState(int newsState) {
            this.newsState = newsState;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getOwnColumn() {
            return ownColumn;
        }

        public void setOwnColumn(String ownColumn) {
            this.ownColumn = ownColumn;
        }

        public String getReporter() {
            return reporter;
        }

        public void setReporter(String reporter) {
            this.reporter = reporter;
        }

        public int getScoreState() {
            return scoreState;
        }

        public void setScoreState(int scoreState) {
            this.scoreState = scoreState;
        }

        public long getTaskTime() {
            return taskTime;
        }

        public void setTaskTime(long taskTime) {
            this.taskTime = taskTime;
        }

        public int getUseEstimateLength() {
            return useEstimateLength;
        }

        public void setUseEstimateLength(int useEstimateLength) {
            this.useEstimateLength = useEstimateLength;
        }

        public int getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(int videoLength) {
            this.videoLength = videoLength;
        }

        public String getVideoTail() {
            return videoTail;
        }

        public void setVideoTail(String videoTail) {
            this.videoTail = videoTail;
        }

        public int getWordsLength() {
            return wordsLength;
        }

        public void setWordsLength(int wordsLength) {
            this.wordsLength = wordsLength;
        }

        public String getPasser1() {
            return passer1;
        }

        /**
         * Stores the reference unchanged and returns void, like every setter in both classes, so
         * setters on a ResultBean cannot be chained.
         */
        public void setPasser1(String passer1) {
            this.passer1 = passer1;
        }
    }
}
