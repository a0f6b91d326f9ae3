/*
 * Holds a response made of an outcome flag, a message and one DataBean, unlike the list-based
 * shapes elsewhere in this package. DataBean stores the fields of a single record as plain values,
 * with getters returning them unchanged and setters overwriting them, without any validation. Its
 * String fields start as null and its int fields start as 0, so callers must treat null and 0 as
 * "not provided" where that matters.
 */
package com.dy.vertiness.weixingao.ui.modify.info;

public class WeixinDetailInfo {

    /**
     * Reads false until set; an absent value and an explicit false look the same.
     */
    private boolean status;
    private String msg;
    /**
     * A single object rather than a list; it stays null if the data was never set.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored DataBean itself, so changes made through it affect this object.
     */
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
     * A flat record with no nested types, kept only as fields and accessors. Field declaration
     * order does not match accessor order and has no effect on behaviour.
     */
    public static class DataBean {

        /**
         * Identifier fields such as this one are Strings, so they are stored exactly as given with
         * no numeric conversion.
         */
        private String mainColumnId;
        /**
         * The int fields here, such as mainIsOriginal, mainType, misStatus and mainCensorState,
         * accept any integer. 0 is both their default and a possible real value, so a missing
         * value cannot be detected from the field alone.
         */
        private int mainIsOriginal;
        /**
         * The numbered mainStrReserve fields are separate free-text slots with no format enforced
         * and no link between them here.
         */
        private String mainStrReserve4;
        private String mainStrReserve5;
        private int mainType;
        private int mainIsDistribute;
        private int misStatus;
        private String mainGuid;
        private String mainSummary;
        private String mainFolderId;
        /**
         * Every time field (submit, create and last modify) is raw text; nothing here parses,
         * orders or compares them.
         */
        private String mainSubmitTime;
        /**
         * An int, while the related wcLowImage is a String; the two are stored independently and
         * nothing keeps them consistent.
         */
        private int wcLowImageH5;
        private String wcNickname;
        private String mainHeader;
        private String mainCreateTime;
        private String mainLastModifyTime;
        private String mainCreateUserName;
        private String mainFolderName;
        private String mainColumnName;
        private int mainCensorState;
        /**
         * wcH5Content and mainTextContent are separate Strings; setting one never changes the
         * other.
         */
        private String wcH5Content;
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String wcLowImage;
        private String mainKeyWords;
        private String mainResourcesId;
        /**
         * Stored as a String despite holding a count-like name, so callers must parse it
         * themselves and handle null or non-numeric text.
         */
        private String sumnum;
        private int mainIsImport;
        private String mainAuthor;
        private String wcSourceUrl;
        private String mainCreateUserId;
        private String mainSystemId;
        private int mainIsDeleted;
        private String wcGuid;
        private String mainSources;
        private String mainTextContent;
        /**
         * A String, unlike the int mainType, so the two type-like fields cannot be compared
         * directly without conversion.
         */
        private String mainChosenType;
        private int mainStatus;
        private String tenantId;
        private String mainLastModifier;
        /**
         * Another plain int; the class keeps whatever value it was given and applies no rule to
         * it.
         */
        private int isCanBackCensor;
        private String mainImgSign;

        /**
         * Null until set; the value is returned exactly as stored.
         */
        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }

        /**
         * Returns 0 when never set, the same as an explicit 0.
         */
        public int getIsCanBackCensor() {
            return isCanBackCensor;
        }

        public void setIsCanBackCensor(int isCanBackCensor) {
            this.isCanBackCensor = isCanBackCensor;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        /**
         * A plain int like the others; no deleted state is enforced by this class.
         */
        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getWcGuid() {
            return wcGuid;
        }

        public void setWcGuid(String wcGuid) {
            this.wcGuid = wcGuid;
        }

        /**
         * mainStatus and misStatus are independent ints; nothing here derives one from the other.
         */
        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getWcNickname() {
            return wcNickname;
        }

        public void setWcNickname(String wcNickname) {
            this.wcNickname = wcNickname;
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

        public String getWcSourceUrl() {
            return wcSourceUrl;
        }

        public void setWcSourceUrl(String wcSourceUrl) {
            this.wcSourceUrl = wcSourceUrl;
        }

        /**
         * Returns the raw text. For example, a caller wanting a number must handle both null and
         * text such as "12" before converting.
         */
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

        /**
         * Returns the int as stored, 0 if never set.
         */
        public int getWcLowImageH5() {
            return wcLowImageH5;
        }

        public void setWcLowImageH5(int wcLowImageH5) {
            this.wcLowImageH5 = wcLowImageH5;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getWcLowImage() {
            return wcLowImage;
        }

        public void setWcLowImage(String wcLowImage) {
            this.wcLowImage = wcLowImage;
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

        /**
         * May hold long text; the string is kept and returned by reference, with no trimming or
         * size limit here.
         */
        public String getWcH5Content() {
            return wcH5Content;
        }

        public void setWcH5Content(String wcH5Content) {
            this.wcH5Content = wcH5Content;
        }

        public int getMisStatus() {
            return misStatus;
        }

        public void setMisStatus(int misStatus) {
            this.misStatus = misStatus;
        }

        /**
         * An int with no enforced range; any interpretation of its values lies outside this class.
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
         * Like every setter here, this overwrites the previous value unconditionally, including
         * with null.
         */
        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }
    }
}
