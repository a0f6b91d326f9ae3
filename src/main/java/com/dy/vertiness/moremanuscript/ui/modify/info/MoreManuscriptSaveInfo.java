/*
 * Carries a message string, a boolean status and one nested DataBean record whose many fields
 * describe a single item. Every member is a plain field behind a getter and setter, with no
 * validation, conversion or derived value, so whatever a caller sets is exactly what later reads
 * return. Unset fields keep Java defaults: null for the String fields and for data, false for
 * status, and 0 for the int fields. Most DataBean fields share names with MoreManuscriptSaveReq,
 * so values can be copied between the two field by field, though mainIsOriginal has a different
 * type in each.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

/**
 * Only the implicit no-argument constructor exists, so a new instance has msg and data null and
 * status false until the setters run.
 */
public class MoreManuscriptSaveInfo {

    private String msg;
    /**
     * A single DataBean rather than a list, unlike the List held by
     * MoreManuscriptTargetSystemInfo; it stays null until setData is called, so readers must check
     * it before calling any DataBean getter.
     */
    private DataBean data;
    /**
     * Primitive boolean, so a status that was never set reads the same as false; isStatus returns
     * false on a fresh instance.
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

    /**
     * Stores the given reference as is, so the caller and this object share one DataBean and later
     * changes made through either are seen by both.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created without an outer instance, and it keeps no link
     * back to the msg or status it is stored alongside.
     */
    public static class DataBean {

        private String mainSources;
        private String releaseSourceUrl;
        /**
         * The eight int fields here (mainIsDeleted, mainIsOriginal, mainCensorState, mainStatus,
         * mainIsImport, mainIsDistribute, misStatus, mainType) read 0 when never set, so a stored
         * 0 cannot be told apart from a missing value, and no code here limits them to any range.
         */
        private int mainIsDeleted;
        private String mainColumnId;
        private String mainCreateUserId;
        /**
         * isAuto is a String, here and in MoreManuscriptSaveReq, not a boolean, so it keeps
         * whatever text is stored and is null until set.
         */
        private String isAuto;
        private String mainFolderName;
        private String mainGuid;
        /**
         * mainIsOriginal is an int here but a String in MoreManuscriptSaveReq; copying between the
         * two needs an explicit conversion, for example String.valueOf(1) gives "1", and
         * Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private int mainIsOriginal;
        private String mainCreateUserName;
        private String mainColumnName;
        private String mainResourcesId;
        /**
         * mainSubmitTime, mainCreateTime and mainLastModifyTime are kept as Strings with no
         * parsing or format check, so ordering or comparing them depends entirely on the text
         * format callers supply.
         */
        private String mainSubmitTime;
        private int mainCensorState;
        private int mainStatus;
        private String mainCreateTime;
        /**
         * mainStrReserve1 to mainStrReserve5 are five String fields with identical plain
         * accessors; their declaration order does not follow their numbering.
         */
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainAuthor;
        private String mainStrReserve1;
        private String mainSummary;
        private String mainLastModifyTime;
        private String mainHeader;
        private int mainIsImport;
        private String mainLastModifier;
        private String mainFolderId;
        private String mainStrReserve4;
        private String mainSystemId;
        private int mainIsDistribute;
        private String mainStrReserve5;
        private int misStatus;
        private String tenantId;
        /**
         * sumnum is a String, so any numeric use needs a parse step outside this class.
         */
        private String sumnum;
        private String mainTextContent;
        /**
         * userColumnIds is one String, not a list; nothing here splits it into separate ids or
         * checks it against mainColumnId.
         */
        private String userColumnIds;
        private String mainKeyWords;//关键词
        private String releaseH5Content;//+++++++++++++++++h5content
        private String releaseSubtitle;
        private String releaseEyebrowHead;
        private String releaseGuid;
        private String releaseLowImage;
        private int mainType;
        /**
         * mainChosenType is a String while mainType is an int; the two are independent fields and
         * no check ties one to the other.
         */
        private String mainChosenType;


        /**
         * Getters in DataBean return the stored value directly and setters overwrite it with no
         * null or empty check, so setting null clears a field and setting the same value twice has
         * no further effect.
         */
        public String getReleaseGuid() {
            return releaseGuid;
        }

        public void setReleaseGuid(String releaseGuid) {
            this.releaseGuid = releaseGuid;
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

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public void setReleaseSourceUrl(String releaseSourceUrl) {
            this.releaseSourceUrl = releaseSourceUrl;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getUserColumnIds() {
            return userColumnIds;
        }

        public void setUserColumnIds(String userColumnIds) {
            this.userColumnIds = userColumnIds;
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

        public String getIsAuto() {
            return isAuto;
        }

        public void setIsAuto(String isAuto) {
            this.isAuto = isAuto;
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

        public String getReleaseEyebrowHead() {
            return releaseEyebrowHead;
        }

        public void setReleaseEyebrowHead(String releaseEyebrowHead) {
            this.releaseEyebrowHead = releaseEyebrowHead;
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

        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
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

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }


        /**
         * These last accessors follow the same plain get and set pattern; accessors are not kept
         * in field declaration order and none are generated, so a new field needs both its getter
         * and setter written by hand.
         */
        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        public String getReleaseH5Content() {
            return releaseH5Content;
        }

        public void setReleaseH5Content(String releaseH5Content) {
            this.releaseH5Content = releaseH5Content;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }
    }
}
