/*
 * Holds one response of a list request as plain mutable data: a message text, a boolean status and
 * a list of DataBean records. Each record is a flat set of text and integer fields with one getter
 * and one setter per field. Nothing here parses, validates or converts a value: every setter
 * stores exactly what it receives and every getter returns that value or reference unchanged.
 * Nothing needs to be called in a set order, but a field must be set before reading it gives
 * anything other than the Java default.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

import java.util.List;

/**
 * A fresh instance has msg and data null and status false, so a reader that runs before the
 * setters sees no message, a false status and no list.
 */
public class GetTodayManuscriptInfo {

    /**
     * Free text with no format rule; it is null until setMsg runs and may be set to null again.
     */
    private String msg;
    /**
     * A primitive boolean, so it can never be null; it reads false until setStatus(true) is
     * called.
     */
    private boolean status;
    /**
     * Keeps exactly the list reference passed to setData and is null until then, so code that
     * iterates it must check for null first.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the is- prefix because the field is a primitive boolean; the value returned is a copy
     * of the flag, so changing it later does not affect earlier reads.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or replacing elements
     * through the returned list changes this instance directly.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show through
     * getData; passing null empties the field again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so records can be created without an outer GetTodayManuscriptInfo. The
     * fields fall into a main group, a tv group and two others; the class treats them all the same
     * and never derives or checks one field from another.
     */
    public static class DataBean {

        /**
         * Text fields below start null and int fields start 0, so an int that was never set cannot
         * be told apart from one set to 0 on purpose.
         */
        private String mainGuid;
        private int mainType;
        private String mainCreateUserId;
        private String mainLastModifier;
        /**
         * Times here and in the other time fields are stored as text with no format enforced; any
         * comparison or sorting needs the caller to parse them, and comparing raw strings orders
         * them correctly only when both use the same fixed-width layout.
         */
        private String mainLastModifyTime;
        /**
         * Flag-like values are plain ints, not booleans, so any int is accepted; code that tests
         * them has to decide for itself which values count as set.
         */
        private int mainIsDeleted;
        private int mainIsImport;
        private String mainSubmitTime;
        private int mainStatus;
        private int mainIsDistribute;
        private String mainSystemId;
        private String mainCreateTime;
        private int mainIsOriginal;
        private String mainAuthor;
        /**
         * Stored as text even though its name suggests a type; no mapping to or from numeric codes
         * happens in this class.
         */
        private String mainChosenType;
        private String mainSummary;
        /**
         * Can hold body text of any length; the class adds no limit, trimming or escaping.
         */
        private String mainTextContent;
        private String mainSources;
        private String mainKeyWords;
        private String mainResourcesId;
        private String mainColumnId;
        private String mainColumnName;
        private String mainCreateUserName;
        private String mainFolderId;
        private String mainFolderName;
        private String mainHeader;
        private int mainCensorState;
        /**
         * These five text fields have no behavior of their own and are stored and returned
         * unchanged.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        /**
         * Kept as a String, so reading it as a number means parsing it; Integer.parseInt on null
         * or non-numeric text throws NumberFormatException.
         */
        private String sumnum;
        private String tenantId;
        private int tvIsBaopian;
        /**
         * Lengths are plain ints with no unit attached and no range check, so negative values are
         * stored as given and the upper bound is Integer.MAX_VALUE.
         */
        private int tvBroadLength;
        private int tvEstimateLength;
        private int tvIsManualLength;
        private String tvGuestman;
        /**
         * Each int state here sits next to a text field of a similar name further down; the two
         * are stored separately, and setting one never updates the other.
         */
        private int tvTextState;
        private int tvVideoState;
        private int tvDubState;
        private int tvAuditState;
        /**
         * An identifier kept as text; the class does not compare it with mainGuid or tvParentGuid.
         */
        private String tvGuid;
        private int tvIsBaobo;
        private int tvIsInbill;
        private String tvReporter;
        private String tvLevel;
        private String tvEstimateColumn;
        private String tvEstimatePage;
        private String tvEditor;
        private String tvActual;
        private String tvClipurl;
        private String tvClipguid;
        private String tvClipName;
        /**
         * The trim in and out values are independent ints with no check that in is less than out;
         * a span such as out minus in, for example 250 minus 100 giving 150, is left to callers to
         * compute.
         */
        private int tvCliptrimin;
        private int tvCliptrimout;
        private String tvEstimateTime;
        private String tvSbfurl;
        private String tvSbfguid;
        /**
         * Same shape as the clip trim pair above: two separate ints, no ordering rule and no span
         * kept here.
         */
        private int tvSbftrimin;
        private int tvSbftrimout;
        private String tvDriver;
        private String tvRemark;
        private String tvContentTail;
        private String tvLockMachine;
        private String tvBatman;
        private String tvAssistant;
        private String tvType;
        /**
         * This text and its int counterpart tvIsBaopian are set through separate setters, so code
         * that changes one must also set the other to keep them in step.
         */
        private String tvIsBaopianString;
        private String tvVideoStateString;
        private String tvTextStateString;
        private String tvDubStateString;
        private String tvCamerist;
        private String tvSubtitle;
        private String tvTaskTime;
        private String tvTaskPlace;
        /**
         * An int flag with a text counterpart on the next line; as with the other pairs, nothing
         * keeps them consistent.
         */
        private int tvIsUseEstimateLength;
        private String tvIsUseEstimateLengthString;
        private String tvParentGuid;
        private int tvSpecialType;
        private String tvAuditStateString;
        private String tvSpecialTypeString;
        private String tvDubman;
        private String tvIsBaoboString;
        private String tvIsInbillString;
        /**
         * Another length with no unit; it is not compared with tvBroadLength or tvEstimateLength
         * anywhere in this class.
         */
        private int tvVideoLength;
        private String tvProgramCode;
        private String tvActResourceTypeString;
        private String tvBroadTail;
        private int tvMeiziState;
        private String tvContentH5;
        private String tvNewsLanguage;
        private String tvSpeed;
        private String tvProgramName;
        private String tvVideoTail;
        /**
         * The int form of the value whose text form is tvActResourceTypeString; the two fields are
         * unrelated as far as this class goes.
         */
        private int tvActResourceType;
        /**
         * Three more text fields with no behavior, stored and returned unchanged like the main
         * group's reserve fields.
         */
        private String tvStrReserve3;
        private String tvStrReserve4;
        private String tvStrReserve5;

