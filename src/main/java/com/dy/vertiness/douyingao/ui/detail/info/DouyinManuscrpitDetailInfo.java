/*
 * Holds one detail record as plain mutable state: the outer object carries a message string, a
 * boolean status flag and a single nested DataBean, and DataBean carries the record's own fields
 * as strings and ints. Every field in both classes has a getter/setter pair that reads or assigns
 * it directly, with no checks, conversion or shared state, so the calls may come in any order. The
 * class fills in nothing itself; until a setter runs, strings and the nested bean read as null,
 * ints as 0 and the flag as false.
 */
package com.dy.vertiness.douyingao.ui.detail.info;

/**
 * The only link from this holder to the record fields is the data reference, so any code reading a
 * record value must go through getData() first.
 */
public class DouyinManuscrpitDetailInfo {

    /**
     * Stays null unless setMsg is called; nothing here derives it from status or data.
     */
    private String msg;
    /**
     * Null until setData runs, so a chain like getData().getMainGuid() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;
    /**
     * A primitive, so a fresh instance reads false and an unset flag cannot be told apart from an
     * explicit false.
     */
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

    /**
     * Uses the is prefix because the field is a primitive boolean; the matching setter is still
     * named setStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Declared static, so it can be built on its own with new
     * DouyinManuscrpitDetailInfo.DataBean() without an outer instance. One bean passed to several
     * outer objects through setData is shared by all of them, not copied.
     */
    public static class DataBean {

        private String mainStrReserve5;
        /**
         * Int fields like this one default to 0, so a bean that never received a value reports 0
         * rather than signalling absence. This field has no counterpart in
         * DouyinSaveInfo.DataBean, so a field-by-field copy into that type drops it.
         */
        private int isCanBackCensor;
        private String mainResourcesId;
        private int mainIsImport;
        private String mbGuid;
        private int mainStatus;
        /**
         * Any int is accepted and returned unchanged; this class maps no value to a meaning, so 0,
         * 1 or a negative number all pass through as set.
         */
        private int mainIsDeleted;
        private String mbIntroduction;
        private String mainFolderId;
        private int mainType;
        private String mainGuid;
        private String mainStrReserve1;
        private String mainCreateUserId;
        private String mainSources;
        private String mainStrReserve3;
        private String mbH5Content;
        /**
         * Times are held as raw strings and never parsed here. Comparing two with compareTo orders
         * them by characters, e.g. "9" sorts after "10", which matches time order only when every
         * value uses the same fixed-width format.
         */
        private String mainSubmitTime;
        private String mainColumnId;
        private String mainLastModifyTime;
        private String mainStrReserve4;
        /**
         * Held as an int here but as a String in DouyinSaveReq, so copying across needs a
         * conversion: String.valueOf(1) gives "1", and going back, Integer.parseInt("1") gives 1,
         * while a null or non-numeric string throws.
         */
        private int mainIsOriginal;
        private String mainHeader;
        private String mainAuthor;
        /**
         * Kept as text rather than a number, so summing or comparing counts needs parsing first;
         * Integer.parseInt("12") gives 12, and an empty string throws NumberFormatException.
         */
        private String sumnum;
        private String mainCreateTime;
        private String tenantId;
        private int mainCensorState;
        private String mainFolderName;
        private int mbType;
        private String mainKeyWords;
        private String mainChosenType;
        private int misStatus;
        private String mbLowImage;
        private String mainCreateUserName;
        private String mainTextContent;
        private String mainSystemId;
        private String mainStrReserve2;
        private String mainColumnName;
        private int mainIsDistribute;
        private String mainLastModifier;
        private String mainSummary;
        private String mbStrReserve1;
        private String mbStrReserve2;
        private String mbStrReserve3;
        private String mbStrReserve4;
        private String mbStrReserve5;

        /**
         * Returns the stored int as is, 0 if the setter was never called.
         */
        public int getIsCanBackCensor() {
            return isCanBackCensor;
        }

        /**
         * Performs no range check, so any int, including a negative one, is stored and later
         * returned unchanged.
         */
        public void setIsCanBackCensor(int isCanBackCensor) {
            this.isCanBackCensor = isCanBackCensor;
        }

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        /**
         * Assigns the given reference, so null or an empty string is stored and handed back by the
         * getter the same way.
         */
        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getMbStrReserve1() {
            return mbStrReserve1;
        }

        public void setMbStrReserve1(String mbStrReserve1) {
            this.mbStrReserve1 = mbStrReserve1;
        }

        public String getMbStrReserve3() {
            return mbStrReserve3;
        }

        public void setMbStrReserve3(String mbStrReserve3) {
            this.mbStrReserve3 = mbStrReserve3;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMbStrReserve2() {
            return mbStrReserve2;
        }

        public void setMbStrReserve2(String mbStrReserve2) {
            this.mbStrReserve2 = mbStrReserve2;
        }

        public String getMbStrReserve5() {
            return mbStrReserve5;
        }

        public void setMbStrReserve5(String mbStrReserve5) {
            this.mbStrReserve5 = mbStrReserve5;
        }

        /**
         * Returns whatever text was set, unmodified; this class neither escapes nor validates the
         * content.
         */
        public String getMbH5Content() {
            return mbH5Content;
        }

        public void setMbH5Content(String mbH5Content) {
            this.mbH5Content = mbH5Content;
        }

        public String getMbStrReserve4() {
            return mbStrReserve4;
        }

        public void setMbStrReserve4(String mbStrReserve4) {
            this.mbStrReserve4 = mbStrReserve4;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getMainColumnName() {
            return mainColumnName;
        }

        public void setMainColumnName(String mainColumnName) {
            this.mainColumnName = mainColumnName;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        /**
         * The int comes back exactly as stored; no mapping of state values to meanings lives in
         * this class.
         */
        public int getMainCensorState() {
            return mainCensorState;
        }

        /**
         * Overwrites any earlier value with no check, so the most recent call wins.
         */
        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public int getMbType() {
            return mbType;
        }

        public void setMbType(int mbType) {
            this.mbType = mbType;
        }

        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getMainStrReserve2() {
            return mainStrReserve2;
        }

        public void setMainStrReserve2(String mainStrReserve2) {
            this.mainStrReserve2 = mainStrReserve2;
        }

        public String getMbIntroduction() {
            return mbIntroduction;
        }

        public void setMbIntroduction(String mbIntroduction) {
            this.mbIntroduction = mbIntroduction;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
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

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public String getMbLowImage() {
            return mbLowImage;
        }

        public void setMbLowImage(String mbLowImage) {
            this.mbLowImage = mbLowImage;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public String getMainStrReserve4() {
            return mainStrReserve4;
        }

        public void setMainStrReserve4(String mainStrReserve4) {
            this.mainStrReserve4 = mainStrReserve4;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public String getMainStrReserve5() {
            return mainStrReserve5;
        }

        public void setMainStrReserve5(String mainStrReserve5) {
            this.mainStrReserve5 = mainStrReserve5;
        }

        public int getMisStatus() {
            return misStatus;
        }

        public void setMisStatus(int misStatus) {
            this.misStatus = misStatus;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getMbGuid() {
            return mbGuid;
        }

        public void setMbGuid(String mbGuid) {
            this.mbGuid = mbGuid;
        }

        /**
         * Returns the count as a String, possibly null, so callers must handle null before parsing
         * it.
         */
        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        /**
         * Typed as String even though some sibling fields with similar roles are int, so
         * comparisons need equals rather than ==.
         */
        public String getMainChosenType() {
            return mainChosenType;
        }

        /**
         * Any string is stored; no set of allowed values is enforced here.
         */
        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }
    }
}
