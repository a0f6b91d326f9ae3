/*
 * Holds one result as a mutable envelope of a text message, a boolean status and one nested
 * DataBean record, with a get/set pair for every field and no other behaviour. Neither class
 * declares a constructor, so each has the implicit no-arg constructor and starts with Java
 * defaults: null for String and object fields, 0 for int fields, false for the boolean. Nothing is
 * validated, converted or derived; each setter stores its argument as given and each getter
 * returns it unchanged. Values that look related, such as an int state and its String twin, live
 * in separate fields, and no code keeps them consistent.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

/**
 * The outer type carries the envelope fields and owns the nested DataBean. It overrides no equals,
 * hashCode or toString, so two instances with identical content compare unequal under equals.
 */
public class TelevisionManuscriptDetailInfo {

    /**
     * Free text kept as a String; no method reads or formats it, so null passes through when
     * nothing was assigned.
     */
    private String msg;
    /**
     * Stays null until setData is called, which is the state of a freshly constructed envelope.
     */
    private DataBean data;
    /**
     * Primitive, so it can never be null; an envelope whose status was never set reads as false.
     * That is indistinguishable from an explicit false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference directly, so callers must check for null before calling any
     * DataBean getter. Otherwise a fresh or partly filled envelope throws NullPointerException on
     * the first nested read.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference itself rather than a copy, so later changes made through the caller's
     * DataBean show up through getData, and the reverse also holds.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean. Tools that pair accessors by
     * name will therefore see a property called status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Declared static, so a DataBean can be created and filled on its own, without any outer
     * envelope instance. The outer class only holds a reference to one.
     */
    public static class DataBean {

        /**
         * The body text is a plain String with no length limit or markup handling in this class;
         * tvContentH5 further down is an independent field and is not derived from it.
         */
        private String mainTextContent;
        /**
         * Text twin of the int tvVideoState declared below. Setting either one leaves the other
         * untouched, so a reader that shows the String may disagree with logic that branches on
         * the int.
         */
        private String tvVideoStateString;
        /**
         * Text twin of the int tvIsUseEstimateLength further down, with the same rule: the two are
         * filled and read independently and nothing reconciles them.
         */
        private String tvIsUseEstimateLengthString;
        private String tvEstimatePage;
        private String mainColumnId;
        private String tvVideoTail;
        private String tvParentGuid;
        private String tvSubtitle;
        /**
         * Paired with tvCliptrimout. Both are plain ints with no range check, so nothing enforces
         * that the in value stays at or below the out value. For example, in 500 and out 100 are
         * accepted as they stand.
         */
        private int tvCliptrimin;
        /**
         * The int code has a String twin, tvSpecialTypeString, and neither setter updates the
         * other.
         */
        private int tvSpecialType;
        private String mainSources;
        private String tvIsBaoboString;
        private String tvEstimateColumn;
        /**
         * Pairs with tvSbftrimout in the same way as the clip pair above: independent ints,
         * default 0, no ordering check.
         */
        private int tvSbftrimin;
        /**
         * Kept as a String rather than a number or date, so any arithmetic or comparison needs
         * parsing by the caller. The same applies to tvEstimatePage and tvEstimateColumn, which
         * are Strings beside the int tvEstimateLength.
         */
        private String tvEstimateTime;
        private String tvSpecialTypeString;
        /**
         * An int with no String twin and no link to tvEstimateLength or tvVideoLength; any rule
         * tying them together lives outside this class.
         */
        private int tvIsManualLength;
        private String mainResourcesId;
        /**
         * Timestamps in this record, including mainCreateTime, mainLastModifyTime, mainSubmitTime
         * and tvTaskTime, are stored as raw Strings. Their format is whatever the setter received,
         * and sorting them compares text, not time.
         */
        private String mainCreateTime;
        private String tvBatman;
        private int tvCliptrimout;
        private String tvLevel;
        /**
         * A String despite holding a count-like value, so summing it needs a parse. A null or
         * non-numeric value would make Integer.parseInt throw.
         */
        private String sumnum;
        private String tvGuid;
        private String tvGuestman;
        /**
         * Separate from the outer envelope's boolean status. A record can carry any mainStatus int
         * whether the envelope says true or false.
         */
        private int mainStatus;
        private String mainFolderId;
        /**
         * The int partner of tvVideoStateString; it defaults to 0 when never set, which cannot be
         * told apart from an explicit 0.
         */
        private int tvVideoState;
        /**
         * Another int paired with a String twin on the next line; as with the other pairs, each is
         * set and read on its own.
         */
        private int tvIsBaopian;
        private String tvIsBaopianString;
        private int mainCensorState;
        private String tvSbfguid;
        private String mainKeyWords;
        private String mainSummary;
        private String tvType;
        private String tvProgramName;
        private String tvSbfurl;
        private String tvRemark;
        /**
         * mainIsDistribute, mainIsOriginal and mainIsDeleted are ints rather than booleans. Any
         * int is accepted, so code treating them as flags must decide how values other than 0 and
         * 1 are handled.
         */
        private int mainIsDistribute;
        private int mainIsOriginal;
        private int mainIsDeleted;
        private String tvDubStateString;
        private String tvAuditStateString;
        private String mainColumnName;
        private int tvIsInbill;
        private String mainAuthor;
        private String tvTextStateString;
        private String tvClipurl;
        private String tvSpeed;
        private String tvTaskPlace;
        /**
         * The field name begins with is but the type is int, so its accessors are
         * getIsCanBackCensor and setIsCanBackCensor, not the boolean-style isX form.
         */
        private int isCanBackCensor;
        private int tvActResourceType;
        private String tvEditor;