        /**
         * Every accessor from here to the end reads or writes one field directly with no side
         * effects, so calls can run in any order and a repeated set simply overwrites the earlier
         * value.
         */
        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        /**
         * Returns 0 when setMainType was never called, which is the same result as an explicit 0.
         */
        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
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

        /**
         * Returns whatever int was last stored; nothing restricts it to 0 or 1.
         */
        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        /**
         * Returns the stored text exactly; no time zone or format conversion is applied.
         */
        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        /**
         * May return null for a record whose summary was never set, so callers that build text
         * from it should check for null first.
         */
        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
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

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        /**
         * Returns the int as stored; no text form of this state exists in the class.
         */
        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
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

        /**
         * Returns the raw text; for example a stored "12" comes back as the string "12", not the
         * number 12.
         */
        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        /**
         * Plain text accessor; the value is not checked against any other field.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getTvIsBaopian() {
            return tvIsBaopian;
        }

        public void setTvIsBaopian(int tvIsBaopian) {
            this.tvIsBaopian = tvIsBaopian;
        }

        /**
         * Returns the stored int unchanged, 0 by default; it is independent of tvEstimateLength
         * and tvVideoLength.
         */
        public int getTvBroadLength() {
            return tvBroadLength;
        }

        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
        }

        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        public void setTvEstimateLength(int tvEstimateLength) {
            this.tvEstimateLength = tvEstimateLength;
        }

        /**
         * Like the other Is-style getters, returns an int, not a boolean, so callers compare it
         * with explicit values.
         */
        public int getTvIsManualLength() {
            return tvIsManualLength;
        }

