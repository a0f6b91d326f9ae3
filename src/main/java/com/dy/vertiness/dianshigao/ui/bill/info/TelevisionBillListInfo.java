/*
 * Models one page of a television bill list as plain mutable beans with no logic beyond getters
 * and setters. The outer object holds a message, a status flag and a DataBean; the DataBean holds
 * paging counters, two integer page lists and the row list; each ListBean holds one bill's text
 * and numeric fields. Values go in through the setters and come back out through the getters with
 * no validation, copying or cross-field updates. Each value therefore reads back exactly as last
 * set, or as the Java default (null, 0 or false) if it was never set.
 */
package com.dy.vertiness.dianshigao.ui.bill.info;

import java.util.List;

/*
    描述:电视稿件列表包装类
 */
public class TelevisionBillListInfo {

    /**
     * Starts as null and stays null until setMsg is called, so callers reading it must allow for
     * null.
     */
    private String msg;
    /**
     * getData hands back this same DataBean object rather than a copy, so changes made through the
     * returned reference show up in this wrapper too; it is null until setData is called.
     */
    private DataBean data;
    /**
     * A primitive, so an object whose setStatus was never called reports false from isStatus
     * rather than failing.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Holds one page's paging figures alongside its rows. No field here is computed from another,
     * so the caller that fills it is responsible for keeping the counters and lists consistent
     * with each other.
     */
    public static class DataBean {

        /**
         * These five counters are stored independently and default to 0. For example, setting
         * totalCount to 45 and pageSize to 10 leaves totalPage at 0 until setTotalPage is called,
         * because nothing here divides one by the other.
         */
        private int pageSize;
        private int currentPage;
        private int totalCount;
        private int totalPage;
        private int pageArrCount;
        /**
         * Null until setList is called, which is distinct from an empty list. The getter returns
         * this exact list, so adding or removing rows through it changes the bean's contents.
         */
        private List<ListBean> list;
        /**
         * customPageArr and pageArr are two separate lists, and pageArrCount is a separate int
         * that is never checked against either list's size.
         */
        private List<Integer> customPageArr;
        private List<Integer> pageArr;

        /**
         * Returns the stored count, not pageArr.size(). If pageArr holds five entries but
         * setPageArrCount was never called, this returns 0.
         */
        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

        /**
         * Returns whatever setTotalPage stored; it is not recalculated from totalCount or
         * pageSize.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Here currentPage is an int, while the request bean's PageParamBean holds it as a String,
         * so moving a value between the two needs a conversion.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Gives the stored list reference directly, which may be null; nothing sorts or bounds its
         * values.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        /**
         * Callers iterating the rows should handle null here, since a DataBean whose list was
         * never set returns null rather than an empty list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * One bill row. Several values appear twice, once as an int code and once as a String
         * field with a matching name (state, air lock, MOS switch, MOS state, deleted, template).
         * The setters never update one from the other, so a row can hold an int and a String that
         * disagree.
         */
        public static class ListBean {

            private String billEditor;
            private String billColumnId;
            private String billDirector;
            /**
             * Time and date values such as this one, billDate and billCreateDate are plain
             * Strings, kept without parsing or format checks.
             */
            private String billBcolTime;
            private String billRemark;
            /**
             * Defaults to 0 when never set; this field has no matching String counterpart in the
             * row.
             */
            private int clbCensorState;
            private String billCamerist;
            private String billTitle;
            private String billFatherName;
            private String billOrderinfo;
            private String columnName;
            /**
             * billColumnName and columnName are separate fields, as are billColumnId and columnId,
             * and setting one of a pair leaves the other untouched.
             */
            private String billColumnName;
            private String columnId;
            private String billCaptionman;
            private String billLighter;
            private String billPassnote;
            private String billCreaterId;
            private String billDubman;
            private String billTechnician;
            /**
             * Paired by name with the int billState, but each is set on its own.
             */
            private String billStateString;
            /**
             * Int code, default 0; billIsTemplateString is kept separately and is not derived from
             * it.
             */
            private int billIsTemplate;
            private int billMosSwitch;
            /**
             * An int defaulting to 0, so an unset length and a stored length of zero cannot be
             * told apart.
             */
            private int billBroadLength;
            private String billDate;
            private String billAnnouncer;
            private String billCreaterName;
            private String billChannelId;
            /**
             * Together with billAirLockString and billAirLockUserid this forms three independent
             * values, and the setters do not keep them in step.
             */
            private int billAirLock;
            private String billGuid;
            private String billCreateDate;
            private String billIsTemplateString;
            private String billFatherId;
            private String billAirLockString;
            private String billDutyeditor;
            private String billMosStateString;
            private String billSuperviser;
            /**
             * The five billStrReserve fields are free String slots with no meaning assigned by
             * this code; each is null until its setter runs.
             */
            private String billStrReserve1;
            /**
             * Default 0. billIsDeletedString, declared below, is not derived from it.
             */
            private int billIsDeleted;
            private String billStrReserve2;
            private String billStrReserve3;
            private String billIsDeletedString;
            private String billPrenote;
            private String billStrReserve4;
            private int billState;
            private String tenantId;
            private String billStrReserve5;
            /**
             * Int code paired by name with billMosStateString, which is set separately.
             */
            private int billMosState;
            private String billAirLockUserid;
            private String billChannelName;
            private String billMosSwitchString;

