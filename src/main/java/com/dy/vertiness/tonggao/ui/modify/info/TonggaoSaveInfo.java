/*
 * Holds the result of a save: a text message, a boolean flag and one nested DataBean record whose
 * many fields carry the content values. Nothing here computes or validates anything. Every getter
 * returns its field as stored and every setter overwrites it, so all state lives in the fields of
 * one instance and the setters may be called in any order. Until a setter runs, the int and
 * boolean fields read 0 and false and the String and DataBean fields read null, so code that reads
 * getData() must allow for null before calling into the record.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

/**
 * No constructor is declared, so instances come only from the implicit no-argument constructor and
 * are filled through the setters.
 */
public class TonggaoSaveInfo {

    /**
     * Null until setMsg runs. The class never fills it in itself.
     */
    private String msg;
    /**
     * A single nested record, not a list. It stays null when never set, so a chained call such as
     * getData().getMainGuid() would throw a NullPointerException.
     */
    private DataBean data;
    /**
     * A primitive, so an absent value and an explicit false look the same to isStatus().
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
     * Stores the reference passed in rather than a copy. Later changes made through that DataBean
     * are seen here too, and passing null clears the record.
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
     * A static nested class, so it can be created without an outer TonggaoSaveInfo instance.
     * Outside this file it has to be named TonggaoSaveInfo.DataBean, because
     * TonggaoTargetSystemInfo declares its own DataBean with different fields.
     */
    public static class DataBean {

        /**
         * This and the other int fields read 0 when never set, so a stored 0 cannot be told apart
         * from a missing value.
         */
        private int mainCensorState;
        private String releaseLowImage;
        private int mainStatus;
        /**
         * The time fields are plain Strings. Nothing here parses or checks their format, so any
         * comparison or date handling has to parse them first.
         */
        private String mainCreateTime;
        private String mainColumnId;
        private String mainColumnName;
        private String mainAuthor;
        private String mainResourcesId;
        private String mainSubmitTime;
        private String mainFolderId;
        private String mainFolderName;
        private String mainSources;
        private String mainSummary;
        private String mainSystemId;
        private String mainTextContent;
        private int mainType;
        private String mainLastModifyTime;
        private String mainHeader;
        private int mainIsImport;
        private String mainLastModifier;
        /**
         * The five numbered reserve strings have no behaviour of their own. Each getter and setter
         * pair touches only its own field, so setting one never affects another.
         */
        private String mainStrReserve4;
        private String mainStrReserve5;
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        /**
         * Kept apart from mainStatus. Setting one never changes the other, and both start at 0.
         */
        private int misStatus;
        private String mainKeyWords;
        private String releaseH5Content;
        /**
         * Held as a String rather than a number. Any arithmetic on it needs a parse, which fails
         * on null or on text that is not a number.
         */
        private String sumnum;
        /**
         * Also present in TonggaoTargetSystemInfo.DataBean as a String, so values compare across
         * the two with equals, not ==.
         */
        private String tenantId;
        private String userColumnIds;
        private String releaseSourceUrl;
        private String mainGuid;
        private String releaseEyebrowHead;

        private String releaseSubtitle;
        /**
         * An int here but a String in TonggaoSaveReq. Copying between the two types needs a
         * conversion each way, for example 1 becomes "1" going out, and Integer.parseInt("1")
         * coming back fails on null.
         */
        private int mainIsOriginal;
        /**
         * Like the other int flags, it reads 0 on a fresh instance, so 0 is also what an unset
         * value looks like.
         */
        private int mainIsDeleted;
        private String mainCreateUserId;
        /**
         * A String here and in TonggaoSaveReq, so it can be copied between them unchanged.
         */
        private String isAuto;
        private String mainCreateUserName;

        /**
         * These accessors sit above the field they use. Java resolves fields regardless of where
         * they are declared in the class, so this placement has no effect on behaviour.
         */
        public String getReleaseGuid() {
            return releaseGuid;
        }

        public void setReleaseGuid(String releaseGuid) {
            this.releaseGuid = releaseGuid;
        }

        /**
         * Declared after its accessors. It behaves like the other String fields and reads null
         * until setReleaseGuid runs.
         */
        private String releaseGuid;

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

        /**
         * Reads a field that is declared further down. Declaration order does not matter to Java,
         * so this returns the stored value or 0.
         */
        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        /**
         * The only int declared among the accessors rather than in the field block. It still
         * starts at 0.
         */
        private int mainIsDistribute;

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
        /**
         * Declared last, after every other accessor. It is a String that reads null until
         * setMainChosenType runs.
         */
        private String mainChosenType;

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }
    }
}
