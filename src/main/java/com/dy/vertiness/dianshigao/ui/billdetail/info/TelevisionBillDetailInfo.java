/*
 * Holds the bill detail result as a plain data object: an outer envelope with a message, a status
 * flag and one DataBean whose fields describe a single bill. No method computes or checks
 * anything: every getter returns the field as last stored, and every setter overwrites it. A
 * filled object is what TelevisionBillDetailListener.getBillDetail receives. The DataBean keeps
 * several codes twice, as an int and as a String, and nothing here keeps the two in step.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

/**
 * There is no constructor that takes values, so a fresh instance has msg null, status false and
 * data null until the setters run.
 */
public class TelevisionBillDetailInfo {    //单据详情
    private String msg;
    /**
     * A primitive boolean, so an unset status reads as false, which cannot be told apart from an
     * explicit false.
     */
    private boolean status;

    /**
     * Can be null when never set; callers must check it before calling any DataBean getter, or
     * they get a NullPointerException.
     */
    private DataBean data;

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
     * A static nested class, so it can be created without an outer TelevisionBillDetailInfo
     * instance and attached later through setData.
     */
    public static class DataBean {
        private String billPrenote;

        /**
         * Stored apart from billColumnId; nothing here checks that the name and the id describe
         * the same column.
         */
        private String billColumnName;

        /**
         * Each int code such as this one has a String twin on the next line. setBillMosSwitch
         * leaves billMosSwitchString unchanged, so whoever fills the bean must set both to keep
         * them matching.
         */
        private int billMosSwitch;
        private String billMosSwitchString;
        private String billDirector;

        /**
         * Same int and String pairing as above. An unset billIsDeleted reads as 0, which a reader
         * cannot tell from a stored 0.
         */
        private int billIsDeleted;
        private String billIsDeletedString;

        /**
         * Paired with billIsTemplateString; as an int it defaults to 0 when the value is never
         * set.
         */
        private int billIsTemplate;
        private String billIsTemplateString;

        /**
         * Three lock fields, the int code, the user id String and the String form, are each set on
         * their own, with no check that they agree.
         */
        private int billAirLock;
        private String billAirLockUserid;
        private String billAirLockString;

        /**
         * Paired with billMosStateString and separate from billState and billStateString below;
         * the two state pairs are not linked.
         */
        private int billMosState;
        private String billMosStateString;

        /**
         * Five String slots numbered 1 to 5, each with its own accessors. Nothing in this class
         * gives them a meaning or a format, and each is null until set.
         */
        private String billStrReserve1;
        private String billStrReserve2;
        private String billStrReserve3;
        private String billStrReserve4;
        private String billStrReserve5;
        /**
         * Has the same name and String type as the field in TelevisionBillItemUpdataReq, so the
         * value can be copied across without conversion.
         */
        private String billOrderinfo;
        /**
         * TelevisionBillItemUpdataReq and TelevisonBillDeleteItemReq each carry a String billGuid
         * with the same name and type.
         */
        private String billGuid;
        /**
         * billFatherName and billFatherId are stored separately, so changing one through its
         * setter leaves the other as it was.
         */
        private String billFatherName;
        private String billFatherId;
        /**
         * Held as a plain String, as is billCreateDate. No parsing or format check happens here,
         * so any text is accepted.
         */
        private String billDate;
        private String billChannelId;
        private String billChannelName;
        /**
         * The int state code. billStateString, two lines below, is its String twin and is set
         * independently.
         */
        private int billState;
        /**
         * A String, the same type that TelevsionBillColumnIdListener.getColumnId passes on.
         */
        private String billColumnId;
        private String billStateString;
        private String billCreateDate;
        /**
         * From here to billTitle every field is a free-form String with no length or content
         * check; each is null until its setter runs.
         */
        private String billAnnouncer;
        private String billEditor;
        private String billPassnote;
        private String billDutyeditor;
        private String billCamerist;
        private String billSuperviser;
        private String billTechnician;
        private String billCaptionman;
        private String billLighter;
        private String billRemark;
        private String billDubman;
        private String billTitle;
        /**
         * Creator id and name are stored apart; nothing ties the name to the id.
         */
        private String billCreaterId;
        private String billCreaterName;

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

        /**
         * Returns the raw int code. The matching text comes from getBillStateString, which may
         * differ if only one of the two was set.
         */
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
         * Returns 0 when the lock code was never set, because int fields start at zero.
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

        /**
         * Returns null until setBillBcolTime has stored a value, since the field is a String with
         * no initializer.
         */
        public String getBillBcolTime() {
            return billBcolTime;
        }

        public void setBillBcolTime(String billBcolTime) {
            this.billBcolTime = billBcolTime;
        }

        /**
         * Declared after the accessors that use it, which Java allows. Like billDate, it is a
         * String, so no format is enforced.
         */
        private String billBcolTime;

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
         * Returns an int, so a length that was never set reads as 0; the field itself is declared
         * just below.
         */
        public int getBillBroadLength() {
            return billBroadLength;
        }

        public void setBillBroadLength(int billBroadLength) {
            this.billBroadLength = billBroadLength;
        }

        private int billBroadLength;

        /**
         * Has no bill prefix, but it is stored and read the same way as every other field in this
         * bean.
         */
        private String tenantId;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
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
         * Returns 0 when never set. The String form comes from getBillIsTemplateString and is kept
         * separately.
         */
        public int getBillIsTemplate() {
            return billIsTemplate;
        }

        public void setBillIsTemplate(int billIsTemplate) {
            this.billIsTemplate = billIsTemplate;
        }

        /**
         * The String here is not derived from getBillMosState, so it can be null while the int
         * reads 0.
         */
        public String getBillMosStateString() {
            return billMosStateString;
        }

        public void setBillMosStateString(String billMosStateString) {
            this.billMosStateString = billMosStateString;
        }
    }
}
