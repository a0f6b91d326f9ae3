/*
 * Holds a paged list of bill records as a plain mutable object tree. An outer envelope carries a
 * message, a status flag and a DataBean, which in turn carries paging numbers, two page-number
 * lists and a list of ListBean rows. Every accessor only reads or writes its own field, with no
 * checks, copies or derived values, so the objects hold exactly what a caller or a
 * reflection-based mapper puts in. Fields left unset keep Java defaults: null for strings, lists
 * and the nested bean, 0 for ints, false for the flag.
 */
package com.dy.vertiness.broadcasts.ui.bill.info;

import java.util.List;

public class BroadcastsBillListInfo {

    /**
     * Text sent alongside the payload; it stays null until set, and nothing here ties its content
     * to the status flag.
     */
    private String msg;
    /**
     * Stays null until setData is called, so a reader must check it before reaching getList or the
     * paging numbers.
     */
    private DataBean data;
    /**
     * A primitive that defaults to false, so an object created but never filled reads the same as
     * one explicitly marked false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean reference itself, so changes made through the result show up in
     * this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; passing null makes getData return null again.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; bean mappers pair isStatus with
     * setStatus under the property name status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Paging metadata plus the rows of one page, kept as independent fields: nothing here computes
     * totalPage from totalCount and pageSize or checks currentPage against totalPage. For example,
     * 45 items at 20 per page would need totalPage 3, but any value that is set is kept as is.
     */
    public static class DataBean {

        /**
         * A plain int that nothing here derives from pageArr or customPageArr, so callers must not
         * assume it equals either list's size.
         */
        private int pageArrCount;
        private int totalPage;
        private int pageSize;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a page explicitly set to
         * 0.
         */
        private int currentPage;
        private int totalCount;
        /**
         * Both page-number lists are null until set; the setters keep the caller's list reference,
         * so later changes to that list are visible here.
         */
        private List<Integer> customPageArr;
        private List<Integer> pageArr;
        /**
         * Rows of the current page; null rather than empty when never set, so loops over getList
         * need a null check first.
         */
        private List<ListBean> list;


        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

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
         * Returns the live list, not a copy: adding or removing entries through the result alters
         * this bean's contents.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given reference as is; passing null clears the rows.
         */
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
         * One bill row as a flat holder: the accessors only copy values in or out, so nothing is
         * trimmed, checked or looked up. Ids and the matching names sit side by side with nothing
         * linking them.
         */
        public static class ListBean {

            /**
             * Several int codes have a String twin: billAirLock, billIsDeleted, billIsTemplate,
             * billMosState, billMosSwitch and billState each pair with a field ending in String.
             * Each pair is two separate fields, and setting the int never updates the text, so
             * code that changes one must set the other to keep them in step.
             */
            private int billAirLock;
            private String billAirLockString;
            private String billAirLockUserid;
            private String billAnnouncer;
            /**
             * Dates and times in this class are plain Strings, so no parsing or format check
             * happens here; sorting them as strings compares characters, not time.
             */
            private String billBcolTime;
            /**
             * An int, so it reads 0 when never set and cannot tell an unset length apart from a
             * real zero.
             */
            private int billBroadLength;
            private String billChannelId;
            private String billChannelName;
            private String billColumnId;
            private String billColumnName;
            private String billCreateDate;
            private String billCreaterId;
            private String billCreaterName;
            private String billDate;
            private String billDirector;
            private String billDubman;

            /**
             * billFatherId and billFatherName are independent fields; changing the id does not
             * refresh the name.
             */
            private String billFatherId;

            private String billGuid;
            /**
             * Int code with a 0 default. The request class carries the same filter as a String, so
             * values moving between the two need converting, for example Integer.parseInt("1")
             * giving 1.
             */
            private int billIsDeleted;
            private String billIsDeletedString;
            private int billIsTemplate;
            private String billIsTemplateString;
            private int billMosState;
            private String billMosStateString;
            private int billMosSwitch;
            private String billMosSwitchString;
            private String billOrderinfo;
            /**
             * billState defaults to 0 and billStateString to null, so a row filled only through
             * the int setter still has no text for its state.
             */
            private int billState;
            private String billStateString;
            private String billTitle;
            /**
             * Along with billBroadLength, one of the two int fields with no String twin; it also
             * reads 0 when unset.
             */
            private int clbCensorState;
            /**
             * columnId and columnName sit beside billColumnId and billColumnName as separate
             * fields; nothing copies one pair into the other, so each must be set on its own.
             */
            private String columnId;
            private String columnName;


            private String tenantId;
            private String billFatherName;
            private String billCaptionman;

            private String billDutyeditor;
            private String billCamerist;
            private String billTechnician;
            private String billLighter;
            private String billEditor;
            private String billPassnote;
            private String billSuperviser;
            private String billRemark;

            private String billPrenote;
            /**
             * Five spare String fields with the same plain accessors as the named ones; each holds
             * whatever is set and stays null otherwise.
             */
            private String billStrReserve1;
            private String billStrReserve2;
            private String billStrReserve3;
            private String billStrReserve4;
            private String billStrReserve5;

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

            public int getClbCensorState() {
                return clbCensorState;
            }

            /**
             * Like every setter here, it stores the value with no range check, so negative or
             * unknown codes are kept unchanged.
             */
            public void setClbCensorState(int clbCensorState) {
                this.clbCensorState = clbCensorState;
            }
        }
    }
}