        private String mainFolderName;
        private int tvDubState;
        private String tvNewsLanguage;
        private String tvCamerist;
        private String tvDubman;
        private String tvLockMachine;
        private int tvSbftrimout;
        private int tvIsUseEstimateLength;
        /**
         * tvVideoLength, tvBroadLength and tvEstimateLength are independent ints. No method
         * computes one from another, and no unit is encoded in this class.
         */
        private int tvVideoLength;
        private String tvAssistant;
        private int tvBroadLength;
        private int tvAuditState;
        /**
         * Stored alongside mainTextContent with no conversion between them; updating one body
         * field leaves the other as it was.
         */
        private String tvContentH5;
        private int tvTextState;
        private String tvProgramCode;
        private String mainLastModifyTime;
        private int mainIsImport;
        /**
         * A plain String with no check; a record built by hand keeps tenantId null unless it is
         * set explicitly.
         */
        private String tenantId;
        private String tvIsInbillString;
        private String mainCreateUserId;
        private String mainGuid;
        private String mainSubmitTime;
        private String tvActResourceTypeString;
        private String tvTaskTime;
        private String mainHeader;
        private String tvReporter;
        private String mainChosenType;
        private String tvClipName;
        private int tvMeiziState;
        private String mainCreateUserName;
        private String tvDriver;
        private int mainType;
        private int tvIsBaobo;
        private String mainLastModifier;
        private String mainSystemId;
        private String tvBroadTail;
        private String tvActual;
        private String tvClipguid;
        /**
         * The main group has five string reserve fields numbered 1 to 5, while the tv group
         * declares only tvStrReserve3 to tvStrReserve5. Code copying reserves between the groups
         * must account for that asymmetry.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String tvStrReserve3;
        private String tvStrReserve4;
        private String tvStrReserve5;
        private String tvContentTail;
        private int tvEstimateLength;

        /**
         * Accessors below follow the getX/setX pattern for every field, though not in declaration
         * order; each one reads or writes its own field and nothing else.
         */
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

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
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

        public String getTvEstimatePage() {
            return tvEstimatePage;
        }

        public void setTvEstimatePage(String tvEstimatePage) {
            this.tvEstimatePage = tvEstimatePage;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
        }

        public String getTvVideoTail() {
            return tvVideoTail;
        }

        public void setTvVideoTail(String tvVideoTail) {
            this.tvVideoTail = tvVideoTail;
        }

        public String getTvParentGuid() {
            return tvParentGuid;
        }

        public void setTvParentGuid(String tvParentGuid) {
            this.tvParentGuid = tvParentGuid;
        }

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public void setTvSubtitle(String tvSubtitle) {
            this.tvSubtitle = tvSubtitle;
        }

        /**
         * Returns 0 for a record where the value was never assigned, which callers cannot tell
         * apart from a real 0.
         */
        public int getTvCliptrimin() {
            return tvCliptrimin;
        }

        public void setTvCliptrimin(int tvCliptrimin) {
            this.tvCliptrimin = tvCliptrimin;
        }

        public int getTvSpecialType() {
            return tvSpecialType;
        }

        public void setTvSpecialType(int tvSpecialType) {
            this.tvSpecialType = tvSpecialType;
        }

        public String getTvIsBaoboString() {
            return tvIsBaoboString;
        }

        public void setTvIsBaoboString(String tvIsBaoboString) {
            this.tvIsBaoboString = tvIsBaoboString;
        }

