/*
 * Models a reply with a message, a status flag and one bill record of 47 mutable fields. Six int
 * fields each have a String twin named with a String suffix, and four id fields each sit beside a
 * matching name field; every field has its own setter, so nothing keeps a pair in step. Strings
 * start as null and the seven ints as 0, and no getter derives or checks anything, so what comes
 * out is exactly what was set.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

public class BroadcastsBillDetailInfo {

    /**
     * Null until set; status below is a primitive, so a reply whose status was never set reads
     * false.
     */
    private String msg;
    /**
     * Null until set; chained reads such as getData().getBillGuid() throw NullPointerException on
     * an unfilled reply.
     */
    private DataBean data;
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
     * One bill record. Every field is independent: setters store their argument as given, null or
     * any integer included, and getters return it unchanged.
     */
    public static class DataBean {

        /**
         * Paired with billAirLockString and billAirLockUserid below; all three are separate
         * fields, so setting the int leaves the string and the user id as they were.
         */
        private int billAirLock;
        /**
         * Its text twin is billIsTemplateString; the int is never converted to or from it in this
         * class.
         */
        private int billIsTemplate;
        private String billRemark;
        private String billIsTemplateString;
        /**
         * billFatherId and billFatherName are stored separately, so a name can be replaced without
         * its id and the two can disagree.
         */
        private String billFatherId;
        private String billFatherName;
        private String billAirLockString;
        private String billDubman;
        /**
         * Date text as given; with no parsing, its format and validity are whatever the setter
         * received.
         */
        private String billCreateDate;
        /**
         * State code with billStateString as its separately set text; for example, setBillState(2)
         * leaves billStateString null if that field was never set.
         */
        private int billState;
        private String billPrenote;
        /**
         * These names and their ids further down, billColumnId and billChannelId, are four
         * independent fields.
         */
        private String billColumnName;
        private String billChannelName;
        /**
         * One of five reserve strings, declared out of numeric order; each has its own accessors
         * and no rule applies to any of them.
         */
        private String billStrReserve3;
        /**
         * Set apart from billCreaterId; nothing checks that this name belongs to that id.
         */
        private String billCreaterName;
        private String billStrReserve2;
        private String billStateString;
        private String billAirLockUserid;
        private String billTitle;
        private String billStrReserve5;
        private String billSuperviser;
        private String billStrReserve4;
        private String billCaptionman;
        /**
         * Int code with billMosStateString as its separately stored text.
         */
        private int billMosState;
        private String billDirector;
        private String billLighter;
        /**
         * Free text with no parsing here; the same field name, beside billGuid, also makes up
         * BroadcastsBillItemUpdataReq.
         */
        private String billOrderinfo;
        /**
         * Int switch code, 0 until set, with billMosSwitchString held apart.
         */
        private int billMosSwitch;
        private String billColumnId;
        private String billPassnote;
        private String billMosSwitchString;
        private String billIsDeletedString;
        private String billDate;
        private String billDutyeditor;
        private String billEditor;
        /**
         * Named without the bill prefix, unlike its neighbours, so its accessors are getTenantId
         * and setTenantId.
         */
        private String tenantId;
        private String billCreaterId;
        /**
         * Raw int with no unit or range check; 0 until set, and negatives pass through.
         */
        private int billBroadLength;
        private String billAnnouncer;
        /**
         * Nothing here requires this identifier to be non-null.
         */
        private String billGuid;
        private String billCamerist;
        private String billChannelId;
        /**
         * Stored as text, with no parsing or check.
         */
        private String billBcolTime;
        private String billTechnician;
        private String billStrReserve1;
        private String billMosStateString;
        /**
         * Declared last, though its accessors come first; its text twin is billIsDeletedString.
         */
        private int billIsDeleted;

        /**
         * Returns the raw int only; any readable form has to be read from getBillIsDeletedString.
         */
        public int getBillIsDeleted() {
            return billIsDeleted;
        }

        public void setBillIsDeleted(int billIsDeleted) {
            this.billIsDeleted = billIsDeleted;
        }

        public String getBillIsTemplateString() {
            return billIsTemplateString;
        }

        public void setBillIsTemplateString(String billIsTemplateString) {
            this.billIsTemplateString = billIsTemplateString;
        }

        public String getBillFatherName() {
            return billFatherName;
        }

        public void setBillFatherName(String billFatherName) {
            this.billFatherName = billFatherName;
        }

        public String getBillAirLockString() {
            return billAirLockString;
        }

        public void setBillAirLockString(String billAirLockString) {
            this.billAirLockString = billAirLockString;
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

        public int getBillState() {
            return billState;
        }

        public void setBillState(int billState) {
            this.billState = billState;
        }

        public String getBillPrenote() {
            return billPrenote;
        }

        public void setBillPrenote(String billPrenote) {
            this.billPrenote = billPrenote;
        }

        public String getBillColumnName() {
            return billColumnName;
        }

        public void setBillColumnName(String billColumnName) {
            this.billColumnName = billColumnName;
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

        public String getBillCaptionman() {
            return billCaptionman;
        }

        public void setBillCaptionman(String billCaptionman) {
            this.billCaptionman = billCaptionman;
        }

        public String getBillLighter() {
            return billLighter;
        }

        public void setBillLighter(String billLighter) {
            this.billLighter = billLighter;
        }

        public String getBillOrderinfo() {
            return billOrderinfo;
        }

        public void setBillOrderinfo(String billOrderinfo) {
            this.billOrderinfo = billOrderinfo;
        }

        /**
         * Returns the int as set; it is not recomputed from billAirLockString or
         * billAirLockUserid.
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

        /**
         * Returns only what setBillStateString stored; setBillState never touches it, so the two
         * can disagree.
         */
        public String getBillStateString() {
            return billStateString;
        }

        public void setBillStateString(String billStateString) {
            this.billStateString = billStateString;
        }

        public String getBillAirLockUserid() {
            return billAirLockUserid;
        }

        public void setBillAirLockUserid(String billAirLockUserid) {
            this.billAirLockUserid = billAirLockUserid;
        }

        public String getBillTitle() {
            return billTitle;
        }

        public void setBillTitle(String billTitle) {
            this.billTitle = billTitle;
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

        /**
         * Independent of getBillMosSwitch; this class holds no mapping between the code and the
         * text.
         */
        public String getBillMosSwitchString() {
            return billMosSwitchString;
        }

        public void setBillMosSwitchString(String billMosSwitchString) {
            this.billMosSwitchString = billMosSwitchString;
        }

        /**
         * Filled only by setBillIsDeletedString, never derived from billIsDeleted.
         */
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

        public String getBillCreaterId() {
            return billCreaterId;
        }

        public void setBillCreaterId(String billCreaterId) {
            this.billCreaterId = billCreaterId;
        }

        /**
         * Returns the stored int unchanged; 0 means either unset or set to 0, and the getter
         * cannot tell these apart.
         */
        public int getBillBroadLength() {
            return billBroadLength;
        }

        public void setBillBroadLength(int billBroadLength) {
            this.billBroadLength = billBroadLength;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Returns the id alone; getBillChannelName may hold a name set for a different channel,
         * since nothing links the two.
         */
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

        public String getBillAnnouncer() {
            return billAnnouncer;
        }

        public void setBillAnnouncer(String billAnnouncer) {
            this.billAnnouncer = billAnnouncer;
        }

        public String getBillCreaterName() {
            return billCreaterName;
        }

        public void setBillCreaterName(String billCreaterName) {
            this.billCreaterName = billCreaterName;
        }

        /**
         * As with every int here, an unset field and one set to 0 both return 0.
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

        /**
         * Changes only the text, so a caller that updates billMosState must call both setters for
         * the pair to agree.
         */
        public void setBillMosStateString(String billMosStateString) {
            this.billMosStateString = billMosStateString;
        }
    }
}
