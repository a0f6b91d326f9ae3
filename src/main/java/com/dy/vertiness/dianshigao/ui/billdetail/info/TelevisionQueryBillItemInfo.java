/*
 * Carries a message string, a boolean status and a list of DataBean rows, where each row is a flat
 * record of text and integer fields grouped by the prefixes main, bi and tv. The outer object and
 * each DataBean expose only get/set pairs over private fields, so data goes in through setters (or
 * reflection) and comes out through getters, with nothing computed in between. Each method reads
 * or writes only its own field, so calls may come in any order and no value is checked or derived
 * from another. Fields never set keep Java defaults: null for strings and the list, 0 for ints,
 * false for the status.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

import java.util.List;

/**
 * With no constructor declared, Java supplies a public no-argument one, so a new instance starts
 * with msg and data null and status false until the setters run.
 */
public class TelevisionQueryBillItemInfo {

    /**
     * Free text stored as given; nothing here reads it to decide anything, so null and the empty
     * string are both kept as they are.
     */
    private String msg;
    /**
     * A primitive boolean, so it can never be null: an object whose status was never set reads
     * false, exactly like one set to false on purpose.
     */
    private boolean status;
    /**
     * Null until setData is called, which is distinct from an empty list; code that iterates
     * getData() without a null check fails on a fresh instance.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The boolean getter uses the is-prefix form that JavaBeans naming expects for primitive
     * booleans, pairing with setStatus as the property status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the very list reference last stored, not a copy, so adding to or removing from the
     * returned list changes what this object holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is; if the caller later clears that list, getData() on
     * this object returns the now-empty list. Passing null puts the object back to its initial
     * state for this field.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean holds no hidden link to an outer TelevisionQueryBillItemInfo and can
     * be created and filled on its own, then placed into any list passed to setData.
     */
    public static class DataBean {

        /**
         * The main-prefixed group runs down to tenantId; most are strings, and the ints among them
         * default to 0 when never set.
         */
        private String mainGuid;
        private String mainSubmitTime;
        private String mainCreateUserId;
        private String mainFolderId;
        private String mainChosenType;
        private String mainResourcesId;
        private String mainAuthor;
        private String mainHeader;
        /**
         * Like every int field in this class, accepts any value including negatives; an unset
         * field and one set to 0 cannot be told apart.
         */
        private int mainStatus;
        private int mainType;
        private String mainSystemId;
        /**
         * Five free-form string slots; this class assigns them no meaning and never reads them
         * itself.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private int mainCensorState;
        /**
         * Times are kept as plain strings, not parsed dates, so any ordering done on them is
         * lexical; for example "9" sorts after "10" as text even though 9 < 10 as a number.
         */
        private String mainCreateTime;
        private String mainLastModifyTime;
        /**
         * This and the next three ints are stored and returned unchanged; nothing restricts them
         * to 0 and 1, so a value such as 2 passes through as is.
         */
        private int mainIsOriginal;
        private int mainIsDeleted;
        private int mainIsDistribute;
        private int mainIsImport;
        private String mainTextContent;
        private String mainFolderName;
        private String mainColumnId;
        private String mainColumnName;
        private String mainSummary;
        private String mainKeyWords;
        private String mainCreateUserName;
        private String mainSources;
        private String mainLastModifier;
        private String tenantId;


        /**
         * Start of the bi-prefixed group, which with the tv group continues to the end of the
         * field list.
         */
        private String billitemGuid;
        private String biActualId;

        /**
         * Stored separately from biLength; neither is computed from the other, so a caller wanting
         * an adjusted length must combine them itself.
         */
        private int biAdjustLength;
        private String biBillGuid;
        private int biBroadType;
        private int biIsBroadcast;
        private int biLength;
        private int biIsFloat;
        private int biPlayType;
        private String biTvGuid;

        /**
         * Held apart from biTvGuid above; nothing ties the two together, so setting one leaves the
         * other unchanged.
         */
        private String tvGuid;
        /**
         * Paired by name with tvAuditStateString below, but the two are independent:
         * setTvAuditState(2) on a fresh object still leaves getTvAuditStateString() returning
         * null.
         */
        private int tvAuditState;
        private String tvAuditStateString;
        private String tvRemark;