        public String getTvEstimateColumn() {
            return tvEstimateColumn;
        }

        public void setTvEstimateColumn(String tvEstimateColumn) {
            this.tvEstimateColumn = tvEstimateColumn;
        }

        public int getTvSbftrimin() {
            return tvSbftrimin;
        }

        public void setTvSbftrimin(int tvSbftrimin) {
            this.tvSbftrimin = tvSbftrimin;
        }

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

        /**
         * No String twin exists for this int, unlike the state and type fields, so any display
         * text must be produced elsewhere.
         */
        public int getTvIsManualLength() {
            return tvIsManualLength;
        }

        public void setTvIsManualLength(int tvIsManualLength) {
            this.tvIsManualLength = tvIsManualLength;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getTvBatman() {
            return tvBatman;
        }

        public void setTvBatman(String tvBatman) {
            this.tvBatman = tvBatman;
        }

        public int getTvCliptrimout() {
            return tvCliptrimout;
        }

        public void setTvCliptrimout(int tvCliptrimout) {
            this.tvCliptrimout = tvCliptrimout;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public void setTvLevel(String tvLevel) {
            this.tvLevel = tvLevel;
        }

        /**
         * Returns the raw text; callers that need a number should expect null on a fresh record
         * and parse defensively.
         */
        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getTvGuid() {
            return tvGuid;
        }

        public void setTvGuid(String tvGuid) {
            this.tvGuid = tvGuid;
        }

        public String getTvGuestman() {
            return tvGuestman;
        }

        public void setTvGuestman(String tvGuestman) {
            this.tvGuestman = tvGuestman;
        }

        /**
         * Reads only the nested record's status int; it does not consult the outer envelope's
         * boolean.
         */
        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public int getTvVideoState() {
            return tvVideoState;
        }

        public void setTvVideoState(int tvVideoState) {
            this.tvVideoState = tvVideoState;
        }

        public int getTvIsBaopian() {
            return tvIsBaopian;
        }

        public void setTvIsBaopian(int tvIsBaopian) {
            this.tvIsBaopian = tvIsBaopian;
        }

        public String getTvIsBaopianString() {
            return tvIsBaopianString;
        }

        public void setTvIsBaopianString(String tvIsBaopianString) {
            this.tvIsBaopianString = tvIsBaopianString;
        }

        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getTvSbfguid() {
            return tvSbfguid;
        }

        public void setTvSbfguid(String tvSbfguid) {
            this.tvSbfguid = tvSbfguid;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getTvType() {
            return tvType;
        }

        public void setTvType(String tvType) {
            this.tvType = tvType;
        }

        public String getTvProgramName() {
            return tvProgramName;
        }

        public void setTvProgramName(String tvProgramName) {
            this.tvProgramName = tvProgramName;
        }

        public String getTvSbfurl() {
            return tvSbfurl;
        }

        public void setTvSbfurl(String tvSbfurl) {
            this.tvSbfurl = tvSbfurl;
        }

        public String getTvRemark() {
            return tvRemark;
        }

        public void setTvRemark(String tvRemark) {
            this.tvRemark = tvRemark;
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

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getTvAuditStateString() {
            return tvAuditStateString;
        }

        public void setTvAuditStateString(String tvAuditStateString) {
            this.tvAuditStateString = tvAuditStateString;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public void setMainColumnName(String mainColumnName) {
            this.mainColumnName = mainColumnName;
        }

        public int getTvIsInbill() {
            return tvIsInbill;
        }

        public void setTvIsInbill(int tvIsInbill) {
            this.tvIsInbill = tvIsInbill;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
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

        /**
         * Returns the int as stored. A caller wanting a yes/no answer has to compare it against a
         * value itself, since no boolean view is offered.
         */
        public int getIsCanBackCensor() {
            return isCanBackCensor;
        }

        public void setIsCanBackCensor(int isCanBackCensor) {
            this.isCanBackCensor = isCanBackCensor;
        }

        public int getTvActResourceType() {
            return tvActResourceType;
        }

        public void setTvActResourceType(int tvActResourceType) {
            this.tvActResourceType = tvActResourceType;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public void setTvEditor(String tvEditor) {
            this.tvEditor = tvEditor;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        public int getTvDubState() {
            return tvDubState;
        }

        public void setTvDubState(int tvDubState) {
            this.tvDubState = tvDubState;
        }

        public String getTvNewsLanguage() {
            return tvNewsLanguage;
        }

        public void setTvNewsLanguage(String tvNewsLanguage) {
            this.tvNewsLanguage = tvNewsLanguage;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public void setTvCamerist(String tvCamerist) {
            this.tvCamerist = tvCamerist;
        }

        public String getTvDubman() {
            return tvDubman;
        }

        public void setTvDubman(String tvDubman) {
            this.tvDubman = tvDubman;
        }

        public String getTvLockMachine() {
            return tvLockMachine;
        }

        public void setTvLockMachine(String tvLockMachine) {
            this.tvLockMachine = tvLockMachine;
        }

        public int getTvSbftrimout() {
            return tvSbftrimout;
        }

        public void setTvSbftrimout(int tvSbftrimout) {
            this.tvSbftrimout = tvSbftrimout;
        }

        /**
         * Writes only the int; the text twin from getTvIsUseEstimateLengthString keeps its
         * previous value until it is set separately.
         */
        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
            this.tvIsUseEstimateLength = tvIsUseEstimateLength;
        }

        /**
         * A plain read of the int, with no conversion or scaling applied.
         */
        public int getTvVideoLength() {
            return tvVideoLength;
        }

        public void setTvVideoLength(int tvVideoLength) {
            this.tvVideoLength = tvVideoLength;
        }

        public String getTvAssistant() {
            return tvAssistant;
        }

        public void setTvAssistant(String tvAssistant) {
            this.tvAssistant = tvAssistant;
        }

        public int getTvBroadLength() {
            return tvBroadLength;
        }

        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
        }

        public int getTvAuditState() {
            return tvAuditState;
        }

        public void setTvAuditState(int tvAuditState) {
            this.tvAuditState = tvAuditState;
        }

        public String getTvContentH5() {
            return tvContentH5;
        }

        public void setTvContentH5(String tvContentH5) {
            this.tvContentH5 = tvContentH5;
        }

        public int getTvTextState() {
            return tvTextState;
        }

        public void setTvTextState(int tvTextState) {
            this.tvTextState = tvTextState;
        }

        public String getTvProgramCode() {
            return tvProgramCode;
        }

        public void setTvProgramCode(String tvProgramCode) {
            this.tvProgramCode = tvProgramCode;
        }

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTvIsInbillString() {
            return tvIsInbillString;
        }

        public void setTvIsInbillString(String tvIsInbillString) {
            this.tvIsInbillString = tvIsInbillString;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public String getTvActResourceTypeString() {
            return tvActResourceTypeString;
        }

        public void setTvActResourceTypeString(String tvActResourceTypeString) {
            this.tvActResourceTypeString = tvActResourceTypeString;
        }

        public String getTvTaskTime() {
            return tvTaskTime;
        }

        public void setTvTaskTime(String tvTaskTime) {
            this.tvTaskTime = tvTaskTime;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        public String getTvReporter() {
            return tvReporter;
        }

        public void setTvReporter(String tvReporter) {
            this.tvReporter = tvReporter;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        public String getTvClipName() {
            return tvClipName;
        }

        public void setTvClipName(String tvClipName) {
            this.tvClipName = tvClipName;
        }

        /**
         * An int state with no String twin, defaulting to 0.
         */
        public int getTvMeiziState() {
            return tvMeiziState;
        }

        public void setTvMeiziState(int tvMeiziState) {
            this.tvMeiziState = tvMeiziState;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getTvDriver() {
            return tvDriver;
        }

        public void setTvDriver(String tvDriver) {
            this.tvDriver = tvDriver;
        }

        /**
         * mainType is an int code with no companion text field and no range check in its setter.
         */
        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public int getTvIsBaobo() {
            return tvIsBaobo;
        }

        public void setTvIsBaobo(int tvIsBaobo) {
            this.tvIsBaobo = tvIsBaobo;
        }

        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getTvBroadTail() {
            return tvBroadTail;
        }

        public void setTvBroadTail(String tvBroadTail) {
            this.tvBroadTail = tvBroadTail;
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

        /**
         * Each reserve getter returns its own field; the five main reserves never fall back to one
         * another when null.
         */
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

        public String getTvContentTail() {
            return tvContentTail;
        }

        public void setTvContentTail(String tvContentTail) {
            this.tvContentTail = tvContentTail;
        }

        /**
         * Returns the int directly, independent of the String-typed tvEstimateTime, tvEstimatePage
         * and tvEstimateColumn fields above.
         */
        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        /**
         * Accepts any int, including negatives, and does not touch tvIsUseEstimateLength or its
         * String twin.
         */
        public void setTvEstimateLength(int tvEstimateLength) {
            this.tvEstimateLength = tvEstimateLength;
        }
    }
}