            /**
             * Returns the raw int; the request bean carries billIsDeleted as an int as well.
             */
            public int getBillIsDeleted() {
                return billIsDeleted;
            }

            public void setBillIsDeleted(int billIsDeleted) {
                this.billIsDeleted = billIsDeleted;
            }

            public String getBillFatherName() {
                return billFatherName;
            }

            public void setBillFatherName(String billFatherName) {
                this.billFatherName = billFatherName;
            }

            /**
             * Returns the int code. The request bean's billState is a String, so comparisons
             * across the two need a conversion.
             */
            public int getBillState() {
                return billState;
            }

            public void setBillState(int billState) {
                this.billState = billState;
            }

            public String getBillColumnName() {
                return billColumnName;
            }

            public void setBillColumnName(String billColumnName) {
                this.billColumnName = billColumnName;
            }

            public String getBillCaptionman() {
                return billCaptionman;
            }

            public void setBillCaptionman(String billCaptionman) {
                this.billCaptionman = billCaptionman;
            }

            public String getBillOrderinfo() {
                return billOrderinfo;
            }

            public void setBillOrderinfo(String billOrderinfo) {
                this.billOrderinfo = billOrderinfo;
            }

            /**
             * Reads only the int field; billAirLockString is not consulted.
             */
            public int getBillAirLock() {
                return billAirLock;
            }

            public void setBillAirLock(int billAirLock) {
                this.billAirLock = billAirLock;
            }

            public String getBillRemark() {
                return billRemark;
            }

            public void setBillRemark(String billRemark) {
                this.billRemark = billRemark;
            }

            public String getBillAirLockUserid() {
                return billAirLockUserid;
            }

            public void setBillAirLockUserid(String billAirLockUserid) {
                this.billAirLockUserid = billAirLockUserid;
            }

            /**
             * Returns the int MOS state only, independent of billMosStateString.
             */
            public int getBillMosState() {
                return billMosState;
            }

            public void setBillMosState(int billMosState) {
                this.billMosState = billMosState;
            }

            public String getBillDirector() {
                return billDirector;
            }

            public void setBillDirector(String billDirector) {
                this.billDirector = billDirector;
            }

            public String getBillPassnote() {
                return billPassnote;
            }

            public void setBillPassnote(String billPassnote) {
                this.billPassnote = billPassnote;
            }

            public String getBillSuperviser() {
                return billSuperviser;
            }

            public void setBillSuperviser(String billSuperviser) {
                this.billSuperviser = billSuperviser;
            }

            public String getBillMosSwitchString() {
                return billMosSwitchString;
            }

            public void setBillMosSwitchString(String billMosSwitchString) {
                this.billMosSwitchString = billMosSwitchString;
            }

            public String getBillIsDeletedString() {
                return billIsDeletedString;
            }

            public void setBillIsDeletedString(String billIsDeletedString) {
                this.billIsDeletedString = billIsDeletedString;
            }

            public String getBillDate() {
                return billDate;
            }

            public void setBillDate(String billDate) {
                this.billDate = billDate;
            }

            public String getBillGuid() {
                return billGuid;
            }

            public void setBillGuid(String billGuid) {
                this.billGuid = billGuid;
            }

            public String getBillBcolTime() {
                return billBcolTime;
            }

            public void setBillBcolTime(String billBcolTime) {
                this.billBcolTime = billBcolTime;
            }

            public String getBillStrReserve1() {
                return billStrReserve1;
            }

            public void setBillStrReserve1(String billStrReserve1) {
                this.billStrReserve1 = billStrReserve1;
            }

            /**
             * Returns 0 both when never set and when zero was stored.
             */
            public int getBillBroadLength() {
                return billBroadLength;
            }

            public void setBillBroadLength(int billBroadLength) {
                this.billBroadLength = billBroadLength;
            }

            public String getBillChannelId() {
                return billChannelId;
            }

            public void setBillChannelId(String billChannelId) {
                this.billChannelId = billChannelId;
            }

            public String getBillTechnician() {
                return billTechnician;
            }

            public void setBillTechnician(String billTechnician) {
                this.billTechnician = billTechnician;
            }

