/*
 * Models one page of a paged list of bills: paging counters, an integer code and a list of
 * ResultBean entries. Each entry holds one bill's title, type, state, lock details, staff names
 * and timestamps. Both classes are plain mutable beans whose accessors only store or return
 * fields, so nothing here validates, derives or cross-checks values. Unset ints and longs read as
 * 0, and unset strings and the list read as null.
 */
package com.dy.vertiness.wennews.main.info;

import java.util.List;

public class BillListInfo {


    /**
     * Paging fields are stored as given, and totalPageCount is not worked out from totalCount and
     * pageSize. For example, 45 items at 20 per page reads as 3 pages only if the sender set it to
     * 3.
     */
    private int currentPageNo;
    private int pageSize;
    private int totalCount;
    private int totalPageCount;
    /**
     * Integer code, 0 until set and not interpreted in this class.
     */
    private int code;
    /**
     * Null until setResult is called, so callers must check before iterating an instance that was
     * never filled.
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

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the given list reference rather than a copy, so later changes to that list, or to the
     * one returned by getResult, show up in this object.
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
     * Static, so a ResultBean holds no reference to a BillListInfo and can be built on its own.
     */
    public static class ResultBean {

        private String announcer;
        private String billGuid;
        /**
         * An int with no mapping defined here, unlike billType and playState, which list their
         * values beside the field.
         */
        private int billState;
        private String billTitle;

        private int billType;   //单据类型（单据类型，0:《串联单》，1:《编排单》，2:《审片单》）
        private String camerist;
        private String caption;
        private String channelName;
        /**
         * columnDate, createDate, lockTime and modifyDate are raw longs with no conversion or
         * formatting in this class.
         */
        private long columnDate;
        private String columnName;
        private long createDate;
        private String creater;
        private String createrGuid;
        private String director;
        private String dubMan;
        private String dutyEditor;
        private String editor;
        private String lighter;
        /**
         * lockMachine, lockUser and lockTime are set independently; nothing here keeps them
         * consistent, so one can be set while the others are empty.
         */
        private String lockMachine;
        private long lockTime;
        private String lockUser;
        private String modifier;
        private long modifyDate;
        /**
         * A single String, not a list; it is stored and returned without any parsing here.
         */
        private String orderItems;
        private String passNote;
        private int playState; //播放状态（0：等待播出，1：正在播出，2，播出结束，3：播变）
        private String prenote;
        private String superViser;
        private String technician;

        public String getAnnouncer() {
            return announcer;
        }

        public void setAnnouncer(String announcer) {
            this.announcer = announcer;
        }

        public String getBillGuid() {
            return billGuid;
        }

        public void setBillGuid(String billGuid) {
            this.billGuid = billGuid;
        }

        public int getBillState() {
            return billState;
        }

        public void setBillState(int billState) {
            this.billState = billState;
        }

        public String getBillTitle() {
            return billTitle;
        }

        public void setBillTitle(String billTitle) {
            this.billTitle = billTitle;
        }

        /**
         * Returns the stored int as is; a value outside the 0 to 2 listed beside the field is kept
         * unchanged.
         */
        public int getBillType() {
            return billType;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public String getCamerist() {
            return camerist;
        }

        public void setCamerist(String camerist) {
            this.camerist = camerist;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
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

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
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

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getDubMan() {
            return dubMan;
        }

        public void setDubMan(String dubMan) {
            this.dubMan = dubMan;
        }

        public String getDutyEditor() {
            return dutyEditor;
        }

        public void setDutyEditor(String dutyEditor) {
            this.dutyEditor = dutyEditor;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getLighter() {
            return lighter;
        }

        public void setLighter(String lighter) {
            this.lighter = lighter;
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

        public String getLockUser() {
            return lockUser;
        }

        public void setLockUser(String lockUser) {
            this.lockUser = lockUser;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(String orderItems) {
            this.orderItems = orderItems;
        }

        /**
         * Likewise returns any int, including values outside the 0 to 3 listed beside playState.
         */
        public int getPlayState() {
            return playState;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }

        public String getPrenote() {
            return prenote;
        }

        public void setPrenote(String prenote) {
            this.prenote = prenote;
        }

        public String getSuperViser() {
            return superViser;
        }

        public void setSuperViser(String superViser) {
            this.superViser = superViser;
        }

        public String getTechnician() {
            return technician;
        }

        public void setTechnician(String technician) {
            this.technician = technician;
        }

        /**
         * The passNote accessors sit after technician's even though the field is declared earlier;
         * this order has no effect on behaviour.
         */
        public String getPassNote() {
            return passNote;
        }

        public void setPassNote(String passNote) {
            this.passNote = passNote;
        }
    }
}
