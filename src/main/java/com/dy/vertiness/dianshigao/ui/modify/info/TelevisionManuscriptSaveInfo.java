/*
 * Holds the outcome of a save request as plain mutable state: a boolean status, a text message and
 * one nested DataBean record with well over a hundred typed fields. Every method simply reads or
 * writes one field directly, with no validation, conversion or cross-field updates, so the object
 * holds exactly what was last assigned. Callers reach the record through getData, which returns
 * null until setData has been called, and then read its fields one at a time. Nothing is
 * synchronized, so writers on different threads must coordinate among themselves.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

public class TelevisionManuscriptSaveInfo {

    /**
     * Defaults to false, so an instance that was created but never filled in reads as an
     * unsuccessful result through isStatus.
     */
    private boolean status;
    /**
     * Null until setData is called; callers that go straight to getData().getXxx() on an unfilled
     * instance will hit a NullPointerException.
     */
    private DataBean data;
    /**
     * Null by default and never set from the status or data, so a success result may carry no
     * message at all.
     */
    private String msg;

    /**
     * Uses the boolean "is" prefix instead of "get", so code that looks accessors up by name must
     * expect isStatus rather than getStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, not a copy, so setters called on the returned DataBean
     * change the record held by this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and replaces any earlier record outright; the old DataBean is not merged with
     * the new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static, so a DataBean can be built and filled on its own with the implicit
     * no-argument constructor, without any enclosing TelevisionManuscriptSaveInfo instance.
     */
    public static class DataBean {

        /**
         * The class declares no initial values, so every String field starts as null and every int
         * field starts as 0. For the int fields a reader therefore cannot tell an explicit 0 from
         * a value that was never set.
         */
        private String tvGuid;
        private String tvAssistant;
        private String tvType;
        private String tvLevel;
        private String tvDriver;
        private String operateType;
        private String userColumnIds;
        /**
         * Like the other int state fields, this stores any int the caller passes; the class
         * defines no allowed range or named constants for it.
         */
        private int mainCensorState;
        private String mainChosenType;
        /**
         * Kept as a String, so any numeric meaning has to be parsed by the caller, and a
         * non-numeric or empty value passes through unchanged.
         */
        private String sumnum;
        private int mainStatus;
        private String mainColumnId;
        private String tenantId;
        private String mainLastModifier;
        /**
         * Time values here and in the other time fields are plain Strings; the class does no
         * parsing or format checking, so comparisons or sorting depend on whatever format the
         * writer used.
         */
        private String mainLastModifyTime;
        private String isAuto;
        private String mainFolderId;
        private String mainFolderName;
        private String mainCreateTime;
        /**
         * An int used as a flag rather than a boolean, so values other than 0 and 1 are stored as
         * given and nothing here interprets them.
         */
        private int mainIsDistribute;
        private String mainCreateUserId;
        private String mainCreateUserName;
        private int mainIsImport;
        private String mainResourcesId;
        private String mainSubmitTime;
        private String mainTextContent;
        private int mainType;
        private String mainGuid;
        private String mainKeyWords;
        /**
         * The int state fields from here to tvDubState have String partners further down
         * (tvTextStateString and the like). No code keeps a pair in step, so setting tvTextState
         * to 2 leaves tvTextStateString holding whatever it held before.
         */
        private int tvTextState;
        private int tvVideoState;
        private int tvAuditState;
        private int tvMeiziState;
        private int mainIsOriginal;
        private int tvDubState;
        /**
         * Stored as text alongside tvTaskPlace; neither is checked for emptiness, so an empty
         * string and null stay distinct values.
         */
        private String tvTaskTime;
        private String tvTaskPlace;
        private String tvDubman;
        private int tvIsBaopian;
        private int tvIsBaobo;
        private String tvClipguid;
        private String tvClipurl;
        private String tvVideoTail;
        private String tvSbfurl;
        /**
         * Each of these String fields sits beside an int field with a similar name, but the two
         * are independent: a getter here never derives its result from the int value.
         */
        private String tvTextStateString;
        private String tvVideoStateString;
        private String tvDubStateString;
        private String tvAuditStateString;
        private String tvIsBaopianString;
        private String tvIsBaoboString;
        /**
         * The five mainStrReserve slots and the three tvStrReserve slots below are untyped text
         * holders with identical plain accessors; anything stored in them is returned unchanged.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        /**
         * Setting this field only changes the number held here; no other field, such as
         * mainStatus, is updated with it.
         */
        private int mainIsDeleted;
        /**
         * Paired with the String field tvIsUseEstimateLengthString; as with the other pairs,
         * updating one leaves the other as it was.
         */
        private int tvIsUseEstimateLength;
        private int tvIsManualLength;
        private String tvEditor;
        private String tvReporter;
        private String tvCamerist;
        private String tvClipName;
        private String tvActual;
        private String tvRemark;
        private String tvSpeed;
        private String tvSubtitle;
        private String tvBroadTail;
        /**
         * An int, so a length read from text has to be converted by the caller before
         * setTvBroadLength, and a negative number is accepted as given.
         */
        private int tvBroadLength;
        private String tvContentH5;
        private String tvContentTail;
        private String tvBatman;
        private int tvSpecialType;
        private String tvSpecialTypeString;
        private String tvNewsLanguage;
        private String tvParentGuid;
        /**
         * The estimate is split across an int length and String page and time fields; the class
         * does nothing to relate them, so they may disagree.
         */
        private int tvEstimateLength;
        private String tvEstimatePage;
        private String tvEstimateTime;
        private String tvIsUseEstimateLengthString;
        private String tvEstimateColumn;
        private String tvEstimateColumnName;
        /**
         * Another int code with a String partner (tvActResourceTypeString) that is not kept in
         * line with it.
         */
        private int tvActResourceType;
        private String tvActResourceTypeString;
        private String tvProgramName;
        private String tvProgramCode;
        private String tvStrReserve3;
        private String tvStrReserve4;
        private String tvStrReserve5;
        private String tvLockMachine;
        /**
         * Held as an int with no unit recorded in this class; the caller decides the unit and must
         * use it the same way when reading.
         */
        private int tvVideoLength;
        /**
         * The trim-in and trim-out pair is stored as two separate ints with no check that in is at
         * most out, so a reversed or negative range is kept as given.
         */
        private int tvCliptrimin;
        private int tvCliptrimout;
        private String tvSbfguid;
        private String tvGuestman;
        /**
         * Same shape as the tvCliptrimin/tvCliptrimout pair: two independent ints with no ordering
         * or range check between them.
         */
        private int tvSbftrimin;
        private int tvSbftrimout;
        /**
         * An int flag whose display text lives in tvIsInbillString; the two are set separately.
         */
        private int tvIsInbill;
        private String tvIsInbillString;
        private String mainSources;
        private String mainAuthor;
        private String mainSummary;
        private String mainSystemId;
        private String mainHeader;
        private String mainColumnName;

        /**
         * The accessors below do not follow the order of the field declarations, so look a
         * property up by name rather than by position.
         */
        public String getTvRemark() {
            return tvRemark;
        }

        public void setTvRemark(String tvRemark) {
            this.tvRemark = tvRemark;
        }

        public String getTvSpeed() {
            return tvSpeed;
        }

        public void setTvSpeed(String tvSpeed) {
            this.tvSpeed = tvSpeed;
        }

        public String getTvVideoTail() {
            return tvVideoTail;
        }

        public void setTvVideoTail(String tvVideoTail) {
            this.tvVideoTail = tvVideoTail;
        }

        /**
         * Accepts any int, including 0 and negative values, and overwrites the previous length
         * without any check.
         */
        public int getTvVideoLength() {
            return tvVideoLength;
        }

        public void setTvVideoLength(int tvVideoLength) {
            this.tvVideoLength = tvVideoLength;
        }

        public String getTvEstimateColumn() {
            return tvEstimateColumn;
        }

        public void setTvEstimateColumn(String tvEstimateColumn) {
            this.tvEstimateColumn = tvEstimateColumn;
        }

        public String getTvTaskTime() {
            return tvTaskTime;
        }

        public void setTvTaskTime(String tvTaskTime) {
            this.tvTaskTime = tvTaskTime;
        }

        /**
         * Returns the int exactly as stored; the class assigns no meaning to particular values.
         */
        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getTvEstimateTime() {
            return tvEstimateTime;
        }

        public void setTvEstimateTime(String tvEstimateTime) {
            this.tvEstimateTime = tvEstimateTime;
        }

        public String getTvContentTail() {
            return tvContentTail;
        }

        public void setTvContentTail(String tvContentTail) {
            this.tvContentTail = tvContentTail;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        /**
         * Reads one end of the trim pair; a caller that needs a range has to read tvSbftrimout as
         * well and check the ordering itself.
         */
        public int getTvSbftrimin() {
            return tvSbftrimin;
        }

        public void setTvSbftrimin(int tvSbftrimin) {
            this.tvSbftrimin = tvSbftrimin;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        /**
         * Returns 0 both when the estimate is really 0 and when it was never set, because int
         * fields default to 0.
         */
        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        public void setTvEstimateLength(int tvEstimateLength) {
            this.tvEstimateLength = tvEstimateLength;
        }

        public int getTvIsBaopian() {
            return tvIsBaopian;
        }

        public void setTvIsBaopian(int tvIsBaopian) {
            this.tvIsBaopian = tvIsBaopian;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public void setTvEditor(String tvEditor) {
            this.tvEditor = tvEditor;
        }

        public String getTvDubman() {
            return tvDubman;
        }

        public void setTvDubman(String tvDubman) {
            this.tvDubman = tvDubman;
        }

        /**
         * Returns only the stored text; it is never built from tvIsInbill, so it may be null while
         * the int flag is non-zero.
         */
        public String getTvIsInbillString() {
            return tvIsInbillString;
        }

        public void setTvIsInbillString(String tvIsInbillString) {
            this.tvIsInbillString = tvIsInbillString;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getTvEstimatePage() {
            return tvEstimatePage;
        }

        public void setTvEstimatePage(String tvEstimatePage) {
            this.tvEstimatePage = tvEstimatePage;
        }

        public String getTvSbfurl() {
            return tvSbfurl;
        }

        public void setTvSbfurl(String tvSbfurl) {
            this.tvSbfurl = tvSbfurl;
        }

        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getTvSbftrimout() {
            return tvSbftrimout;
        }

        public void setTvSbftrimout(int tvSbftrimout) {
            this.tvSbftrimout = tvSbftrimout;
        }

        /**
         * Returns the stored String reference; because Java Strings are immutable, a caller cannot
         * change the record's content through it.
         */
        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        /**
         * Plain read of the int length; unlike the String fields this never returns null.
         */
        public int getTvBroadLength() {
            return tvBroadLength;
        }

        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        /**
         * Pairs with getTvIsUseEstimateLengthString further down; read both if code depends on
         * them agreeing, since nothing here keeps them the same.
         */
        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
            this.tvIsUseEstimateLength = tvIsUseEstimateLength;
        }

        public String getTvType() {
            return tvType;
        }

        public void setTvType(String tvType) {
            this.tvType = tvType;
        }

        public String getTvEstimateColumnName() {
            return tvEstimateColumnName;
        }

        public void setTvEstimateColumnName(String tvEstimateColumnName) {
            this.tvEstimateColumnName = tvEstimateColumnName;
        }

        /**
         * Independent of getTvAuditState; a stale or null value is possible after only the int was
         * updated.
         */
        public String getTvAuditStateString() {
            return tvAuditStateString;
        }

        public void setTvAuditStateString(String tvAuditStateString) {
            this.tvAuditStateString = tvAuditStateString;
        }

        public String getTvIsBaopianString() {
            return tvIsBaopianString;
        }

        public void setTvIsBaopianString(String tvIsBaopianString) {
            this.tvIsBaopianString = tvIsBaopianString;
        }

        public int getTvVideoState() {
            return tvVideoState;
        }

        public void setTvVideoState(int tvVideoState) {
            this.tvVideoState = tvVideoState;
        }

        public int getTvSpecialType() {
            return tvSpecialType;
        }

        public void setTvSpecialType(int tvSpecialType) {
            this.tvSpecialType = tvSpecialType;
        }

        public String getMainStrReserve5() {
            return mainStrReserve5;
        }

        public void setMainStrReserve5(String mainStrReserve5) {
            this.mainStrReserve5 = mainStrReserve5;
        }

        public int getTvIsBaobo() {
            return tvIsBaobo;
        }

        public void setTvIsBaobo(int tvIsBaobo) {
            this.tvIsBaobo = tvIsBaobo;
        }

        public String getMainStrReserve4() {
            return mainStrReserve4;
        }

        public void setMainStrReserve4(String mainStrReserve4) {
            this.mainStrReserve4 = mainStrReserve4;
        }

        public int getTvIsManualLength() {
            return tvIsManualLength;
        }

        public void setTvIsManualLength(int tvIsManualLength) {
            this.tvIsManualLength = tvIsManualLength;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public String getTvTextStateString() {
            return tvTextStateString;
        }

        public void setTvTextStateString(String tvTextStateString) {
            this.tvTextStateString = tvTextStateString;
        }

        public String getTvClipurl() {
            return tvClipurl;
        }

        public void setTvClipurl(String tvClipurl) {
            this.tvClipurl = tvClipurl;
        }

        public String getTvGuestman() {
            return tvGuestman;
        }

        public void setTvGuestman(String tvGuestman) {
            this.tvGuestman = tvGuestman;
        }

        public int getTvTextState() {
            return tvTextState;
        }

        public void setTvTextState(int tvTextState) {
            this.tvTextState = tvTextState;
        }

        public String getTvActual() {
            return tvActual;
        }

        public void setTvActual(String tvActual) {
            this.tvActual = tvActual;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public void setMainStrReserve1(String mainStrReserve1) {
            this.mainStrReserve1 = mainStrReserve1;
        }

        public String getTvContentH5() {
            return tvContentH5;
        }

        public void setTvContentH5(String tvContentH5) {
            this.tvContentH5 = tvContentH5;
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

        /**
         * Together with getTvCliptrimin this gives the clip range; the values come back as stored,
         * so a reversed range is possible.
         */
        public int getTvCliptrimout() {
            return tvCliptrimout;
        }

        public void setTvCliptrimout(int tvCliptrimout) {
            this.tvCliptrimout = tvCliptrimout;
        }

        public String getTvDriver() {
            return tvDriver;
        }

        public void setTvDriver(String tvDriver) {
            this.tvDriver = tvDriver;
        }

        public int getTvMeiziState() {
            return tvMeiziState;
        }

        public void setTvMeiziState(int tvMeiziState) {
            this.tvMeiziState = tvMeiziState;
        }

        public String getTvClipguid() {
            return tvClipguid;
        }

        public void setTvClipguid(String tvClipguid) {
            this.tvClipguid = tvClipguid;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        public String getTvTaskPlace() {
            return tvTaskPlace;
        }

        public void setTvTaskPlace(String tvTaskPlace) {
            this.tvTaskPlace = tvTaskPlace;
        }

        /**
         * A read of the stored int only; nothing in this class hides or blocks access to the
         * record when it is non-zero.
         */
        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        /**
         * Reads the int flag; the matching text comes from getTvIsInbillString, which is stored
         * separately.
         */
        public int getTvIsInbill() {
            return tvIsInbill;
        }

        public void setTvIsInbill(int tvIsInbill) {
            this.tvIsInbill = tvIsInbill;
        }

        public int getTvAuditState() {
            return tvAuditState;
        }

        public void setTvAuditState(int tvAuditState) {
            this.tvAuditState = tvAuditState;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getTvProgramName() {
            return tvProgramName;
        }

        public void setTvProgramName(String tvProgramName) {
            this.tvProgramName = tvProgramName;
        }

        public int getTvCliptrimin() {
            return tvCliptrimin;
        }

        public void setTvCliptrimin(int tvCliptrimin) {
            this.tvCliptrimin = tvCliptrimin;
        }

        public String getTvGuid() {
            return tvGuid;
        }

        public void setTvGuid(String tvGuid) {
            this.tvGuid = tvGuid;
        }

        /**
         * Returns the int censor state as stored; the class has no String partner for this one.
         */
        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getTvNewsLanguage() {
            return tvNewsLanguage;
        }

        public void setTvNewsLanguage(String tvNewsLanguage) {
            this.tvNewsLanguage = tvNewsLanguage;
        }

        public int getTvActResourceType() {
            return tvActResourceType;
        }

        public void setTvActResourceType(int tvActResourceType) {
            this.tvActResourceType = tvActResourceType;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
        }

        public int getTvDubState() {
            return tvDubState;
        }

        public void setTvDubState(int tvDubState) {
            this.tvDubState = tvDubState;
        }

        /**
         * Returns the whole String as one value; if it holds several ids, splitting it is left to
         * the caller.
         */
        public String getUserColumnIds() {
            return userColumnIds;
        }

        public void setUserColumnIds(String userColumnIds) {
            this.userColumnIds = userColumnIds;
        }

        /**
         * Returns the int type as stored; the class defines no named constants for its values.
         */
        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getTvBatman() {
            return tvBatman;
        }

        public void setTvBatman(String tvBatman) {
            this.tvBatman = tvBatman;
        }

        public String getTvIsBaoboString() {
            return tvIsBaoboString;
        }

        public void setTvIsBaoboString(String tvIsBaoboString) {
            this.tvIsBaoboString = tvIsBaoboString;
        }

        public String getTvLockMachine() {
            return tvLockMachine;
        }

        public void setTvLockMachine(String tvLockMachine) {
            this.tvLockMachine = tvLockMachine;
        }

        public String getTvIsUseEstimateLengthString() {
            return tvIsUseEstimateLengthString;
        }

        public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
            this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getTvReporter() {
            return tvReporter;
        }

        public void setTvReporter(String tvReporter) {
            this.tvReporter = tvReporter;
        }

        /**
         * Although the name suggests a yes/no value, this is a String, so null, empty and any
         * other text are all possible results.
         */
        public String getIsAuto() {
            return isAuto;
        }

        public void setIsAuto(String isAuto) {
            this.isAuto = isAuto;
        }

        public String getTvProgramCode() {
            return tvProgramCode;
        }

        public void setTvProgramCode(String tvProgramCode) {
            this.tvProgramCode = tvProgramCode;
        }

        public String getTvSpecialTypeString() {
            return tvSpecialTypeString;
        }

        public void setTvSpecialTypeString(String tvSpecialTypeString) {
            this.tvSpecialTypeString = tvSpecialTypeString;
        }

        public String getTvActResourceTypeString() {
            return tvActResourceTypeString;
        }

        public void setTvActResourceTypeString(String tvActResourceTypeString) {
            this.tvActResourceTypeString = tvActResourceTypeString;
        }

        /**
         * Returns the creation time text exactly as stored, with no parsing or time-zone handling.
         */
        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getTvStrReserve5() {
            return tvStrReserve5;
        }

        public void setTvStrReserve5(String tvStrReserve5) {
            this.tvStrReserve5 = tvStrReserve5;
        }

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getTvAssistant() {
            return tvAssistant;
        }

        public void setTvAssistant(String tvAssistant) {
            this.tvAssistant = tvAssistant;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public void setTvLevel(String tvLevel) {
            this.tvLevel = tvLevel;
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

        public String getTvSbfguid() {
            return tvSbfguid;
        }

        public void setTvSbfguid(String tvSbfguid) {
            this.tvSbfguid = tvSbfguid;
        }

        /**
         * Independent of getTvDubState; updating the int does not refresh this text.
         */
        public String getTvDubStateString() {
            return tvDubStateString;
        }

        public void setTvDubStateString(String tvDubStateString) {
            this.tvDubStateString = tvDubStateString;
        }

        public String getTvVideoStateString() {
            return tvVideoStateString;
        }

        public void setTvVideoStateString(String tvVideoStateString) {
            this.tvVideoStateString = tvVideoStateString;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public void setTvCamerist(String tvCamerist) {
            this.tvCamerist = tvCamerist;
        }

        public String getTvClipName() {
            return tvClipName;
        }

        public void setTvClipName(String tvClipName) {
            this.tvClipName = tvClipName;
        }

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public void setTvSubtitle(String tvSubtitle) {
            this.tvSubtitle = tvSubtitle;
        }

        public String getTvBroadTail() {
            return tvBroadTail;
        }

        public void setTvBroadTail(String tvBroadTail) {
            this.tvBroadTail = tvBroadTail;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        /**
         * Returns whatever text was last set; no setter in this class updates it when other fields
         * change.
         */
        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public void setMainColumnName(String mainColumnName) {
            this.mainColumnName = mainColumnName;
        }

        /**
         * Returns the stored parent id text, which may be null or empty; no link between records
         * is resolved here.
         */
        public String getTvParentGuid() {
            return tvParentGuid;
        }

        public void setTvParentGuid(String tvParentGuid) {
            this.tvParentGuid = tvParentGuid;
        }

        /**
         * An int flag like mainIsDistribute; it defaults to 0 and takes any int through the setter
         * below.
         */
        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }
    }
}
