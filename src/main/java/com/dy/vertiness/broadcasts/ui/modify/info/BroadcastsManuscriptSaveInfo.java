/*
 * Holds a two-level record: an outer object with a boolean status, a String msg and a nested
 * DataBean, and the DataBean with a long list of int and String fields, each exposed through a
 * plain getter and setter. No method computes, converts or checks anything; every accessor only
 * reads or writes its own field, so what the values mean is set entirely by the code that fills
 * them. Both classes rely on the implicit no-argument constructor, so a fresh instance holds
 * false, 0 or null in every field until setters run. Several DataBean values come in pairs, an int
 * and a matching ...String field, and the two halves of each pair are stored independently and
 * never kept in step here.
 */
package com.dy.vertiness.broadcasts.ui.modify.info;

/**
 * The three fields of this wrapper are independent of one another: isStatus returning true says
 * nothing by itself about whether getData is non-null or whether msg holds text, because no code
 * here links them.
 */
public class BroadcastsManuscriptSaveInfo {

    /**
     * Primitive boolean, so an instance can never report an unknown status: it reads false until
     * setStatus is called, which looks the same as an explicit false.
     */
    private boolean status;
    /**
     * Null until setData runs, so callers that reach nested values through getData() must check
     * for null first or get a NullPointerException.
     */
    private DataBean data;
    /**
     * Null by default, and it may stay null whatever status holds, since nothing here requires a
     * message to be present.
     */
    private String msg;

    /**
     * The boolean getter uses the is prefix, so JavaBeans-style introspection sees a property
     * named status that pairs with setStatus.
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * Overwrites the flag with no side effects; data and msg keep whatever they held before.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * DataBean show up for every holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given, null included; the same DataBean can be shared by several
     * wrappers, and an edit through any of them is seen by all.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Any String is kept as is, with no trimming or length limit.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created as new BroadcastsManuscriptSaveInfo.DataBean()
     * without an outer instance and holds no reference back to the wrapper. It overrides neither
     * equals, hashCode nor toString, so two beans with equal field values still compare unequal
     * and print as class name plus hash code.
     */
    public static class DataBean {

        /**
         * The trim fields tvCliptrimin/tvCliptrimout and tvSbftrimin/tvSbftrimout are plain ints
         * with no ordering check: setting in to 500 and out to 100 is accepted unchanged, so any
         * code that treats them as a range must validate it itself.
         */
        private int tvCliptrimin;
        private String tvBatman;
        private String tvContentTail;
        private String mainSources;
        /**
         * sumnum is a String rather than a number, so it can't take part in arithmetic without
         * parsing, and a value such as "abc" is stored as readily as "12".
         */
        private String sumnum;
        private String tvCamerist;
        private String tvLevel;
        private String tvVideoTail;
        private String mainLastModifier;
        private String tvClipName;
        private int tvSbftrimin;
        /**
         * tvEstimateLength, tvBroadLength and tvVideoLength are ints, so a value never set reads
         * as 0 and can't be told apart from a real zero.
         */
        private int tvEstimateLength;
        private String tvParentGuid;
        /**
         * Flag-like int; tvIsBaopianString, declared further down, is a separate String field, and
         * setting one leaves the other as it was.
         */
        private int tvIsBaopian;
        /**
         * Time fields such as tvTaskTime, tvEstimateTime, mainSubmitTime, mainCreateTime and
         * mainLastModifyTime are Strings, so no date format is enforced, and comparing two of them
         * compares text, not points in time.
         */
        private String tvTaskTime;
        private String tvTaskPlace;
        private String tvEditor;
        /**
         * String twin of the int tvIsInbill declared later; the two are stored separately and can
         * disagree, for example tvIsInbill 1 while this field is still null.
         */
        private String tvIsInbillString;
        private int tvMeiziState;
        private int tvActResourceType;
        private String mainSummary;
        private String tvEstimateTime;
        /**
         * operateType is a String, not an enum, so any text is accepted and no value is checked
         * against an allowed set.
         */
        private String operateType;
        private String mainSubmitTime;
        private String tvSbfurl;
        private int tvCliptrimout;
        private String mainTextContent;
        private String mainHeader;
        private String tvSpeed;
        private int tvBroadLength;
        /**
         * mainIsDistribute, mainIsDeleted, mainIsOriginal and mainIsImport are ints rather than
         * booleans, so values other than 0 and 1 are held as given, and each reads 0 when its
         * setter was never called.
         */
        private int mainIsDistribute;
        private int tvIsUseEstimateLength;
        private String tvBroadTail;
        private int tvVideoLength;
        private String tvEstimatePage;
        private String tvReporter;
        private String mainKeyWords;
        private String tvType;
        private String tvLockMachine;
        private String mainFolderName;
        private String tvClipguid;
        private String tvProgramName;
        private String tenantId;
        /**
         * userColumnIds is a single String; nothing here splits it, so any separator convention
         * belongs to the code that fills and reads it.
         */
        private String userColumnIds;
        private String tvGuestman;
        private String tvEstimateColumnName;
        private String tvEstimateColumn;
        private String tvDriver;
        private String mainLastModifyTime;
        private String tvGuid;
        private String tvNewsLanguage;
        private String mainColumnName;
        private String tvProgramCode;
        private int tvIsInbill;
        private String mainAuthor;
        private int tvTextState;
        private String tvRemark;
        private int mainCensorState;
        private int mainIsOriginal;
        private String mainCreateTime;
        private int tvDubState;
        private int tvVideoState;
        private int mainIsDeleted;
        private String tvAssistant;
        /**
         * A field named isAuto yields the accessors getIsAuto and setIsAuto, so bean introspection
         * exposes a property called isAuto; being a String, it can hold any text, not just true or
         * false.
         */
        private String isAuto;
        private String mainColumnId;
        private String tvSubtitle;
        private String mainFolderId;
        private int tvSbftrimout;
        private String mainGuid;
        private int mainType;
        private String mainCreateUserId;
        private int tvSpecialType;
        /**
         * mainStrReserve1 to mainStrReserve5 and tvStrReserve3 to tvStrReserve5 are untyped String
         * slots that this class only stores and returns.
         */
        private String tvStrReserve5;
        /**
         * Int state whose String counterpart tvAuditStateString is declared a few lines below;
         * neither setter updates the other.
         */
        private int tvAuditState;
        private String tvActual;
        private String mainCreateUserName;
        /**
         * The ...String fields here, such as tvActResourceTypeString, tvIsUseEstimateLengthString
         * and tvAuditStateString, sit beside int fields of the same base name, and nothing
         * converts between them: after setTvAuditState(2), getTvAuditStateString still returns
         * whatever was last set, or null.
         */
        private String tvActResourceTypeString;
        private String mainStrReserve2;
        private String tvIsUseEstimateLengthString;
        private String mainChosenType;
        private String tvAuditStateString;
        private int tvIsBaobo;
        private String mainSystemId;
        private String mainResourcesId;
        private String tvIsBaopianString;
        private String tvVideoStateString;
        private String mainStrReserve3;
        private String tvSbfguid;
        private int mainIsImport;
        private String tvDubStateString;
        /**
         * mainTextContent, tvContentH5 and tvContentTail are stored verbatim; no escaping,
         * trimming or length limit is applied here.
         */
        private String tvContentH5;
        private int tvIsManualLength;
        private String tvStrReserve3;
        private String tvIsBaoboString;
        private String tvSpecialTypeString;
        private String tvTextStateString;
        private String mainStrReserve1;
        private String tvClipurl;
        private String tvDubman;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String tvStrReserve4;

