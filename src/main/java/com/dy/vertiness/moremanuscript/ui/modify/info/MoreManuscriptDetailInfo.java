/*
 * Holds one response as plain mutable state: a boolean status, a message string and a single
 * nested DataBean record, each reached through a getter/setter pair with no validation, conversion
 * or derived values. The nested DataBean is a flat set of String and int fields whose accessors
 * only read or replace the field, so whatever is stored is returned unchanged. Nothing ties fields
 * together or requires any call order. An instance built by the implicit no-argument constructor
 * starts with every reference null, every int 0 and status false until setters run.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

/**
 * Declares no constructor, so only the implicit public no-argument one exists and all state
 * arrives through setters. equals and hashCode are not overridden, so two instances holding
 * identical values still compare unequal unless they are the same object.
 */
public class MoreManuscriptDetailInfo {

    /**
     * Stays null until setData runs, so getData().getMainHeader() on a fresh instance throws
     * NullPointerException; check getData() for null first.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive boolean, so a value never set and an explicit false look the same; it defaults
     * to false.
     */
    private boolean status;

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
     * Uses the is prefix that the JavaBean convention gives boolean getters, which makes the bean
     * property name status rather than isStatus.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an outer instance via new
     * MoreManuscriptDetailInfo.DataBean(). Its simple name DataBean is shared with the nested
     * class in MoreManuscriptNewTargetInfo; the two are unrelated types and need qualified names
     * when used together.
     */
    public static class DataBean {

        private String callbackAddress;
        /**
         * Each int field below defaults to 0 and cannot hold null, so a value never set and a
         * value set to 0 read back identically; for example, a fresh DataBean reports
         * getDistributeStatus() == 0 and getMainIsDeleted() == 0. The class attaches no meaning to
         * any number and accepts any int.
         */
        private int distributeStatus;
        private int isCanBackCensor;
        /**
         * Held as one String rather than a collection; the class does no splitting or parsing of
         * its contents.
         */
        private String mainAccountList;
        private String mainAuthor;
        private String mainCensorPersons;
        private int mainCensorState;
        private String mainChosenType;
        private String mainColumnId;
        private String mainColumnName;
        /**
         * This and the other time-like fields (mainDeadline, mainLastModifyTime, mainSubmitTime)
         * are plain Strings with no parsing, so a malformed value is stored as is, and any date
         * comparison or arithmetic is left to the caller.
         */
        private String mainCreateTime;
        private String mainCreateUserId;
        private String mainCreateUserName;
        private String mainDeadline;
        private String mainFolderId;
        private String mainFolderName;
        private String mainGuid;
        private String mainHeader;
        private String mainImgSign;
        /**
         * Although named like flags, this and the neighbouring mainIs fields are ints, not
         * booleans, so values other than 0 and 1 are stored unchanged and the class gives them no
         * true/false reading.
         */
        private int mainIsDeleted;
        private int mainIsDistribute;
        private int mainIsImport;
        private int mainIsMultiPicture;
        private int mainIsOriginal;
        private String mainKeyWords;
        private String mainLastModifier;
        private String mainLastModifyTime;
        private int mainMbType;
        private String mainResourcesId;
        private String mainSources;
        private int mainStatus;
        /**
         * The five numbered reserve strings are independent fields with identical handling;
         * nothing in this class fills, reads or relates them.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String mainSubmitTime;
        private String mainSummary;
        private String mainSystemId;
        private String mainTextContent;
        private int mainType;
        private int misStatus;
        /**
         * This and the other release fields are plain Strings kept verbatim; no escaping, length
         * limit or format check is applied when they are set.
         */
        private String releaseBaseInformation;
        private String releaseEyebrowHead;
        private String releaseGuid;
        private String releaseH5Content;
        private String releaseLowImage;
        private String releaseSourceUrl;
        private String releaseSubtitle;
        private int revokeStatus;
        /**
         * Typed as String, so no numeric check or conversion happens here; a caller wanting a
         * number must parse it and handle a null or non-numeric value itself.
         */
        private String sumnum;
        private String tenantId;

