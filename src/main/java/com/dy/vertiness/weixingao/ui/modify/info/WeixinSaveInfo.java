/*
 * Holds one saved record. The outer object carries a msg text, a status flag and a single
 * DataBean, and the DataBean carries the record's ids, names, texts, int flags and codes, time
 * strings and a set of wc-prefixed fields. Each private field has one getter and one setter that
 * store and return the value as given, with no checks, copying or conversion between fields.
 * Nothing ties msg, status and data together, so a caller reads each on its own; until set,
 * references read null, ints 0 and status false.
 */
package com.dy.vertiness.weixingao.ui.modify.info;

/**
 * Unlike WeixinNewTargetInfo, data here is one DataBean rather than a page with a list, so
 * getData() gives the record directly, or null if it was never set.
 */
public class WeixinSaveInfo {
    private String msg;
    private DataBean data;
    private boolean status;

    /**
     * Boolean getter with the is-prefix, read by bean-style tools as the property status; it is
     * false on a new instance.
     */
    public boolean isStatus() {
        return status;
    }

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
     * Field names overlap WeixinSaveReq (mainGuid, mainHeader, mainFolderId, the wc fields and
     * more), but neither class has a method that builds one from the other, so any copy between
     * them is done field by field by the caller.
     */
    public static class DataBean {
        /**
         * Ids of system, column and folder are kept as strings. The matching names sit further
         * down in mainColumnName and mainFolderName, and no code here keeps names and ids in step.
         */
        private String mainSystemId;
        private String mainColumnId;
        private String mainFolderId;
        /**
         * The int codes mainType, mainIsImport, mainIsDeleted, mainIsDistribute, mainCensorState,
         * mainStatus, mainIsOriginal and misStatus default to 0. A field that was never set
         * therefore cannot be told apart from one set to 0.
         */
        private int mainType;
        private String mainHeader;
        private String mainSummary;
        private String mainAuthor;
        private int mainIsImport;
        private String mainSources;
        /**
         * Five reserve strings whose meaning this class does not fix; each is stored and returned
         * as given.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String mainCreateUserId;
        /**
         * mainLastModifyTime, mainCreateTime and mainSubmitTime are strings that no method here
         * parses, so any date logic belongs to the caller.
         */
        private String mainLastModifyTime;
        private String mainCreateTime;
        private String mainLastModifier;
        private String mainSubmitTime;
        private int mainIsDeleted;
        private int mainIsDistribute;
        private int mainCensorState;
        private int mainStatus;
        /**
         * This is an int here but a String of the same name in WeixinSaveReq, so moving the value
         * between the two needs a conversion such as Integer.parseInt or String.valueOf.
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private int mainIsOriginal;
        private String mainColumnName;
        private String mainCreateUserName;
        private String mainFolderName;
        private String mainKeyWords;
        private int misStatus;
        private String tenantId;
        /**
         * mainTextContent and wcH5Content are separate strings; nothing here derives one from the
         * other.
         */
        private String mainTextContent;
        /**
         * Held as a String, so any arithmetic on it needs parsing first.
         */
        private String sumnum;
        private String mainResourcesId;
        private String mainGuid;
        /**
         * mainChosenType is a String, unlike the int codes around it, so its values are compared
         * as text.
         */
        private String mainChosenType;
        private String wcGuid;
        private String wcNickname;
        private String wcSourceUrl;
        private String wcLowImage;
        /**
         * wcLowImageH5 is an int while wcLowImage beside it is a String. They are separate fields,
         * and setting one leaves the other unchanged.
         */
        private int wcLowImageH5;
        private String wcH5Content;


        /**
         * The accessor pairs below follow no field order; each getter returns exactly what its
         * setter last stored.
         */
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

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }


    }
}