        /**
         * Each accessor from here on reads or writes exactly one field with no side effects, so
         * the order of setter calls doesn't matter, and a getter returns null or 0 for any field
         * never set.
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

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        /**
         * The only field declared among the accessors rather than in the block above; Java
         * resolves instance fields regardless of where they are declared, so this position has no
         * effect at run time, and like the other ints it reads 0 until set.
         */
        private int mainStatus;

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

        public int getTvSbftrimin() {
            return tvSbftrimin;
        }

        /**
         * Negative values are accepted too; no clamping or check against tvSbftrimout is done.
         */
        public void setTvSbftrimin(int tvSbftrimin) {
            this.tvSbftrimin = tvSbftrimin;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        /**
         * Stored as given and not tied to tvIsUseEstimateLength or tvIsManualLength, so changing
         * either of those ints does not alter this length.
         */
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
         * Returns the same String object that was stored; Strings are immutable, so a caller can't
         * change the bean's text through the returned value.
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

        public int getTvBroadLength() {
            return tvBroadLength;
        }

        /**
         * Independent of tvVideoLength and tvEstimateLength; no sum of, or comparison between, the
         * lengths is kept anywhere in this class.
         */
        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        /**
         * Any int is accepted; code that reads it as a flag must decide how to treat values other
         * than 0 and 1, such as 2 or -1.
         */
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

        /**
         * Updates only the int; getTvVideoStateString keeps returning its earlier value until
         * setTvVideoStateString is also called.
         */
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

        /**
         * Read back exactly as last set; no default other than 0 is applied when it was never
         * written.
         */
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

        /**
         * tvClipurl and tvSbfurl are plain Strings; nothing parses them or checks their format on
         * set.
         */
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

        /**
         * Int state with no String twin in this bean, unlike tvDubState, tvTextState and
         * tvVideoState.
         */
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

        public int getTvIsInbill() {
            return tvIsInbill;
        }

        /**
         * Does not touch tvIsInbillString; set both when callers need the two to agree.
         */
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

        public int getMainCensorState() {
            return mainCensorState;
        }

        /**
         * Any int is stored, including values outside whatever range callers expect; reading it
         * back before a set gives 0.
         */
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

        /**
         * Changes only tvDubState; tvDubStateString keeps its own value until setTvDubStateString
         * is called.
         */
        public void setTvDubState(int tvDubState) {
            this.tvDubState = tvDubState;
        }

        public String getUserColumnIds() {
            return userColumnIds;
        }

        public void setUserColumnIds(String userColumnIds) {
            this.userColumnIds = userColumnIds;
        }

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

        /**
         * Independent of setTvIsUseEstimateLength, so the int and String forms of this flag can
         * hold conflicting values at the same time.
         */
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

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        /**
         * Kept as raw text; a later setMainLastModifyTime or setMainSubmitTime does not compare
         * against it or require it to come first.
         */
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

        public String getTvParentGuid() {
            return tvParentGuid;
        }

        /**
         * Stored as any other String; nothing checks that it refers to an existing record or
         * differs from tvGuid, so a bean may name itself as its own parent.
         */
        public void setTvParentGuid(String tvParentGuid) {
            this.tvParentGuid = tvParentGuid;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        /**
         * Last accessor of the bean; like the other int flags it stores any int, and an explicit 0
         * can't be told apart from a field that was never set.
         */
        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }
    }
}
