/*
 * Holds a reply made of a boolean status, a message string and one DataBean record of content
 * fields; the outer class only wraps these three values, and DataBean carries the record itself.
 * Every field is private and reached only through a plain getter and setter pair that stores or
 * returns the value unchanged, with no checks, copies or derived values. Nothing is computed or
 * shared between instances, so the accessors may be called in any order, and a field that is never
 * set reads as false, null or 0 through Java's default initialisation.
 */
package com.dy.vertiness.weibogao.ui.modify.info;

/**
 * Unset fields keep their defaults: status reads false, while data and msg read null, so a caller
 * must check data for null before reading any DataBean field.
 */
public class WeiboSaveInfo {

    /**
     * status is a primitive boolean, so it cannot tell an absent value from false; isStatus
     * follows the JavaBeans form for boolean getters, which gives the property name status.
     */
    private boolean status;
    /**
     * The setter stores the reference it is given, so later changes to that DataBean object are
     * seen through getData.
     */
    private DataBean data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    /**
     * Replaces the flag outright; nothing ties it to data or msg, so a true status with a null
     * data, or false with a filled data, can both be held.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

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
     * Static nested class, so it can be built without an outer WeiboSaveInfo; its simple name
     * DataBean is also used inside WeiboTargetSystemInfo, so code that touches both must qualify
     * which one it means.
     */
    public static class DataBean {

        /**
         * Fields mix String and int types: the int ones (mainType, mainIsDistribute, mainIsImport,
         * mainIsDeleted, mainStatus, mbType, misStatus, mainCensorState, mainIsOriginal) read 0
         * when unset, which cannot be told apart from a real 0, while the String ones read null.
         */
        private String mainStrReserve4;
        private String mainColumnId;
        private String userColumnIds;
        private String mbIntroduction;
        /**
         * mainType is an int here, unlike most of its neighbours; copying it into a String field
         * needs an explicit conversion such as String.valueOf.
         */
        private int mainType;
        private int mainIsDistribute;
        private String mainSummary;
        /**
         * mainSubmitTime, mainLastModifyTime and mainCreateTime are plain Strings; this class
         * neither parses nor checks their format, so any text, empty or null value is kept.
         */
        private String mainSubmitTime;
        private String mbLowImage;
        private String mainHeader;
        private String mainLastModifyTime;
        private String mainCreateUserName;
        private String mainColumnName;
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mbGuid;
        /**
         * isAuto is a String, not a boolean, so its getter is getIsAuto rather than an is-prefixed
         * form, and the bean property name is isAuto.
         */
        private String isAuto;
        private int mainIsImport;
        private String mainLastModifier;
        private String mainChosenType;
        private int mainIsDeleted;
        /**
         * The mbStrReserve1 to mbStrReserve5 and mainStrReserve1 to mainStrReserve5 groups are ten
         * separate String fields; setting one never touches another.
         */
        private String mbStrReserve1;
        private String mbStrReserve2;
        private String mbStrReserve3;
        private int mainStatus;
        /**
         * mbType is an int here but a String in WeiboSaveReq; moving a value between them needs
         * conversion, for example 2 becomes "2" through String.valueOf, and "2" goes back through
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        private int mbType;
        private String mbH5Content;
        private String mainSystemId;
        private String mainTextContent;
        private String mainCreateTime;
        /**
         * sumnum is kept as a String, so any numeric use needs parsing by the caller, with the
         * same null and non-numeric cases as above.
         */
        private String sumnum;
        private String mainResourcesId;
        private String mainCreateUserId;
        private String mainGuid;
        private String mainSources;
        private String mainKeyWords;
        private String mainFolderId;
        private String mainAuthor;
        private String mainFolderName;
        private int misStatus;
        private int mainCensorState;
        /**
         * mainIsOriginal is an int here and a String in WeiboSaveReq, the same type gap as mbType.
         */
        private int mainIsOriginal;
        private String mainStrReserve5;
        private String mbStrReserve4;
        private String mbStrReserve5;
        /**
         * tenantId is declared last but its accessors come first; the order of fields and methods
         * in the class body has no effect on behaviour.
         */
        private String tenantId;

        /**
         * Each accessor in DataBean returns or stores its field directly, with no validation or
         * trimming, so null and empty strings pass through exactly as given.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getMbStrReserve4() {
            return mbStrReserve4;
        }

        public void setMbStrReserve4(String mbStrReserve4) {
            this.mbStrReserve4 = mbStrReserve4;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        public String getMbStrReserve5() {
            return mbStrReserve5;
        }

        public void setMbStrReserve5(String mbStrReserve5) {
            this.mbStrReserve5 = mbStrReserve5;
        }

        public String getMbStrReserve1() {
            return mbStrReserve1;
        }

        public void setMbStrReserve1(String mbStrReserve1) {
            this.mbStrReserve1 = mbStrReserve1;
        }

        /**
         * mainIsDeleted is an int, not a boolean; nothing here limits its range, so any int value
         * is kept as set.
         */
        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getMbStrReserve2() {
            return mbStrReserve2;
        }

        public void setMbStrReserve2(String mbStrReserve2) {
            this.mbStrReserve2 = mbStrReserve2;
        }

        public String getMbStrReserve3() {
            return mbStrReserve3;
        }

        public void setMbStrReserve3(String mbStrReserve3) {
            this.mbStrReserve3 = mbStrReserve3;
        }

        /**
         * mainStatus, misStatus and mainCensorState are separate int fields with separate
         * accessors; setting one never changes the others.
         */
        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public int getMbType() {
            return mbType;
        }

        public void setMbType(int mbType) {
            this.mbType = mbType;
        }

        /**
         * mbH5Content and mainTextContent are independent String fields; nothing in this class
         * keeps them consistent with each other.
         */
        public String getMbH5Content() {
            return mbH5Content;
        }

        public void setMbH5Content(String mbH5Content) {
            this.mbH5Content = mbH5Content;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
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

        public String getMainFolderId() {
            return mainFolderId;
        }

        public void setMainFolderId(String mainFolderId) {
            this.mainFolderId = mainFolderId;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        public int getMisStatus() {
            return misStatus;
        }

        public void setMisStatus(int misStatus) {
            this.misStatus = misStatus;
        }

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

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
        }

        public String getUserColumnIds() {
            return userColumnIds;
        }

        public void setUserColumnIds(String userColumnIds) {
            this.userColumnIds = userColumnIds;
        }

        public String getMbIntroduction() {
            return mbIntroduction;
        }

        public void setMbIntroduction(String mbIntroduction) {
            this.mbIntroduction = mbIntroduction;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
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

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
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

        public String getMbGuid() {
            return mbGuid;
        }

        public void setMbGuid(String mbGuid) {
            this.mbGuid = mbGuid;
        }

        /**
         * The is prefix stays in both method names because the field itself is named isAuto.
         */
        public String getIsAuto() {
            return isAuto;
        }

        public void setIsAuto(String isAuto) {
            this.isAuto = isAuto;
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

        /**
         * Adding a field to DataBean means adding both a getter and a setter in this same form,
         * otherwise tools that find bean properties through accessors will not see it.
         */
        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }
    }
}