        public void setTvIsManualLength(int tvIsManualLength) {
            this.tvIsManualLength = tvIsManualLength;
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

        public int getTvVideoState() {
            return tvVideoState;
        }

        public void setTvVideoState(int tvVideoState) {
            this.tvVideoState = tvVideoState;
        }

        public int getTvDubState() {
            return tvDubState;
        }

        public void setTvDubState(int tvDubState) {
            this.tvDubState = tvDubState;
        }

        /**
         * Returns only the int state; the matching text is read separately through
         * getTvAuditStateString.
         */
        public int getTvAuditState() {
            return tvAuditState;
        }

        public void setTvAuditState(int tvAuditState) {
            this.tvAuditState = tvAuditState;
        }

        public String getTvGuid() {
            return tvGuid;
        }

        public void setTvGuid(String tvGuid) {
            this.tvGuid = tvGuid;
        }

        public int getTvIsBaobo() {
            return tvIsBaobo;
        }

        public void setTvIsBaobo(int tvIsBaobo) {
            this.tvIsBaobo = tvIsBaobo;
        }

        public int getTvIsInbill() {
            return tvIsInbill;
        }

        public void setTvIsInbill(int tvIsInbill) {
            this.tvIsInbill = tvIsInbill;
        }

        public String getTvReporter() {
            return tvReporter;
        }

        public void setTvReporter(String tvReporter) {
            this.tvReporter = tvReporter;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public void setTvLevel(String tvLevel) {
            this.tvLevel = tvLevel;
        }

        public String getTvEstimateColumn() {
            return tvEstimateColumn;
        }

        public void setTvEstimateColumn(String tvEstimateColumn) {
            this.tvEstimateColumn = tvEstimateColumn;
        }

        public String getTvEstimatePage() {
            return tvEstimatePage;
        }

        public void setTvEstimatePage(String tvEstimatePage) {
            this.tvEstimatePage = tvEstimatePage;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public void setTvEditor(String tvEditor) {
            this.tvEditor = tvEditor;
        }

        public String getTvActual() {
            return tvActual;
        }

        public void setTvActual(String tvActual) {
            this.tvActual = tvActual;
        }

        public String getTvClipurl() {
            return tvClipurl;
        }

        public void setTvClipurl(String tvClipurl) {
            this.tvClipurl = tvClipurl;
        }

        public String getTvClipguid() {
            return tvClipguid;
        }

        public void setTvClipguid(String tvClipguid) {
            this.tvClipguid = tvClipguid;
        }

        public String getTvClipName() {
            return tvClipName;
        }

        public void setTvClipName(String tvClipName) {
            this.tvClipName = tvClipName;
        }

        /**
         * Returns the trim-in int as stored; it does not adjust for or compare with
         * getTvCliptrimout.
         */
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

        public String getTvEstimateTime() {
            return tvEstimateTime;
        }

        public void setTvEstimateTime(String tvEstimateTime) {
            this.tvEstimateTime = tvEstimateTime;
        }

        public String getTvSbfurl() {
            return tvSbfurl;
        }

        public void setTvSbfurl(String tvSbfurl) {
            this.tvSbfurl = tvSbfurl;
        }

        public String getTvSbfguid() {
            return tvSbfguid;
        }

        public void setTvSbfguid(String tvSbfguid) {
            this.tvSbfguid = tvSbfguid;
        }

        /**
         * Independent of the clip trim getters above; each of the four trim values is read on its
         * own.
         */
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

        public String getTvDriver() {
            return tvDriver;
        }

        public void setTvDriver(String tvDriver) {
            this.tvDriver = tvDriver;
        }

        public String getTvRemark() {
            return tvRemark;
        }

        public void setTvRemark(String tvRemark) {
            this.tvRemark = tvRemark;
        }

        public String getTvContentTail() {
            return tvContentTail;
        }

        public void setTvContentTail(String tvContentTail) {
            this.tvContentTail = tvContentTail;
        }

        public String getTvLockMachine() {
            return tvLockMachine;
        }

        public void setTvLockMachine(String tvLockMachine) {
            this.tvLockMachine = tvLockMachine;
        }

        public String getTvBatman() {
            return tvBatman;
        }

        public void setTvBatman(String tvBatman) {
            this.tvBatman = tvBatman;
        }

        public String getTvAssistant() {
            return tvAssistant;
        }

        public void setTvAssistant(String tvAssistant) {
            this.tvAssistant = tvAssistant;
        }

        public String getTvType() {
            return tvType;
        }

        public void setTvType(String tvType) {
            this.tvType = tvType;
        }

        /**
         * Returns the text form only; it is not generated from getTvIsBaopian, and the two can
         * differ if only one was set.
         */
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

        public String getTvTextStateString() {
            return tvTextStateString;
        }

        public void setTvTextStateString(String tvTextStateString) {
            this.tvTextStateString = tvTextStateString;
        }

        public String getTvDubStateString() {
            return tvDubStateString;
        }

        public void setTvDubStateString(String tvDubStateString) {
            this.tvDubStateString = tvDubStateString;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public void setTvCamerist(String tvCamerist) {
            this.tvCamerist = tvCamerist;
        }

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public void setTvSubtitle(String tvSubtitle) {
            this.tvSubtitle = tvSubtitle;
        }

        public String getTvTaskTime() {
            return tvTaskTime;
        }

        public void setTvTaskTime(String tvTaskTime) {
            this.tvTaskTime = tvTaskTime;
        }

        public String getTvTaskPlace() {
            return tvTaskPlace;
        }

        public void setTvTaskPlace(String tvTaskPlace) {
            this.tvTaskPlace = tvTaskPlace;
        }

        /**
         * Returns the int flag; the text form comes from getTvIsUseEstimateLengthString, with no
         * link between them.
         */
        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
            this.tvIsUseEstimateLength = tvIsUseEstimateLength;
        }

        public String getTvIsUseEstimateLengthString() {
            return tvIsUseEstimateLengthString;
        }

        public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
            this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
        }

        public String getTvParentGuid() {
            return tvParentGuid;
        }

        public void setTvParentGuid(String tvParentGuid) {
            this.tvParentGuid = tvParentGuid;
        }

        public int getTvSpecialType() {
            return tvSpecialType;
        }

        public void setTvSpecialType(int tvSpecialType) {
            this.tvSpecialType = tvSpecialType;
        }

        public String getTvAuditStateString() {
            return tvAuditStateString;
        }

        public void setTvAuditStateString(String tvAuditStateString) {
            this.tvAuditStateString = tvAuditStateString;
        }

        public String getTvSpecialTypeString() {
            return tvSpecialTypeString;
        }

        public void setTvSpecialTypeString(String tvSpecialTypeString) {
            this.tvSpecialTypeString = tvSpecialTypeString;
        }

        public String getTvDubman() {
            return tvDubman;
        }

        public void setTvDubman(String tvDubman) {
            this.tvDubman = tvDubman;
        }

        public String getTvIsBaoboString() {
            return tvIsBaoboString;
        }

        public void setTvIsBaoboString(String tvIsBaoboString) {
            this.tvIsBaoboString = tvIsBaoboString;
        }

        public String getTvIsInbillString() {
            return tvIsInbillString;
        }

        public void setTvIsInbillString(String tvIsInbillString) {
            this.tvIsInbillString = tvIsInbillString;
        }

        /**
         * Returns the stored length or 0 if unset; no unit or conversion applies.
         */
        public int getTvVideoLength() {
            return tvVideoLength;
        }

        public void setTvVideoLength(int tvVideoLength) {
            this.tvVideoLength = tvVideoLength;
        }

        public String getTvProgramCode() {
            return tvProgramCode;
        }

        public void setTvProgramCode(String tvProgramCode) {
            this.tvProgramCode = tvProgramCode;
        }

        public String getTvActResourceTypeString() {
            return tvActResourceTypeString;
        }

        public void setTvActResourceTypeString(String tvActResourceTypeString) {
            this.tvActResourceTypeString = tvActResourceTypeString;
        }

        public String getTvBroadTail() {
            return tvBroadTail;
        }

        public void setTvBroadTail(String tvBroadTail) {
            this.tvBroadTail = tvBroadTail;
        }

        public int getTvMeiziState() {
            return tvMeiziState;
        }

        public void setTvMeiziState(int tvMeiziState) {
            this.tvMeiziState = tvMeiziState;
        }

        public String getTvContentH5() {
            return tvContentH5;
        }

        public void setTvContentH5(String tvContentH5) {
            this.tvContentH5 = tvContentH5;
        }

        public String getTvNewsLanguage() {
            return tvNewsLanguage;
        }

        public void setTvNewsLanguage(String tvNewsLanguage) {
            this.tvNewsLanguage = tvNewsLanguage;
        }

        public String getTvSpeed() {
            return tvSpeed;
        }

        public void setTvSpeed(String tvSpeed) {
            this.tvSpeed = tvSpeed;
        }

        public String getTvProgramName() {
            return tvProgramName;
        }

        public void setTvProgramName(String tvProgramName) {
            this.tvProgramName = tvProgramName;
        }

        public String getTvVideoTail() {
            return tvVideoTail;
        }

        public void setTvVideoTail(String tvVideoTail) {
            this.tvVideoTail = tvVideoTail;
        }

        /**
         * Returns the int form; a caller needing both forms has to read both getters.
         */
        public int getTvActResourceType() {
            return tvActResourceType;
        }

        public void setTvActResourceType(int tvActResourceType) {
            this.tvActResourceType = tvActResourceType;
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

        /**
         * The last accessor, shaped like all the others: it overwrites the field with its
         * argument, null included.
         */
        public void setTvStrReserve5(String tvStrReserve5) {
            this.tvStrReserve5 = tvStrReserve5;
        }
    }
}
