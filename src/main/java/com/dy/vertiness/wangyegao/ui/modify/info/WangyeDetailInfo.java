/*
 * Holds one detail record as plain mutable values with no logic of its own. The outer object
 * carries a boolean status, a message string and one nested DataBean. The DataBean carries
 * forty-nine scalar fields, each read and written only through its own getter and setter pair.
 * Callers reach the record through getData and then the DataBean getters, and nothing is computed,
 * checked or converted on the way. No call order is required, but unset fields keep Java defaults,
 * so a reader sees false, 0 or null until a setter runs.
 */
package com.dy.vertiness.wangyegao.ui.modify.info;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its default. equals and hashCode are not overridden, so two instances holding identical
 * values still compare unequal.
 */
public class WangyeDetailInfo {
    /**
     * Defaults to false, and the boolean getter is named isStatus, so the property name is status.
     * Nothing ties this flag to data or msg: status can be true while data is null.
     */
    private boolean status;
    /**
     * Stays null until setData runs, so code that chains getData().getX() throws
     * NullPointerException on an instance whose data was never set.
     */
    private DataBean data;
    /**
     * Null until setMsg is called; the class never fills it in.
     */
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the held DataBean reference itself rather than a copy, so a setter called on the
     * result changes what every other holder of this object sees.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference outright. Passing null clears it, and the DataBean that was held
     * before is left untouched.
     */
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
     * Declared static, so it can be built without an outer instance, for example new
     * WangyeDetailInfo.DataBean(). WangyeSaveInfo declares its own DataBean with the same simple
     * name, so imports must be qualified to tell the two apart.
     */
    public static class DataBean {
        /**
         * An int rather than a boolean, read through getIsCanBackCensor. Its default of 0 cannot
         * be told apart from an explicit 0.
         */
        private int isCanBackCensor;
        private String tenantId;
        private String mainGuid;
        /**
         * A separate field from cmsSubTitle further down, differing only in the case of one
         * letter. Each has its own getter and setter, so setting one leaves the other null.
         */
        private String cmsSubtitle;
        private String mainSystemId;
        private String cmsGuid;
        private String orgUrl;
        private String mainCreateUserId;
        private String mainResourcesId;
        private String mainChosenType;
        private String mainHeader;
        private String mainTextContent;
        private String mainSummary;
        /**
         * Kept as text, like mainLastModifyTime and mainSubmitTime, and never parsed here.
         * Ordering two of them with String.compareTo matches time order only for a fixed-width
         * format, since "9" sorts after "10".
         */
        private String mainCreateTime;
        /**
         * This and the other int fields default to 0. A caller cannot learn from the value alone
         * whether it was ever set.
         */
        private int mainIsImport;
        private String mainLastModifyTime;
        private int mainType;
        private int misStatus;
        private int mainCensorState;
        private int mainIsDeleted;
        private String cmsSourceUrl;
        private String hjColumnName;
        private String mainKeyWords;
        private String mainLastModifier;
        private String mainAuthor;
        private String cmsH5Content;
        private String cmsLowImage;
        /**
         * Kept as a String even though it is not text in use here. Arithmetic needs parsing:
         * Integer.parseInt("12") yields 12, while null or non-digit text throws
         * NumberFormatException.
         */
        private String sumnum;
        private String mainImgSign;
        /**
         * The five mainStrReserve fields are declared out of numeric order (5, 3, 4, 1, 2).
         * Declaration order has no effect on the accessors, which are matched by name.
         */
        private String mainStrReserve5;
        private String cmsSubTitle;
        private String mainStrReserve3;
        private int mainIsDistribute;
        private String mainColumnId;
        private int hjIsComment;
        private String mainFolderName;
        private String mainStrReserve4;
        private String msContent;
        private int hjReleaseType;
        private String mainStrReserve1;
        private String hjColumnId;
        private String mainFolderId;
        private String mainColumnName;
        private String mainCreateUserName;
        private String mainStrReserve2;
        private String mainSubmitTime;
        private int mainIsOriginal;
        private String mainSources;
        private int mainStatus;

        /**
         * Accessors are grouped in a different order from the field declarations. Each getter
         * returns its field exactly as stored, and each setter overwrites it with no check.
         */
        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }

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

        public String getMsContent() {
            return msContent;
        }

        public void setMsContent(String msContent) {
            this.msContent = msContent;
        }

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public int getHjReleaseType() {
            return hjReleaseType;
        }

        public void setHjReleaseType(int hjReleaseType) {
            this.hjReleaseType = hjReleaseType;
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

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getHjColumnId() {
            return hjColumnId;
        }

        public void setHjColumnId(String hjColumnId) {
            this.hjColumnId = hjColumnId;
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

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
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

        public int getMisStatus() {
            return misStatus;
        }

        public void setMisStatus(int misStatus) {
            this.misStatus = misStatus;
        }

        /**
         * Returns the stored text as given, with no escaping or trimming applied by this class.
         */
        public String getCmsH5Content() {
            return cmsH5Content;
        }

        public void setCmsH5Content(String cmsH5Content) {
            this.cmsH5Content = cmsH5Content;
        }

        public int getHjIsComment() {
            return hjIsComment;
        }

        public void setHjIsComment(int hjIsComment) {
            this.hjIsComment = hjIsComment;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        /**
         * Reads the upper-case-T field. getCmsSubtitle further down reads the other one, so
         * picking the wrong getter returns null without any error.
         */
        public String getCmsSubTitle() {
            return cmsSubTitle;
        }

        public void setCmsSubTitle(String cmsSubTitle) {
            this.cmsSubTitle = cmsSubTitle;
        }

        public String getCmsSourceUrl() {
            return cmsSourceUrl;
        }

        public void setCmsSourceUrl(String cmsSourceUrl) {
            this.cmsSourceUrl = cmsSourceUrl;
        }

        /**
         * Plain int with no range check. Any value a setter passes, including negatives, is kept
         * and returned.
         */
        public int getMainCensorState() {
            return mainCensorState;
        }

        public void setMainCensorState(int mainCensorState) {
            this.mainCensorState = mainCensorState;
        }

        public String getOrgUrl() {
            return orgUrl;
        }

        public void setOrgUrl(String orgUrl) {
            this.orgUrl = orgUrl;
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

        /**
         * Reads cmsSubtitle, the lower-case-t field, which is independent of the value returned by
         * getCmsSubTitle above.
         */
        public String getCmsSubtitle() {
            return cmsSubtitle;
        }

        public void setCmsSubtitle(String cmsSubtitle) {
            this.cmsSubtitle = cmsSubtitle;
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

        public String getHjColumnName() {
            return hjColumnName;
        }

        public void setHjColumnName(String hjColumnName) {
            this.hjColumnName = hjColumnName;
        }

        public String getCmsGuid() {
            return cmsGuid;
        }

        public void setCmsGuid(String cmsGuid) {
            this.cmsGuid = cmsGuid;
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

        public String getCmsLowImage() {
            return cmsLowImage;
        }

        public void setCmsLowImage(String cmsLowImage) {
            this.cmsLowImage = cmsLowImage;
        }

        public String getMainStrReserve3() {
            return mainStrReserve3;
        }

        public void setMainStrReserve3(String mainStrReserve3) {
            this.mainStrReserve3 = mainStrReserve3;
        }

        public String getMainLastModifier() {
            return mainLastModifier;
        }

        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }

        /**
         * Returns the int flag unchanged. The matching setter below is the last member of the
         * class and, like the others, simply overwrites the field.
         */
        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }
    }
}