        /**
         * These ten strings are stored verbatim; none is split, trimmed or checked for emptiness.
         */
        private String tvActual;
        private String tvCamerist;
        private String tvEditor;
        private String tvAssistant;
        private String tvGuestman;
        private String tvBatman;
        private String tvDriver;
        private String tvDubman;
        private String tvReporter;
        private String tvLockMachine;

        /**
         * The text, video and dub states each come as an int plus a String; in every pair the
         * String is not derived from the int, and the dub pair is simply declared in the reverse
         * order, which has no effect on behavior.
         */
        private int tvTextState;
        private String tvTextStateString;

        private int tvVideoState;
        private String tvVideoStateString;

        private String tvDubStateString;
        private int tvDubState;


        /**
         * Kept as a string, so no fixed set of values is enforced here.
         */
        private String tvNewsLanguage;

        private String tvEstimateTime;

        /**
         * An int state with no String companion field, unlike the state fields above it.
         */
        private int tvMeiziState;

        /**
         * The in and out ints are set separately and stored as given; any relation between them,
         * such as in not exceeding out, must be kept by whoever fills them.
         */
        private int tvSbftrimout;
        private int tvSbftrimin;
        private String tvSbfguid;
        private String tvSbfurl;

        /**
         * Same shape as the group above: two independent ints, then name, id and location strings,
         * none of which are checked against each other.
         */
        private int tvCliptrimout;
        private int tvCliptrimin;
        private String tvClipName;
        private String tvClipguid;
        private String tvClipurl;
        /**
         * Stored whole as one string; this class does not parse or shorten it.
         */
        private String tvContentH5;

        /**
         * Another int/String pair that stays unsynchronized; setTvIsBaobo(1) alone leaves
         * tvIsBaoboString null on a new object.
         */
        private String tvIsBaoboString;
        private int tvIsBaobo;

        private int tvIsBaopian;
        private String tvIsBaopianString;

        /**
         * These three strings, like the other string fields, accept null and empty values without
         * complaint.
         */
        private String tvLevel;
        private String tvProgramCode;
        private String tvProgramName;

        /**
         * The in-bill, special-type and resource-type fields each have an int and a String member
         * that are set and read independently.
         */
        private int tvIsInbill;
        private String tvIsInbillString;

        private int tvSpecialType;
        private String tvSpecialTypeString;

        private int tvActResourceType;
        private String tvActResourceTypeString;

        /**
         * Although the name suggests a count, it is a String; any arithmetic use must first parse
         * it, and a null or non-numeric value cannot be added directly.
         */
        private String sumnum;

        /**
         * Declared in the order 5, 3, 4, 2, 1; field order has no effect on behavior or on the
         * accessors, each of which is tied to its field by name.
         */
        private String biStrReserve5;
        private String biStrReserve3;
        private String biStrReserve4;
        private String biStrReserve2;
        private String biStrReserve1;
        private String biStudioTime;

        /**
         * Reserve strings for the tv group, stored and returned without any processing.
         */
        private String tvStrReserve3;
        private String tvStrReserve4;
        private String tvStrReserve5;

        /**
         * Two int switches and a String text, all independent; setting tvIsUseEstimateLength does
         * not change tvEstimateLength or the String beside it.
         */
        private int tvIsManualLength;
        private int tvIsUseEstimateLength;
        private String tvIsUseEstimateLengthString;

        /**
         * Kept as a string, so a value like "1.5" stays text until the caller parses it.
         */
        private String tvSpeed;

        /**
         * Three tail strings stored as given; nothing here joins them to the matching content,
         * video or broadcast fields.
         */
        private String tvVideoTail;
        private String tvBroadTail;
        private String tvContentTail;

        /**
         * A reference stored as a plain string; this class does not look up or validate the row it
         * might point to.
         */
        private String tvParentGuid;

        /**
         * Task, estimate and type details, all strings that this class neither parses nor checks.
         */
        private String tvTaskTime;
        private String tvTaskPlace;
        private String tvEstimateColumn;
        private String tvEstimatePage;
        private String tvType;
        private String tvSubtitle;