        /**
         * Every accessor pair below has the same shape: the getter returns the field itself and
         * the setter overwrites it, with no null check, trimming or range test, so the last value
         * set always wins.
         */
        public String getCallbackAddress() {
            return callbackAddress;
        }

        public void setCallbackAddress(String callbackAddress) {
            this.callbackAddress = callbackAddress;
        }

        public int getDistributeStatus() {
            return distributeStatus;
        }

        public void setDistributeStatus(int distributeStatus) {
            this.distributeStatus = distributeStatus;
        }

        /**
         * Because the getter is getIsCanBackCensor, the JavaBean property name derived from it is
         * isCanBackCensor, keeping the is prefix as part of the name.
         */
        public int getIsCanBackCensor() {
            return isCanBackCensor;
        }

        public void setIsCanBackCensor(int isCanBackCensor) {
            this.isCanBackCensor = isCanBackCensor;
        }

        public String getMainAccountList() {
            return mainAccountList;
        }

        public void setMainAccountList(String mainAccountList) {
            this.mainAccountList = mainAccountList;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getMainCensorPersons() {
            return mainCensorPersons;
        }

        public void setMainCensorPersons(String mainCensorPersons) {
            this.mainCensorPersons = mainCensorPersons;
        }

        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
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

        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getMainCreateUserName() {
            return mainCreateUserName;
        }

        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }

        public String getMainDeadline() {
            return mainDeadline;
        }

        public void setMainDeadline(String mainDeadline) {
            this.mainDeadline = mainDeadline;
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

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public int getMainIsMultiPicture() {
            return mainIsMultiPicture;
        }

        public void setMainIsMultiPicture(int mainIsMultiPicture) {
            this.mainIsMultiPicture = mainIsMultiPicture;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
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

        public int getMainMbType() {
            return mainMbType;
        }

        public void setMainMbType(int mainMbType) {
            this.mainMbType = mainMbType;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        /**
         * mainStatus and misStatus are separate int fields; setting one never touches the other,
         * nor distributeStatus or revokeStatus.
         */
        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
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

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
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

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public int getMisStatus() {
            return misStatus;
        }

        public void setMisStatus(int misStatus) {
            this.misStatus = misStatus;
        }

        public String getReleaseBaseInformation() {
            return releaseBaseInformation;
        }

        public void setReleaseBaseInformation(String releaseBaseInformation) {
            this.releaseBaseInformation = releaseBaseInformation;
        }

        public String getReleaseEyebrowHead() {
            return releaseEyebrowHead;
        }

        public void setReleaseEyebrowHead(String releaseEyebrowHead) {
            this.releaseEyebrowHead = releaseEyebrowHead;
        }

        public String getReleaseGuid() {
            return releaseGuid;
        }

        public void setReleaseGuid(String releaseGuid) {
            this.releaseGuid = releaseGuid;
        }

        public String getReleaseH5Content() {
            return releaseH5Content;
        }

        public void setReleaseH5Content(String releaseH5Content) {
            this.releaseH5Content = releaseH5Content;
        }

        public String getReleaseLowImage() {
            return releaseLowImage;
        }

        public void setReleaseLowImage(String releaseLowImage) {
            this.releaseLowImage = releaseLowImage;
        }

        public String getReleaseSourceUrl() {
            return releaseSourceUrl;
        }

        public void setReleaseSourceUrl(String releaseSourceUrl) {
            this.releaseSourceUrl = releaseSourceUrl;
        }

        public String getReleaseSubtitle() {
            return releaseSubtitle;
        }

        public void setReleaseSubtitle(String releaseSubtitle) {
            this.releaseSubtitle = releaseSubtitle;
        }

        public int getRevokeStatus() {
            return revokeStatus;
        }

        public void setRevokeStatus(int revokeStatus) {
            this.revokeStatus = revokeStatus;
        }

        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        /**
         * tenantId also appears in MoreManuscriptNewTargetInfo.DataBean.ListBean, but the classes
         * share no type, so moving a value between them means calling this getter and that setter
         * by hand.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
