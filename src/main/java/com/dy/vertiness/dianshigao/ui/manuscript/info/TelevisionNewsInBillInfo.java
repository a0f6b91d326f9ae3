/*
 * Models a result made of a text message, a boolean status and a list of DataBean records. Each
 * record is a flat set of manuscript fields (main prefix) and television item fields (tv prefix),
 * with one getter and setter per field. The outer setData stores the given list reference and
 * getData returns that same reference, so changes made through either side are seen by both.
 * DataBean is a static nested class, so records can be built without an outer instance. No method
 * checks, converts or links fields; all state is plain storage.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.info;

import java.util.List;

public class TelevisionNewsInBillInfo {

    /**
     * Until set, msg and data are null and status is false. A caller that iterates getData must
     * handle null.
     */
    private String msg;
    private boolean status;
    private List<DataBean> data;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The boolean getter uses the is prefix, so tools that follow JavaBeans naming see the
     * property as status rather than isStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy. It returns null if setData was never called or
     * was given null, so an empty list and null are separate outcomes here.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later additions or removals on that list show up
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is private and mutable, with a matching pair of accessors. Strings default to
     * null and ints to 0, and no field is computed from another. Because there is no constructor,
     * all values come from the setters or from tools that fill fields directly.
     */
    public static class DataBean {

        private String mainHeader;
        private String tvType;
        /**
         * mainGuid, mainSystemId, tvGuid and the other id fields are plain strings. No format or
         * uniqueness is checked, and two records may hold the same id.
         */
        private String mainGuid;
        private String mainSystemId;
        private String tvProgramCode;
        private String tvProgramName;
        private String tvGuid;
        private String tvNewsLanguage;
        private String tvLevel;
        private String tvSpeed;
        private String tvTaskPlace;
        /**
         * tvTaskTime, like the other time fields below, is stored as text with no parsing. Its
         * format is never checked, and any date arithmetic or ordering needs the caller to parse
         * it first.
         */
        private String tvTaskTime;
        private String tvSubtitle;
        private String tvRemark;
        private String tvReporter;
        private String tvDriver;
        private String tvCamerist;
        private String tvAssistant;
        private String tvEditor;
        private String tvVideoTail;
        private String tvBroadTail;
        private String tvContentTail;
        private String tvClipguid;
        private String tvClipurl;
        private String tvClipName;
        /**
         * tvCliptrimin and tvCliptrimout are set independently. Nothing enforces that the in value
         * is below the out value; for example, in 500 and out 100 are both accepted, and both read
         * 0 when never set.
         */
        private int tvCliptrimin;
        private int tvCliptrimout;
        /**
         * The state and flag fields from here on are plain ints whose allowed codes are not
         * defined in this class. Since 0 is the default, a field never set reads the same as one
         * set to 0.
         */
        private int tvVideoState;
        private int tvTextState;
        private int tvIsManualLength;
        /**
         * tvVideoLength, tvEstimateLength and tvBroadLength are stored side by side with the
         * tvIsManualLength and tvIsUseEstimateLength flags. No method here picks which length
         * applies or keeps them consistent.
         */
        private int tvVideoLength;
        private int tvEstimateLength;
        private int tvIsUseEstimateLength;
        private int tvIsBaopian;
        private int tvIsBaobo;
        private int tvIsInbill;
        /**
         * tvContentH5 is stored exactly as given; nothing in this class escapes, trims or inspects
         * it.
         */
        private String tvContentH5;
        private int tvAuditState;
        private int tvDubState;
        private String tvDubman;
        private String tvEstimatePage;
        private String tvEstimateColumn;
        private String tvLockMachine;
        private String tvBatman;
        private String tvGuestman;
        /**
         * The creator and last-modifier fields each hold text only. An id and a name set for the
         * same person are not checked against each other.
         */
        private String mainCreateUserId;
        private String mainCreateUserName;
        private String mainLastModifier;
        private String mainLastModifyTime;
        private int mainStatus;
        private String mainSubmitTime;
        private String mainSummary;
        private String mainKeyWords;
        /**
         * mainTextContent and mainSummary are independent strings, so the summary is never derived
         * from the content.
         */
        private String mainTextContent;
        private String mainChosenType;
        private int mainType;
        private String mainAuthor;
        private String mainFolderName;
        private String mainFolderId;
        /**
         * tvBroadLength is an int declared apart from the other lengths; like them it starts at 0
         * and has no unit or range check here.
         */
        private int tvBroadLength;
        private String tvSbfguid;
        private String tvSbfurl;
        /**
         * tvSbftrimin and tvSbftrimout follow the same rule as the clip trim pair: two unrelated
         * ints with no ordering check, paired with the tvSbfguid and tvSbfurl strings.
         */
        private int tvSbftrimin;
        private int tvSbftrimout;
        private int tvSpecialType;
        /**
         * sumnum is text, not a number, so any count it carries must be parsed by the reader.
         */
        private String sumnum;
        /**
         * tvIsBaoboString and the int tvIsBaobo are separate fields. Setting one leaves the other
         * as it was, so both must be set to stay consistent.
         */
        private String tvIsBaoboString;
        private int mainIsDeleted;
        /**
         * tvParentGuid holds only an identifier string; no object link to another DataBean is kept
         * or resolved.
         */
        private String tvParentGuid;
        private String tvIsInbillString;
        /**
         * mainResourcesId and mainSources are distinct fields; setting one does not fill the
         * other.
         */
        private String mainResourcesId;
        private String mainSources;
        private int mainIsImport;
        private int mainIsDistribute;
        private int mainIsOriginal;
        private String mainColumnId;
        private String mainColumnName;
        private String tenantId;
        private String mainCreateTime;
        /**
         * The reserve fields carry no meaning inside this class and are stored and returned as
         * given. The tv reserve series starts at 3 while the main series starts at 1.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String tvStrReserve3;
        private String tvStrReserve4;
        private String tvStrReserve5;
        /**
         * Each of the ten String fields named with a String suffix has an int field of the same
         * base name: tvAuditState, tvTextState, tvIsBaopian, tvVideoState, tvDubState,
         * tvIsUseEstimateLength, tvActResourceType, tvSpecialType, tvIsBaobo and tvIsInbill. Each
         * pair is stored separately, with no conversion between the code and its text.
         */
        private String tvAuditStateString;
        private String tvTextStateString;
        /**
         * mainCensorState is an int with no String partner, so only its raw code is carried.
         */
        private int mainCensorState;
        private String tvIsBaopianString;
        private String tvVideoStateString;
        private String tvDubStateString;
        private String tvIsUseEstimateLengthString;
        private String tvActResourceTypeString;
        /**
         * tvActResourceType is declared after its String form, but field order has no effect on
         * values or accessors.
         */
        private int tvActResourceType;
        private String tvActual;
        private String tvSpecialTypeString;

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        public String getTvDubStateString() {
            return tvDubStateString;
        }

        public void setTvDubStateString(String tvDubStateString) {
            this.tvDubStateString = tvDubStateString;
        }

        public String getTvActual() {
            return tvActual;
        }

        public void setTvActual(String tvActual) {
            this.tvActual = tvActual;
        }

        public String getTvClipguid() {
            return tvClipguid;
        }

        public void setTvClipguid(String tvClipguid) {
            this.tvClipguid = tvClipguid;
        }

        public String getTvBatman() {
            return tvBatman;
        }

        public void setTvBatman(String tvBatman) {
            this.tvBatman = tvBatman;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public void setTvEditor(String tvEditor) {
            this.tvEditor = tvEditor;
        }

        /**
         * tvEstimateTime is declared further down the class body. Java resolves a field anywhere
         * in the class, so this getter works no matter where the declaration sits.
         */
        public String getTvEstimateTime() {
            return tvEstimateTime;
        }

        public void setTvEstimateTime(String tvEstimateTime) {
            this.tvEstimateTime = tvEstimateTime;
        }

        public String getTvSpecialTypeString() {
            return tvSpecialTypeString;
        }

        public void setTvSpecialTypeString(String tvSpecialTypeString) {
            this.tvSpecialTypeString = tvSpecialTypeString;
        }

        public int getTvSpecialType() {
            return tvSpecialType;
        }

        public void setTvSpecialType(int tvSpecialType) {
            this.tvSpecialType = tvSpecialType;
        }

        /**
         * The declaration follows its accessors. Moving it changes nothing, and as a String it
         * starts as null.
         */
        private String tvEstimateTime;

        /**
         * getMainHeader and setMainHeader are split by the folder name accessors. Method order has
         * no effect, so each getter still returns whatever its setter last stored.
         */
        public String getMainHeader() {
            return mainHeader;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        public String getTvType() {
            return tvType;
        }

        public void setTvType(String tvType) {
            this.tvType = tvType;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getTvProgramCode() {
            return tvProgramCode;
        }

        public void setTvProgramCode(String tvProgramCode) {
            this.tvProgramCode = tvProgramCode;
        }

        public String getTvProgramName() {
            return tvProgramName;
        }

        public void setTvProgramName(String tvProgramName) {
            this.tvProgramName = tvProgramName;
        }

        public String getTvGuid() {
            return tvGuid;
        }

        public void setTvGuid(String tvGuid) {
            this.tvGuid = tvGuid;
        }

        public String getTvNewsLanguage() {
            return tvNewsLanguage;
        }

        public void setTvNewsLanguage(String tvNewsLanguage) {
            this.tvNewsLanguage = tvNewsLanguage;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public void setTvLevel(String tvLevel) {
            this.tvLevel = tvLevel;
        }

        public String getTvSpeed() {
            return tvSpeed;
        }

        public void setTvSpeed(String tvSpeed) {
            this.tvSpeed = tvSpeed;
        }

        public String getTvTaskPlace() {
            return tvTaskPlace;
        }

        public void setTvTaskPlace(String tvTaskPlace) {
            this.tvTaskPlace = tvTaskPlace;
        }

        public String getTvTaskTime() {
            return tvTaskTime;
        }

        public void setTvTaskTime(String tvTaskTime) {
            this.tvTaskTime = tvTaskTime;
        }

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public void setTvSubtitle(String tvSubtitle) {
            this.tvSubtitle = tvSubtitle;
        }

        public String getTvRemark() {
            return tvRemark;
        }

        public void setTvRemark(String tvRemark) {
            this.tvRemark = tvRemark;
        }

        public String getTvReporter() {
            return tvReporter;
        }

        public void setTvReporter(String tvReporter) {
            this.tvReporter = tvReporter;
        }

        public String getTvDriver() {
            return tvDriver;
        }

        public void setTvDriver(String tvDriver) {
            this.tvDriver = tvDriver;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public void setTvCamerist(String tvCamerist) {
            this.tvCamerist = tvCamerist;
        }

        public String getTvAssistant() {
            return tvAssistant;
        }

        public void setTvAssistant(String tvAssistant) {
            this.tvAssistant = tvAssistant;
        }

        public String getTvVideoTail() {
            return tvVideoTail;
        }

        public void setTvVideoTail(String tvVideoTail) {
            this.tvVideoTail = tvVideoTail;
        }

        public String getTvBroadTail() {
            return tvBroadTail;
        }

        public void setTvBroadTail(String tvBroadTail) {
            this.tvBroadTail = tvBroadTail;
        }

        public String getTvContentTail() {
            return tvContentTail;
        }

        public void setTvContentTail(String tvContentTail) {
            this.tvContentTail = tvContentTail;
        }

        public String getTvClipurl() {
            return tvClipurl;
        }

        public void setTvClipurl(String tvClipurl) {
            this.tvClipurl = tvClipurl;
        }

        public String getTvClipName() {
            return tvClipName;
        }

        public void setTvClipName(String tvClipName) {
            this.tvClipName = tvClipName;
        }

        public int getTvCliptrimin() {
            return tvCliptrimin;
        }

        public void setTvCliptrimin(int tvCliptrimin) {
            this.tvCliptrimin = tvCliptrimin;
        }

        public int getTvCliptrimout() {
            return tvCliptrimout;
        }

        public void setTvCliptrimout(int tvCliptrimout) {
            this.tvCliptrimout = tvCliptrimout;
        }

        public int getTvVideoState() {
            return tvVideoState;
        }

        public void setTvVideoState(int tvVideoState) {
            this.tvVideoState = tvVideoState;
        }

        /**
         * This returns an int, while TelevisionManuscriptListReq holds tvTextState as a String.
         * Nothing in these classes converts between the two, so a value passed from one to the
         * other must be converted by the caller.
         */
        public int getTvTextState() {
            return tvTextState;
        }

        public void setTvTextState(int tvTextState) {
            this.tvTextState = tvTextState;
        }

        public int getTvIsManualLength() {
            return tvIsManualLength;
        }

        public void setTvIsManualLength(int tvIsManualLength) {
            this.tvIsManualLength = tvIsManualLength;
        }

        public int getTvVideoLength() {
            return tvVideoLength;
        }

        public void setTvVideoLength(int tvVideoLength) {
            this.tvVideoLength = tvVideoLength;
        }

        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        public void setTvEstimateLength(int tvEstimateLength) {
            this.tvEstimateLength = tvEstimateLength;
        }

        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
            this.tvIsUseEstimateLength = tvIsUseEstimateLength;
        }

        public int getTvIsBaopian() {
            return tvIsBaopian;
        }

        public void setTvIsBaopian(int tvIsBaopian) {
            this.tvIsBaopian = tvIsBaopian;
        }

        public int getTvIsBaobo() {
            return tvIsBaobo;
        }

        public void setTvIsBaobo(int tvIsBaobo) {
            this.tvIsBaobo = tvIsBaobo;
        }

        /**
         * tvIsInbill is a raw int flag like the others; a record left unset reads 0 here and null
         * from getTvIsInbillString.
         */
        public int getTvIsInbill() {
            return tvIsInbill;
        }

        public void setTvIsInbill(int tvIsInbill) {
            this.tvIsInbill = tvIsInbill;
        }

        public String getTvContentH5() {
            return tvContentH5;
        }

        public void setTvContentH5(String tvContentH5) {
            this.tvContentH5 = tvContentH5;
        }

        public int getTvAuditState() {
            return tvAuditState;
        }

        public void setTvAuditState(int tvAuditState) {
            this.tvAuditState = tvAuditState;
        }

        public int getTvDubState() {
            return tvDubState;
        }

        public void setTvDubState(int tvDubState) {
            this.tvDubState = tvDubState;
        }

        public String getTvDubman() {
            return tvDubman;
        }

        public void setTvDubman(String tvDubman) {
            this.tvDubman = tvDubman;
        }

        public String getTvEstimatePage() {
            return tvEstimatePage;
        }

        public void setTvEstimatePage(String tvEstimatePage) {
            this.tvEstimatePage = tvEstimatePage;
        }

        public String getTvEstimateColumn() {
            return tvEstimateColumn;
        }

        public void setTvEstimateColumn(String tvEstimateColumn) {
            this.tvEstimateColumn = tvEstimateColumn;
        }

        public String getTvLockMachine() {
            return tvLockMachine;
        }

        public void setTvLockMachine(String tvLockMachine) {
            this.tvLockMachine = tvLockMachine;
        }

        public String getTvGuestman() {
            return tvGuestman;
        }

        public void setTvGuestman(String tvGuestman) {
            this.tvGuestman = tvGuestman;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        /**
         * mainType is an int here and in TelevisionManuscriptListReq, so a value can move between
         * the two with no conversion.
         */
        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public int getTvBroadLength() {
            return tvBroadLength;
        }

        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
        }

        public String getTvSbfguid() {
            return tvSbfguid;
        }

        public void setTvSbfguid(String tvSbfguid) {
            this.tvSbfguid = tvSbfguid;
        }

        public String getTvSbfurl() {
            return tvSbfurl;
        }

        public void setTvSbfurl(String tvSbfurl) {
            this.tvSbfurl = tvSbfurl;
        }

        public int getTvSbftrimin() {
            return tvSbftrimin;
        }

        public void setTvSbftrimin(int tvSbftrimin) {
            this.tvSbftrimin = tvSbftrimin;
        }

        public int getTvSbftrimout() {
            return tvSbftrimout;
        }

        public void setTvSbftrimout(int tvSbftrimout) {
            this.tvSbftrimout = tvSbftrimout;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getTvIsBaoboString() {
            return tvIsBaoboString;
        }

        public void setTvIsBaoboString(String tvIsBaoboString) {
            this.tvIsBaoboString = tvIsBaoboString;
        }

        public String getTvParentGuid() {
            return tvParentGuid;
        }

        public void setTvParentGuid(String tvParentGuid) {
            this.tvParentGuid = tvParentGuid;
        }

        public String getTvIsInbillString() {
            return tvIsInbillString;
        }

        public void setTvIsInbillString(String tvIsInbillString) {
            this.tvIsInbillString = tvIsInbillString;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        /**
         * mainIsImport, mainIsDistribute and mainIsOriginal are three independent int flags; no
         * combination is rejected, and all read 0 until set.
         */
        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public void setMainColumnName(String mainColumnName) {
            this.mainColumnName = mainColumnName;
        }

        /**
         * tenantId is a plain string that no method in this class checks or uses.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public void setMainStrReserve1(String mainStrReserve1) {
            this.mainStrReserve1 = mainStrReserve1;
        }

        public String getMainStrReserve2() {
            return mainStrReserve2;
        }

        public void setMainStrReserve2(String mainStrReserve2) {
            this.mainStrReserve2 = mainStrReserve2;
        }

        public String getMainStrReserve3() {
            return mainStrReserve3;
        }

        public void setMainStrReserve3(String mainStrReserve3) {
            this.mainStrReserve3 = mainStrReserve3;
        }

        public String getMainStrReserve4() {
            return mainStrReserve4;
        }

        public void setMainStrReserve4(String mainStrReserve4) {
            this.mainStrReserve4 = mainStrReserve4;
        }

        public String getMainStrReserve5() {
            return mainStrReserve5;
        }

        public void setMainStrReserve5(String mainStrReserve5) {
            this.mainStrReserve5 = mainStrReserve5;
        }

        public String getTvStrReserve3() {
            return tvStrReserve3;
        }

        public void setTvStrReserve3(String tvStrReserve3) {
            this.tvStrReserve3 = tvStrReserve3;
        }

        public String getTvStrReserve4() {
            return tvStrReserve4;
        }

        public void setTvStrReserve4(String tvStrReserve4) {
            this.tvStrReserve4 = tvStrReserve4;
        }

        public String getTvStrReserve5() {
            return tvStrReserve5;
        }

        public void setTvStrReserve5(String tvStrReserve5) {
            this.tvStrReserve5 = tvStrReserve5;
        }

        public String getTvAuditStateString() {
            return tvAuditStateString;
        }

        public void setTvAuditStateString(String tvAuditStateString) {
            this.tvAuditStateString = tvAuditStateString;
        }

        public String getTvTextStateString() {
            return tvTextStateString;
        }

        public void setTvTextStateString(String tvTextStateString) {
            this.tvTextStateString = tvTextStateString;
        }

        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getTvIsBaopianString() {
            return tvIsBaopianString;
        }

        public void setTvIsBaopianString(String tvIsBaopianString) {
            this.tvIsBaopianString = tvIsBaopianString;
        }

        public String getTvVideoStateString() {
            return tvVideoStateString;
        }

        public void setTvVideoStateString(String tvVideoStateString) {
            this.tvVideoStateString = tvVideoStateString;
        }

        public String getTvIsUseEstimateLengthString() {
            return tvIsUseEstimateLengthString;
        }

        public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
            this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
        }

        public String getTvActResourceTypeString() {
            return tvActResourceTypeString;
        }

        public void setTvActResourceTypeString(String tvActResourceTypeString) {
            this.tvActResourceTypeString = tvActResourceTypeString;
        }

        public int getTvActResourceType() {
            return tvActResourceType;
        }

        public void setTvActResourceType(int tvActResourceType) {
            this.tvActResourceType = tvActResourceType;
        }

        /**
         * tvMeiziState is declared below these accessors, which is legal in Java; the getter
         * returns 0 until the setter is called.
         */
        public int getTvMeiziState() {
            return tvMeiziState;
        }

        public void setTvMeiziState(int tvMeiziState) {
            this.tvMeiziState = tvMeiziState;
        }

        /**
         * The last field of DataBean, an int declared after its accessors, with the usual default
         * of 0.
         */
        private int tvMeiziState;

    }
}