        /**
         * Five length and trim ints that default to 0; no total is computed here, so summing video
         * and broadcast lengths is left to callers.
         */
        private int tvVideoLength;
        private int tvBroadLength;
        private int tvEstimateLength;
        private int biStudioTrimin;
        private int biStudioTrimout;

        /**
         * From here the accessors follow an order unrelated to the field declarations; each get
         * returns exactly its field and each set overwrites exactly its field, with no side
         * effects.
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

        public int getBiStudioTrimin() {
            return biStudioTrimin;
        }

        /**
         * Writes only biStudioTrimin; biStudioTrimout is untouched and set separately near the end
         * of the class.
         */
        public void setBiStudioTrimin(int biStudioTrimin) {
            this.biStudioTrimin = biStudioTrimin;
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

        /**
         * Stores the value as given; the class draws no conclusion from it, so a row with a
         * nonzero value here still stays in any list it was added to.
         */
        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public void setTvEditor(String tvEditor) {
            this.tvEditor = tvEditor;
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

        public int getBiLength() {
            return biLength;
        }

        public void setBiLength(int biLength) {
            this.biLength = biLength;
        }

        public int getTvSpecialType() {
            return tvSpecialType;
        }

        public void setTvSpecialType(int tvSpecialType) {
            this.tvSpecialType = tvSpecialType;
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

        public String getTvVideoStateString() {
            return tvVideoStateString;
        }

        public void setTvVideoStateString(String tvVideoStateString) {
            this.tvVideoStateString = tvVideoStateString;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public void setMainColumnName(String mainColumnName) {
            this.mainColumnName = mainColumnName;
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

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getTvNewsLanguage() {
            return tvNewsLanguage;
        }

        public void setTvNewsLanguage(String tvNewsLanguage) {
            this.tvNewsLanguage = tvNewsLanguage;
        }

        /**
         * Returns the raw string as stored, or null if never set; no formatting or time-zone
         * handling happens here.
         */
        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public void setTvLevel(String tvLevel) {
            this.tvLevel = tvLevel;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public void setTvCamerist(String tvCamerist) {
            this.tvCamerist = tvCamerist;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public int getTvCliptrimout() {
            return tvCliptrimout;
        }

        public void setTvCliptrimout(int tvCliptrimout) {
            this.tvCliptrimout = tvCliptrimout;
        }

        public String getTvDubman() {
            return tvDubman;
        }

        public void setTvDubman(String tvDubman) {
            this.tvDubman = tvDubman;
        }

        public String getBiActualId() {
            return biActualId;
        }

        public void setBiActualId(String biActualId) {
            this.biActualId = biActualId;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getTvType() {
            return tvType;
        }

        public void setTvType(String tvType) {
            this.tvType = tvType;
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

        public int getTvSbftrimout() {
            return tvSbftrimout;
        }

        public void setTvSbftrimout(int tvSbftrimout) {
            this.tvSbftrimout = tvSbftrimout;
        }

        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        /**
         * Only changes this int; tvIsUseEstimateLengthString and tvEstimateLength keep whatever
         * they held before.
         */
        public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
            this.tvIsUseEstimateLength = tvIsUseEstimateLength;
        }

        /**
         * Returns 0 both for a row whose length was never set and for one explicitly set to 0.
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

        public int getTvIsInbill() {
            return tvIsInbill;
        }

        /**
         * Writes the int flag alone; tvIsInbillString is not updated, so the two can disagree if
         * only one is set.
         */
        public void setTvIsInbill(int tvIsInbill) {
            this.tvIsInbill = tvIsInbill;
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

        public String getBiStrReserve5() {
            return biStrReserve5;
        }

        public void setBiStrReserve5(String biStrReserve5) {
            this.biStrReserve5 = biStrReserve5;
        }

        public String getBiStrReserve4() {
            return biStrReserve4;
        }

        public void setBiStrReserve4(String biStrReserve4) {
            this.biStrReserve4 = biStrReserve4;
        }

        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getBiStrReserve3() {
            return biStrReserve3;
        }

        public void setBiStrReserve3(String biStrReserve3) {
            this.biStrReserve3 = biStrReserve3;
        }

        public String getBiStrReserve2() {
            return biStrReserve2;
        }

        public void setBiStrReserve2(String biStrReserve2) {
            this.biStrReserve2 = biStrReserve2;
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

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public void setTvSubtitle(String tvSubtitle) {
            this.tvSubtitle = tvSubtitle;
        }

        public String getTvIsUseEstimateLengthString() {
            return tvIsUseEstimateLengthString;
        }

        public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
            this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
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

        public int getTvBroadLength() {
            return tvBroadLength;
        }

        /**
         * Overwrites tvBroadLength only; tvVideoLength and tvEstimateLength are separate fields
         * with their own setters.
         */
        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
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

        public int getTvAuditState() {
            return tvAuditState;
        }

        /**
         * Changes the int state alone; a caller that shows tvAuditStateString must set it too, or
         * the old text remains.
         */
        public void setTvAuditState(int tvAuditState) {
            this.tvAuditState = tvAuditState;
        }

        public String getTvClipurl() {
            return tvClipurl;
        }

        public void setTvClipurl(String tvClipurl) {
            this.tvClipurl = tvClipurl;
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

        public int getBiIsFloat() {
            return biIsFloat;
        }

        public void setBiIsFloat(int biIsFloat) {
            this.biIsFloat = biIsFloat;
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

        public String getTvStrReserve5() {
            return tvStrReserve5;
        }

        public void setTvStrReserve5(String tvStrReserve5) {
            this.tvStrReserve5 = tvStrReserve5;
        }

        public String getTenantId() {
            return tenantId;
        }

        /**
         * The value is stored and returned unchanged; this class does not use it to filter or
         * group rows.
         */
        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getTvStrReserve4() {
            return tvStrReserve4;
        }

        public void setTvStrReserve4(String tvStrReserve4) {
            this.tvStrReserve4 = tvStrReserve4;
        }

        public String getTvStrReserve3() {
            return tvStrReserve3;
        }

        public void setTvStrReserve3(String tvStrReserve3) {
            this.tvStrReserve3 = tvStrReserve3;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getBiStudioTime() {
            return biStudioTime;
        }

        public void setBiStudioTime(String biStudioTime) {
            this.biStudioTime = biStudioTime;
        }

        public String getTvIsInbillString() {
            return tvIsInbillString;
        }

        public void setTvIsInbillString(String tvIsInbillString) {
            this.tvIsInbillString = tvIsInbillString;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public int getBiAdjustLength() {
            return biAdjustLength;
        }

        /**
         * Accepts negative as well as positive ints; biLength is not recomputed.
         */
        public void setBiAdjustLength(int biAdjustLength) {
            this.biAdjustLength = biAdjustLength;
        }

        public String getBillitemGuid() {
            return billitemGuid;
        }

        public void setBillitemGuid(String billitemGuid) {
            this.billitemGuid = billitemGuid;
        }

        public String getTvSpeed() {
            return tvSpeed;
        }

        public void setTvSpeed(String tvSpeed) {
            this.tvSpeed = tvSpeed;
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

        public String getBiStrReserve1() {
            return biStrReserve1;
        }

        public void setBiStrReserve1(String biStrReserve1) {
            this.biStrReserve1 = biStrReserve1;
        }

        public String getBiBillGuid() {
            return biBillGuid;
        }

        public void setBiBillGuid(String biBillGuid) {
            this.biBillGuid = biBillGuid;
        }

        public int getTvIsManualLength() {
            return tvIsManualLength;
        }

        public void setTvIsManualLength(int tvIsManualLength) {
            this.tvIsManualLength = tvIsManualLength;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public String getTvTextStateString() {
            return tvTextStateString;
        }

        public void setTvTextStateString(String tvTextStateString) {
            this.tvTextStateString = tvTextStateString;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getTvActResourceTypeString() {
            return tvActResourceTypeString;
        }

        public void setTvActResourceTypeString(String tvActResourceTypeString) {
            this.tvActResourceTypeString = tvActResourceTypeString;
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

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public void setMainStrReserve1(String mainStrReserve1) {
            this.mainStrReserve1 = mainStrReserve1;
        }

        public String getTvProgramName() {
            return tvProgramName;
        }

        public void setTvProgramName(String tvProgramName) {
            this.tvProgramName = tvProgramName;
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

        public String getTvGuid() {
            return tvGuid;
        }

        /**
         * Sets tvGuid only; biTvGuid keeps its own value, so a row may hold two different ids in
         * these fields.
         */
        public void setTvGuid(String tvGuid) {
            this.tvGuid = tvGuid;
        }

        public int getTvCliptrimin() {
            return tvCliptrimin;
        }

        public void setTvCliptrimin(int tvCliptrimin) {
            this.tvCliptrimin = tvCliptrimin;
        }

        public String getSumnum() {
            return sumnum;
        }

        /**
         * Stores the text as given; for example "12" and "012" are kept as different strings even
         * though they parse to the same number.
         */
        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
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

        public String getTvAuditStateString() {
            return tvAuditStateString;
        }

        /**
         * Replaces only the text; tvAuditState stays as it was, so changing one does not affect
         * the other.
         */
        public void setTvAuditStateString(String tvAuditStateString) {
            this.tvAuditStateString = tvAuditStateString;
        }

        public String getTvClipName() {
            return tvClipName;
        }

        public void setTvClipName(String tvClipName) {
            this.tvClipName = tvClipName;
        }

        public int getBiStudioTrimout() {
            return biStudioTrimout;
        }

        /**
         * Completes the studio trim pair with biStudioTrimin; the two are stored independently and
         * not compared.
         */
        public void setBiStudioTrimout(int biStudioTrimout) {
            this.biStudioTrimout = biStudioTrimout;
        }

        public int getTvActResourceType() {
            return tvActResourceType;
        }

        public void setTvActResourceType(int tvActResourceType) {
            this.tvActResourceType = tvActResourceType;
        }

        public String getBiTvGuid() {
            return biTvGuid;
        }

        /**
         * Only biTvGuid is written here; tvGuid is not matched against it.
         */
        public void setBiTvGuid(String biTvGuid) {
            this.biTvGuid = biTvGuid;
        }

        public int getBiBroadType() {
            return biBroadType;
        }

        public void setBiBroadType(int biBroadType) {
            this.biBroadType = biBroadType;
        }

        public int getTvMeiziState() {
            return tvMeiziState;
        }

        public void setTvMeiziState(int tvMeiziState) {
            this.tvMeiziState = tvMeiziState;
        }

        public int getBiIsBroadcast() {
            return biIsBroadcast;
        }

        public void setBiIsBroadcast(int biIsBroadcast) {
            this.biIsBroadcast = biIsBroadcast;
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

        public String getTvEstimatePage() {
            return tvEstimatePage;
        }

        public void setTvEstimatePage(String tvEstimatePage) {
            this.tvEstimatePage = tvEstimatePage;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getTvIsBaopianString() {
            return tvIsBaopianString;
        }

        public void setTvIsBaopianString(String tvIsBaopianString) {
            this.tvIsBaopianString = tvIsBaopianString;
        }

        public int getBiPlayType() {
            return biPlayType;
        }

        public void setBiPlayType(int biPlayType) {
            this.biPlayType = biPlayType;
        }

        public int getTvIsBaobo() {
            return tvIsBaobo;
        }

        /**
         * Sets the int flag only; tvIsBaoboString keeps its previous value, null on a fresh
         * object.
         */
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

        public String getTvTaskPlace() {
            return tvTaskPlace;
        }

        public void setTvTaskPlace(String tvTaskPlace) {
            this.tvTaskPlace = tvTaskPlace;
        }

        public String getTvContentTail() {
            return tvContentTail;
        }

        public void setTvContentTail(String tvContentTail) {
            this.tvContentTail = tvContentTail;
        }

        /**
         * The last accessor pair; like the rest, it reads and writes a single field, so the order
         * in which a DataBean's setters run never changes what its getters return.
         */
        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        public void setTvEstimateLength(int tvEstimateLength) {
            this.tvEstimateLength = tvEstimateLength;
        }
    }
}