            public String getBillCreaterName() {
                return billCreaterName;
            }

            public void setBillCreaterName(String billCreaterName) {
                this.billCreaterName = billCreaterName;
            }

            public String getBillIsTemplateString() {
                return billIsTemplateString;
            }

            public void setBillIsTemplateString(String billIsTemplateString) {
                this.billIsTemplateString = billIsTemplateString;
            }

            public String getBillAirLockString() {
                return billAirLockString;
            }

            public void setBillAirLockString(String billAirLockString) {
                this.billAirLockString = billAirLockString;
            }

            public String getColumnId() {
                return columnId;
            }

            public void setColumnId(String columnId) {
                this.columnId = columnId;
            }

            public String getBillDubman() {
                return billDubman;
            }

            public void setBillDubman(String billDubman) {
                this.billDubman = billDubman;
            }

            public String getBillCreateDate() {
                return billCreateDate;
            }

            public void setBillCreateDate(String billCreateDate) {
                this.billCreateDate = billCreateDate;
            }

            public String getBillPrenote() {
                return billPrenote;
            }

            public void setBillPrenote(String billPrenote) {
                this.billPrenote = billPrenote;
            }

            public String getBillChannelName() {
                return billChannelName;
            }

            public void setBillChannelName(String billChannelName) {
                this.billChannelName = billChannelName;
            }

            public String getBillStrReserve3() {
                return billStrReserve3;
            }

            public void setBillStrReserve3(String billStrReserve3) {
                this.billStrReserve3 = billStrReserve3;
            }

            public String getBillStrReserve2() {
                return billStrReserve2;
            }

            public void setBillStrReserve2(String billStrReserve2) {
                this.billStrReserve2 = billStrReserve2;
            }

            public String getBillStrReserve5() {
                return billStrReserve5;
            }

            public void setBillStrReserve5(String billStrReserve5) {
                this.billStrReserve5 = billStrReserve5;
            }

            public String getBillStrReserve4() {
                return billStrReserve4;
            }

            public void setBillStrReserve4(String billStrReserve4) {
                this.billStrReserve4 = billStrReserve4;
            }

            public String getBillLighter() {
                return billLighter;
            }

            public void setBillLighter(String billLighter) {
                this.billLighter = billLighter;
            }

            /**
             * Returns the String form, which may be null even when billState holds a nonzero code.
             */
            public String getBillStateString() {
                return billStateString;
            }

            public void setBillStateString(String billStateString) {
                this.billStateString = billStateString;
            }

            public String getBillTitle() {
                return billTitle;
            }

            public void setBillTitle(String billTitle) {
                this.billTitle = billTitle;
            }

            /**
             * Int switch value; billMosSwitchString is read through its own getter.
             */
            public int getBillMosSwitch() {
                return billMosSwitch;
            }

            public void setBillMosSwitch(int billMosSwitch) {
                this.billMosSwitch = billMosSwitch;
            }

            public String getBillColumnId() {
                return billColumnId;
            }

            public void setBillColumnId(String billColumnId) {
                this.billColumnId = billColumnId;
            }

            public String getBillDutyeditor() {
                return billDutyeditor;
            }

            public void setBillDutyeditor(String billDutyeditor) {
                this.billDutyeditor = billDutyeditor;
            }

            public String getBillEditor() {
                return billEditor;
            }

            public void setBillEditor(String billEditor) {
                this.billEditor = billEditor;
            }

            public String getBillCamerist() {
                return billCamerist;
            }

            public void setBillCamerist(String billCamerist) {
                this.billCamerist = billCamerist;
            }


            public String getBillFatherId() {
                return billFatherId;
            }

            public void setBillFatherId(String billFatherId) {
                this.billFatherId = billFatherId;
            }

            public String getBillCreaterId() {
                return billCreaterId;
            }

            public void setBillCreaterId(String billCreaterId) {
                this.billCreaterId = billCreaterId;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getBillAnnouncer() {
                return billAnnouncer;
            }

            public void setBillAnnouncer(String billAnnouncer) {
                this.billAnnouncer = billAnnouncer;
            }

            /**
             * Returns the int code; getBillIsTemplateString returns the separately stored text.
             */
            public int getBillIsTemplate() {
                return billIsTemplate;
            }

            public void setBillIsTemplate(int billIsTemplate) {
                this.billIsTemplate = billIsTemplate;
            }

            public String getBillMosStateString() {
                return billMosStateString;
            }

            public void setBillMosStateString(String billMosStateString) {
                this.billMosStateString = billMosStateString;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            /**
             * Returns 0 if setClbCensorState was never called.
             */
            public int getClbCensorState() {
                return clbCensorState;
            }

            public void setClbCensorState(int clbCensorState) {
                this.clbCensorState = clbCensorState;
            }
        }
    }
}
