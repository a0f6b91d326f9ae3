/*
 * Models a list response envelope: a text message, a boolean status and a list of rows, each row a
 * flat DataBean holding manuscript and tv values. State sits in private fields reached through
 * getters and setters that store and return values directly, so a reflection-based binder can fill
 * the objects through a no-argument constructor and setters. Many row values come in pairs, an int
 * field and a String field with the same name plus a String suffix, and the two are set
 * independently, so nothing keeps them in step. Unset Strings and the list read as null, unset
 * ints as 0 and an unset status as false.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.info;

import java.util.List;

public class BroadcastsNewsInBillInfo {

    /**
     * Text sent with the response; nothing here ties its content to the value of status.
     */
    private String msg;
    /**
     * A primitive boolean, so a response whose status was never set reads as false, the same as an
     * explicit false.
     */
    private boolean status;
    /**
     * Null until setData is called, so code that loops over getData needs a null check; an empty
     * list stays empty and is distinct from null.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the returned list
     * changes this response's rows.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a row can be built with new BroadcastsNewsInBillInfo.DataBean() without an
     * enclosing response object, which lets a binder create list elements one at a time. A row
     * holds no link back to the response that contains it.
     */
    public static class DataBean {

        /**
         * Like every int field in the row, this is 0 when no value was supplied, so an unset flag
         * cannot be told apart from one set to 0.
         */
        private int mainIsImport;
        /**
         * Held as a String, so any numeric use of it needs parsing by the caller.
         */
        private String sumnum;
        private String mainSystemId;
        private String tvType;
        private String tvParentGuid;
        private String tvBatman;
        private String tvGuestman;
        private String tvAssistant;
        /**
         * tvStrReserve3 to tvStrReserve5 and mainStrReserve1 to mainStrReserve5 are plain String
         * slots; this class gives them no meaning and imposes no format.
         */
        private String tvStrReserve3;
        private String tvStrReserve4;
        private String tvStrReserve5;
        private String mainCreateUserName;
        private String mainCreateUserId;
        /**
         * String twin of the int tvIsUseEstimateLength. Setting either one leaves the other as it
         * was, so code that reads both must update both.
         */
        private String tvIsUseEstimateLengthString;
        private String tvIsBaoboString;
        private String mainStrReserve3;
        private String mainStrReserve2;
        private String mainStrReserve1;
        /**
         * An int state with no String twin in the row, unlike tvAuditState or tvTextState.
         */
        private int mainCensorState;
        private String tvActual;
        private String tvTaskPlace;
        /**
         * This field, like mainCreateTime, mainLastModifyTime, tvEstimateTime and tvTaskTime, is a
         * String with no parsing. Sorting these values as stored therefore orders them by text,
         * not by time, unless the caller converts them first.
         */
        private String mainSubmitTime;
        private String mainTextContent;
        private String tvEstimatePage;
        /**
         * Identifier values are plain text; nothing here checks that they are unique, so two rows
         * in the data list can carry the same value.
         */
        private String mainGuid;
        private String mainCreateTime;
        private String tvEstimateTime;
        private String tvIsInbillString;
        private String tvDriver;
        private String mainHeader;
        private String tvProgramCode;
        private String tvProgramName;
        private String tvSpeed;
        /**
         * Text twin of tvAuditState; the two are stored separately and may disagree if only one is
         * updated.
         */
        private String tvAuditStateString;
        private String tvVideoTail;
        private String tvEditor;
        private String tvSubtitle;
        private String mainLastModifyTime;
        private String tvEstimateColumn;
        private String mainKeyWords;
        private String tvClipurl;
        /**
         * An int state with no String counterpart, so any display text for it has to come from
         * outside the row.
         */
        private int tvMeiziState;
        private String mainLastModifier;
        /**
         * Int twin of tvIsInbillString; neither value is derived from the other.
         */
        private int tvIsInbill;
        private String tvActResourceTypeString;
        private String mainStrReserve5;
        private String mainStrReserve4;
        private String mainColumnName;
        private String mainChosenType;
        private String tvSpecialTypeString;
        private String mainSummary;
        private int tvAuditState;
        private String tvCamerist;
        private int mainIsOriginal;
        private int tvIsBaopian;
        private int mainType;
        private String tvSbfguid;
        private String tvTaskTime;
        private int mainIsDistribute;
        private int tvIsManualLength;
        private String tvSbfurl;
        private int tvSpecialType;
        private int tvActResourceType;
        private String tvContentTail;
        /**
         * tvEstimateLength, tvVideoLength and tvBroadLength are separate ints with no unit fixed
         * here. None is computed from the others, so changing one never updates the rest.
         */
        private int tvEstimateLength;
        private int mainIsDeleted;
        private String mainSources;
        private String tvDubStateString;
        private String tvClipName;
        private String tvBroadTail;
        private String tvRemark;
        private String tvContentH5;
        private String tvIsBaopianString;
        private int tvIsBaobo;
        private String tvDubman;
        private String mainColumnId;
        private int tvVideoState;
        private String tvClipguid;
        private int tvDubState;
        private int tvVideoLength;
        private int tvIsUseEstimateLength;
        private String mainAuthor;
        private String mainFolderId;
        private String mainFolderName;
        private String mainResourcesId;
        private int mainStatus;
        private String tenantId;
        private int tvBroadLength;
        /**
         * tvCliptrimin and tvCliptrimout, like tvSbftrimin and tvSbftrimout, are stored
         * independently, and no ordering between the two members of a pair is enforced.
         */
        private int tvCliptrimin;
        private int tvCliptrimout;
        private String tvGuid;
        private String tvLevel;
        private String tvLockMachine;
        private String tvNewsLanguage;
        private String tvReporter;
        private int tvSbftrimin;
        private int tvSbftrimout;
        /**
         * An int here but a String in BroadcastsManuscriptListReq, so a filter value from that
         * request must be converted before it is compared with this field, for example the text 2
         * parsed to the int 2.
         */
        private int tvTextState;
        private String tvTextStateString;
        private String tvVideoStateString;

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getTvType() {
            return tvType;
        }

        public void setTvType(String tvType) {
            this.tvType = tvType;
        }

        /**
         * tvParentGuid is only a String; the row holds no reference to a parent row object, so
         * finding the parent means searching the data list or another source by this value.
         */
        public String getTvParentGuid() {
            return tvParentGuid;
        }

        public void setTvParentGuid(String tvParentGuid) {
            this.tvParentGuid = tvParentGuid;
        }

        public String getTvBatman() {
            return tvBatman;
        }

        public void setTvBatman(String tvBatman) {
            this.tvBatman = tvBatman;
        }

        public String getTvGuestman() {
            return tvGuestman;
        }

        public void setTvGuestman(String tvGuestman) {
            this.tvGuestman = tvGuestman;
        }

        public String getTvAssistant() {
            return tvAssistant;
        }

        public void setTvAssistant(String tvAssistant) {
            this.tvAssistant = tvAssistant;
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

        /**
         * mainCreateUserName and mainCreateUserId are set separately, and nothing here looks one
         * up from the other, so they can describe different users if filled inconsistently.
         */
        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getTvIsUseEstimateLengthString() {
            return tvIsUseEstimateLengthString;
        }

        public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
            this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
        }

        public String getTvIsBaoboString() {
            return tvIsBaoboString;
        }

        public void setTvIsBaoboString(String tvIsBaoboString) {
            this.tvIsBaoboString = tvIsBaoboString;
        }

        public String getMainStrReserve3() {
            return mainStrReserve3;
        }

        public void setMainStrReserve3(String mainStrReserve3) {
            this.mainStrReserve3 = mainStrReserve3;
        }

        public String getMainStrReserve2() {
            return mainStrReserve2;
        }

        public void setMainStrReserve2(String mainStrReserve2) {
            this.mainStrReserve2 = mainStrReserve2;
        }

        public String getMainStrReserve1() {
            return mainStrReserve1;
        }

        public void setMainStrReserve1(String mainStrReserve1) {
            this.mainStrReserve1 = mainStrReserve1;
        }

        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getTvActual() {
            return tvActual;
        }

        public void setTvActual(String tvActual) {
            this.tvActual = tvActual;
        }

        public String getTvTaskPlace() {
            return tvTaskPlace;
        }

        public void setTvTaskPlace(String tvTaskPlace) {
            this.tvTaskPlace = tvTaskPlace;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        /**
         * Returns the stored text as is, without trimming or escaping. tvContentH5 is a separate
         * field, so updating one leaves the other untouched.
         */
        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getTvEstimatePage() {
            return tvEstimatePage;
        }

        public void setTvEstimatePage(String tvEstimatePage) {
            this.tvEstimatePage = tvEstimatePage;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getTvEstimateTime() {
            return tvEstimateTime;
        }

        public void setTvEstimateTime(String tvEstimateTime) {
            this.tvEstimateTime = tvEstimateTime;
        }

        public String getTvIsInbillString() {
            return tvIsInbillString;
        }

        public void setTvIsInbillString(String tvIsInbillString) {
            this.tvIsInbillString = tvIsInbillString;
        }

        public String getTvDriver() {
            return tvDriver;
        }

        public void setTvDriver(String tvDriver) {
            this.tvDriver = tvDriver;
        }

        /**
         * Has the same name and type as the keyword field mainHeader in
         * BroadcastsManuscriptListReq, but this class does no matching between a row and a
         * request.
         */
        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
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

        public String getTvSpeed() {
            return tvSpeed;
        }

        public void setTvSpeed(String tvSpeed) {
            this.tvSpeed = tvSpeed;
        }

        public String getTvAuditStateString() {
            return tvAuditStateString;
        }

        public void setTvAuditStateString(String tvAuditStateString) {
            this.tvAuditStateString = tvAuditStateString;
        }

        public String getTvVideoTail() {
            return tvVideoTail;
        }

        public void setTvVideoTail(String tvVideoTail) {
            this.tvVideoTail = tvVideoTail;
        }

        public String getTvEditor() {
            return tvEditor;
        }

        public void setTvEditor(String tvEditor) {
            this.tvEditor = tvEditor;
        }

        public String getTvSubtitle() {
            return tvSubtitle;
        }

        public void setTvSubtitle(String tvSubtitle) {
            this.tvSubtitle = tvSubtitle;
        }

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public String getTvEstimateColumn() {
            return tvEstimateColumn;
        }

        public void setTvEstimateColumn(String tvEstimateColumn) {
            this.tvEstimateColumn = tvEstimateColumn;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getTvClipurl() {
            return tvClipurl;
        }

        public void setTvClipurl(String tvClipurl) {
            this.tvClipurl = tvClipurl;
        }

        public int getTvMeiziState() {
            return tvMeiziState;
        }

        public void setTvMeiziState(int tvMeiziState) {
            this.tvMeiziState = tvMeiziState;
        }

        /**
         * A String, as in BroadcastsManuscriptListReq, so a row value and a request filter value
         * can be compared directly, for example with equals.
         */
        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        public int getTvIsInbill() {
            return tvIsInbill;
        }

        /**
         * Changes only the int flag; tvIsInbillString keeps whatever text it held, so the pair can
         * disagree after this call.
         */
        public void setTvIsInbill(int tvIsInbill) {
            this.tvIsInbill = tvIsInbill;
        }

        public String getTvActResourceTypeString() {
            return tvActResourceTypeString;
        }

        public void setTvActResourceTypeString(String tvActResourceTypeString) {
            this.tvActResourceTypeString = tvActResourceTypeString;
        }

        public String getMainStrReserve5() {
            return mainStrReserve5;
        }

        public void setMainStrReserve5(String mainStrReserve5) {
            this.mainStrReserve5 = mainStrReserve5;
        }

        public String getMainStrReserve4() {
            return mainStrReserve4;
        }

        public void setMainStrReserve4(String mainStrReserve4) {
            this.mainStrReserve4 = mainStrReserve4;
        }

        /**
         * The column name is stored beside mainColumnId rather than derived from it, so renaming a
         * column elsewhere does not change rows already built.
         */
        public String getMainColumnName() {
            return mainColumnName;
        }

        public void setMainColumnName(String mainColumnName) {
            this.mainColumnName = mainColumnName;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        public String getTvSpecialTypeString() {
            return tvSpecialTypeString;
        }

        public void setTvSpecialTypeString(String tvSpecialTypeString) {
            this.tvSpecialTypeString = tvSpecialTypeString;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public int getTvAuditState() {
            return tvAuditState;
        }

        /**
         * Updates the int audit state alone; refresh tvAuditStateString as well if both are read
         * together.
         */
        public void setTvAuditState(int tvAuditState) {
            this.tvAuditState = tvAuditState;
        }

        public String getTvCamerist() {
            return tvCamerist;
        }

        public void setTvCamerist(String tvCamerist) {
            this.tvCamerist = tvCamerist;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public int getTvIsBaopian() {
            return tvIsBaopian;
        }

        /**
         * Sets only the int; tvIsBaopianString is left as it was.
         */
        public void setTvIsBaopian(int tvIsBaopian) {
            this.tvIsBaopian = tvIsBaopian;
        }

        /**
         * An int, as in BroadcastsManuscriptListReq, so a row's value compares directly with the
         * request's mainType; an unset value on either side reads as 0.
         */
        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getTvSbfguid() {
            return tvSbfguid;
        }

        public void setTvSbfguid(String tvSbfguid) {
            this.tvSbfguid = tvSbfguid;
        }

        public String getTvTaskTime() {
            return tvTaskTime;
        }

        public void setTvTaskTime(String tvTaskTime) {
            this.tvTaskTime = tvTaskTime;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public int getTvIsManualLength() {
            return tvIsManualLength;
        }

        public void setTvIsManualLength(int tvIsManualLength) {
            this.tvIsManualLength = tvIsManualLength;
        }

        public String getTvSbfurl() {
            return tvSbfurl;
        }

        public void setTvSbfurl(String tvSbfurl) {
            this.tvSbfurl = tvSbfurl;
        }

        public int getTvSpecialType() {
            return tvSpecialType;
        }

        /**
         * Leaves tvSpecialTypeString unchanged; the String twin is not recomputed from this int.
         */
        public void setTvSpecialType(int tvSpecialType) {
            this.tvSpecialType = tvSpecialType;
        }

        public int getTvActResourceType() {
            return tvActResourceType;
        }

        /**
         * Leaves tvActResourceTypeString unchanged; keep both in step if code shows one and
         * filters on the other.
         */
        public void setTvActResourceType(int tvActResourceType) {
            this.tvActResourceType = tvActResourceType;
        }

        public String getTvContentTail() {
            return tvContentTail;
        }

        public void setTvContentTail(String tvContentTail) {
            this.tvContentTail = tvContentTail;
        }

        public int getTvEstimateLength() {
            return tvEstimateLength;
        }

        public void setTvEstimateLength(int tvEstimateLength) {
            this.tvEstimateLength = tvEstimateLength;
        }

        /**
         * Same int type as mainIsDeleted in BroadcastsManuscriptListReq. A row that never had this
         * set reads 0, which matches a request whose flag was also never set.
         */
        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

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

        public String getTvClipName() {
            return tvClipName;
        }

        public void setTvClipName(String tvClipName) {
            this.tvClipName = tvClipName;
        }

        public String getTvBroadTail() {
            return tvBroadTail;
        }

        public void setTvBroadTail(String tvBroadTail) {
            this.tvBroadTail = tvBroadTail;
        }

        public String getTvRemark() {
            return tvRemark;
        }

        public void setTvRemark(String tvRemark) {
            this.tvRemark = tvRemark;
        }

        /**
         * Kept apart from mainTextContent; neither getter converts between the two forms.
         */
        public String getTvContentH5() {
            return tvContentH5;
        }

        public void setTvContentH5(String tvContentH5) {
            this.tvContentH5 = tvContentH5;
        }

        public String getTvIsBaopianString() {
            return tvIsBaopianString;
        }

        public void setTvIsBaopianString(String tvIsBaopianString) {
            this.tvIsBaopianString = tvIsBaopianString;
        }

        public int getTvIsBaobo() {
            return tvIsBaobo;
        }

        /**
         * Sets only the int; tvIsBaoboString keeps its old text.
         */
        public void setTvIsBaobo(int tvIsBaobo) {
            this.tvIsBaobo = tvIsBaobo;
        }

        public String getTvDubman() {
            return tvDubman;
        }

        public void setTvDubman(String tvDubman) {
            this.tvDubman = tvDubman;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
        }

        public int getTvVideoState() {
            return tvVideoState;
        }

        /**
         * Updates the int video state only; tvVideoStateString still holds its previous text after
         * this call.
         */
        public void setTvVideoState(int tvVideoState) {
            this.tvVideoState = tvVideoState;
        }

        public String getTvClipguid() {
            return tvClipguid;
        }

        public void setTvClipguid(String tvClipguid) {
            this.tvClipguid = tvClipguid;
        }

        public int getTvDubState() {
            return tvDubState;
        }

        /**
         * Updates the int dub state only; tvDubStateString is not touched.
         */
        public void setTvDubState(int tvDubState) {
            this.tvDubState = tvDubState;
        }

        public int getTvVideoLength() {
            return tvVideoLength;
        }

        public void setTvVideoLength(int tvVideoLength) {
            this.tvVideoLength = tvVideoLength;
        }

        public int getTvIsUseEstimateLength() {
            return tvIsUseEstimateLength;
        }

        /**
         * Sets only the int; tvIsUseEstimateLengthString is left unchanged.
         */
        public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
            this.tvIsUseEstimateLength = tvIsUseEstimateLength;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        /**
         * mainFolderId and mainFolderName, like the column pair, are stored independently; nothing
         * here checks that the name belongs to the id.
         */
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

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        /**
         * Returned as stored, possibly null; this row does no filtering by tenant.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getTvBroadLength() {
            return tvBroadLength;
        }

        public void setTvBroadLength(int tvBroadLength) {
            this.tvBroadLength = tvBroadLength;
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

        public String getTvGuid() {
            return tvGuid;
        }

        public void setTvGuid(String tvGuid) {
            this.tvGuid = tvGuid;
        }

        public String getTvLevel() {
            return tvLevel;
        }

        public void setTvLevel(String tvLevel) {
            this.tvLevel = tvLevel;
        }

        public String getTvLockMachine() {
            return tvLockMachine;
        }

        public void setTvLockMachine(String tvLockMachine) {
            this.tvLockMachine = tvLockMachine;
        }

        public String getTvNewsLanguage() {
            return tvNewsLanguage;
        }

        public void setTvNewsLanguage(String tvNewsLanguage) {
            this.tvNewsLanguage = tvNewsLanguage;
        }

        public String getTvReporter() {
            return tvReporter;
        }

        public void setTvReporter(String tvReporter) {
            this.tvReporter = tvReporter;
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

        public int getTvTextState() {
            return tvTextState;
        }

        /**
         * Changes the int text state only; tvTextStateString keeps its old value, so set both when
         * the pair is read together.
         */
        public void setTvTextState(int tvTextState) {
            this.tvTextState = tvTextState;
        }

        public String getTvTextStateString() {
            return tvTextStateString;
        }

        public void setTvTextStateString(String tvTextStateString) {
            this.tvTextStateString = tvTextStateString;
        }

        public String getTvVideoStateString() {
            return tvVideoStateString;
        }

        /**
         * Last of the String twins. Like the others it is stored verbatim and never derived from
         * its int counterpart, here tvVideoState.
         */
        public void setTvVideoStateString(String tvVideoStateString) {
            this.tvVideoStateString = tvVideoStateString;
        }
    }
}
