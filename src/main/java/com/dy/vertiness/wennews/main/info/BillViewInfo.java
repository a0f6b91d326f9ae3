/*
 * Mutable data holder that pairs one entry's own values (two GUID strings, a column name and date,
 * two long time values, an adjust length and a paragraph type) with one nested NewsItemBean
 * carrying the item's text, state, timing and ownership fields. Neither class has any logic: every
 * getter returns its field as stored and every setter overwrites it with no validation, copying or
 * cross-field check. Consistency between related fields is therefore up to whoever fills the
 * object. A new instance starts with all numeric fields at 0 and all references at null.
 */
package com.dy.vertiness.wennews.main.info;

public class BillViewInfo {

    /**
     * Plain int with no range check, so negative values are stored as given; 0 is both the default
     * and a real value, so an unset field cannot be told apart from an explicit 0.
     */
    private int adjustLength;
    /**
     * Long time-like values here and in studioTime carry no unit or epoch in this class; they
     * default to 0 and nothing converts or compares them.
     */
    private long columnDate;
    private String columnName;
    /**
     * The two GUID strings are independent; nothing checks that they are non-null, non-empty or
     * related to newsItem.getNewsGuid().
     */
    private String newsBillGuid;
    private String newsBillItemGuid;
    /**
     * Null until setNewsItem is called, so callers must null-check getNewsItem() before reading
     * any item field.
     */
    private NewsItemBean newsItem;
    private int paragraphType;
    private long studioTime;

    public int getAdjustLength() {
        return adjustLength;
    }

    public void setAdjustLength(int adjustLength) {
        this.adjustLength = adjustLength;
    }

    public long getColumnDate() {
        return columnDate;
    }

    public void setColumnDate(long columnDate) {
        this.columnDate = columnDate;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getNewsBillGuid() {
        return newsBillGuid;
    }

    public void setNewsBillGuid(String newsBillGuid) {
        this.newsBillGuid = newsBillGuid;
    }

    public String getNewsBillItemGuid() {
        return newsBillItemGuid;
    }

    public void setNewsBillItemGuid(String newsBillItemGuid) {
        this.newsBillItemGuid = newsBillItemGuid;
    }

    /**
     * Returns the same NewsItemBean object held in this field, not a copy, so changes made through
     * the returned object show up in this BillViewInfo.
     */
    public NewsItemBean getNewsItem() {
        return newsItem;
    }

    /**
     * Stores the reference as given, including null; the caller and this object then share one
     * NewsItemBean.
     */
    public void setNewsItem(NewsItemBean newsItem) {
        this.newsItem = newsItem;
    }

    public int getParagraphType() {
        return paragraphType;
    }

    public void setParagraphType(int paragraphType) {
        this.paragraphType = paragraphType;
    }

    public long getStudioTime() {
        return studioTime;
    }

    public void setStudioTime(long studioTime) {
        this.studioTime = studioTime;
    }

    /**
     * Declared static, so an instance needs no enclosing BillViewInfo and can be created and
     * filled on its own before being attached with setNewsItem.
     */
    public static class NewsItemBean {

        private String auditStateString;
        private int billNum;
        private String broadTail;
        private String broadTypeString;
        private String cgString;
        /**
         * contentRtf, newsContent and contentTail are separate strings; setting one never updates
         * the others, so code that edits the text must set each form it relies on.
         */
        private String contentRtf;
        private String contentTail;
        /**
         * createTime, estimateTime, lockTime, modifyTime and taskTime are all longs defaulting to
         * 0, with no ordering enforced between them (a modifyTime earlier than createTime is
         * accepted).
         */
        private long createTime;
        private String creater;
        private String createrGuid;
        private String estimateColumn;
        /**
         * estimateLength and useEstimateLength are stored side by side; nothing in this class
         * picks one length over another or derives one from the other.
         */
        private int estimateLength;
        private long estimateTime;
        /**
         * fromPhone and isSpecial are ints rather than booleans, so any int is kept as is and 0 is
         * the default.
         */
        private int fromPhone;
        private int isSpecial;
        private String kouboString;
        /**
         * lockMachine and lockTime are set independently; clearing one does not clear the other.
         */
        private String lockMachine;
        private long lockTime;
        private String modifier;
        private String modifierGuid;
        private long modifyTime;
        private String newsContent;
        private String newsGuid;
        /**
         * The int newsState and the string newsStateString are not linked; updating one leaves the
         * other stale unless both setters are called.
         */
        private int newsState;
        private String newsStateString;
        private String newsTitle;
        private String newsType;
        private String ownColumn;
        private String reporter;
        private int scoreState;
        private long taskTime;
        private int useEstimateLength;
        /**
         * videoLength and wordsLength are plain ints with no unit or bound applied here.
         */
        private int videoLength;
        private String videoStateString;
        private String videoTail;
        private int wordsLength;
        private String zhenwenString;

        public String getAuditStateString() {
            return auditStateString;
        }

        public void setAuditStateString(String auditStateString) {
            this.auditStateString = auditStateString;
        }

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

        public String getBroadTypeString() {
            return broadTypeString;
        }

        public void setBroadTypeString(String broadTypeString) {
            this.broadTypeString = broadTypeString;
        }

        public String getCgString() {
            return cgString;
        }

        public void setCgString(String cgString) {
            this.cgString = cgString;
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

        public int getEstimateLength() {
            return estimateLength;
        }

        public void setEstimateLength(int estimateLength) {
            this.estimateLength = estimateLength;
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

        public String getKouboString() {
            return kouboString;
        }

        public void setKouboString(String kouboString) {
            this.kouboString = kouboString;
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

        public int getNewsState() {
            return newsState;
        }

        public void setNewsState(int newsState) {
            this.newsState = newsState;
        }

        public String getNewsStateString() {
            return newsStateString;
        }

        public void setNewsStateString(String newsStateString) {
            this.newsStateString = newsStateString;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsType() {
            return newsType;
        }

        public void setNewsType(String newsType) {
            this.newsType = newsType;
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

        public String getVideoStateString() {
            return videoStateString;
        }

        public void setVideoStateString(String videoStateString) {
            this.videoStateString = videoStateString;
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

        public String getZhenwenString() {
            return zhenwenString;
        }

        public void setZhenwenString(String zhenwenString) {
            this.zhenwenString = zhenwenString;
        }
    }
}
