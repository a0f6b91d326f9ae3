/*
 * Holds the result of a save as plain mutable values: a boolean status, a message string and one
 * nested DataBean. The DataBean's forty-nine fields match the detail record's DataBean in name and
 * type, except that isCanBackCensor and mainImgSign are absent and userColumnIds and isAuto are
 * added. Every field is reached only through its getter and setter pair, and nothing is validated,
 * derived or converted. The two DataBean types share a simple name but are unrelated classes, so
 * moving values from one to the other means calling each getter and the matching setter.
 */
package com.dy.vertiness.wangyegao.ui.modify.info;

/**
 * Only the implicit no-argument constructor exists, so every field starts at its default. equals
 * and hashCode are inherited from Object, so instances compare by identity.
 */
public class WangyeSaveInfo {
    /**
     * Defaults to false and is exposed as the property status through isStatus. It is independent
     * of data: a true status with null data is representable.
     */
    private boolean status;
    /**
     * Null until setData runs, so callers must check getData() before reading any DataBean field.
     */
    private DataBean data;
    /**
     * Null unless set; the class assigns no text of its own.
     */
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Hands out the stored reference, not a copy, so changes made through it are shared with
     * everyone holding this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Overwrites the reference, and passing null clears it.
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
     * Static, so it can be built on its own as new WangyeSaveInfo.DataBean(). It cannot be
     * assigned to or from WangyeDetailInfo.DataBean, because the two types share nothing but their
     * simple name.
     */
    public static class DataBean {
        private String tenantId;
        private String cmsSubtitle;
        private String mainGuid;
        private String cmsGuid;
        private String mainSystemId;
        private String orgUrl;
        private String mainCreateUserId;
        private String mainResourcesId;
        private String mainChosenType;
        private String mainHeader;
        private String mainTextContent;
        private String mainSummary;
        private String mainCreateTime;
        private String mainLastModifyTime;
        /**
         * Like every int field in this class, it defaults to 0, which reads the same as an
         * explicit 0.
         */
        private int mainType;
        /**
         * One String, not a collection, and the class does no splitting or joining. Whatever the
         * setter received comes back unchanged from getUserColumnIds.
         */
        private String userColumnIds;
        private int misStatus;
        private int mainCensorState;
        private int mainIsDeleted;
        private String cmsSourceUrl;
        private String hjColumnName;
        private String mainKeyWords;
        /**
         * Typed as String, unlike the int flags beside it, so it starts as null rather than 0. A
         * constant-first check such as "x".equals(getIsAuto()) returns false on null instead of
         * throwing.
         */
        private String isAuto;
        private String mainAuthor;
        private String cmsH5Content;
        private String sumnum;
        private String cmsLowImage;
        /**
         * The reserve fields are declared here in numeric order 1 to 5. Each is an independent
         * String with no relation to the others.
         */
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mainStrReserve4;
        private String mainStrReserve5;
        /**
         * Distinct from cmsSubtitle declared earlier, differing only in the case of one letter.
         * Each has its own accessor pair, and writing one never updates the other.
         */
        private String cmsSubTitle;
        private int mainIsImport;
        private int mainIsOriginal;
        private int mainIsDistribute;
        private String msContent;
        private String mainColumnId;
        private String hjColumnId;
        private int hjIsComment;
        private int hjReleaseType;
        private String mainLastModifier;
        private String mainFolderId;
        private String mainFolderName;
        private int mainStatus;
        private String mainSources;
        private String mainSubmitTime;
        private String mainColumnName;
        private String mainCreateUserName;

        /**
         * The accessors follow the field declaration order one-to-one. Each getter returns its
         * field unchanged, and each setter assigns with no check.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getCmsSubtitle() {
            return cmsSubtitle;
        }

        public void setCmsSubtitle(String cmsSubtitle) {
            this.cmsSubtitle = cmsSubtitle;
        }

        public String getMainGuid() {
            return mainGuid;
        }

        public void setMainGuid(String mainGuid) {
            this.mainGuid = mainGuid;
        }

        public String getCmsGuid() {
            return cmsGuid;
        }

        public void setCmsGuid(String cmsGuid) {
            this.cmsGuid = cmsGuid;
        }

        public String getMainSystemId() {
            return mainSystemId;
        }

        public void setMainSystemId(String mainSystemId) {
            this.mainSystemId = mainSystemId;
        }

        public String getOrgUrl() {
            return orgUrl;
        }

        public void setOrgUrl(String orgUrl) {
            this.orgUrl = orgUrl;
        }

        public String getMainCreateUserId() {
            return mainCreateUserId;
        }

        public void setMainCreateUserId(String mainCreateUserId) {
            this.mainCreateUserId = mainCreateUserId;
        }

        public String getMainResourcesId() {
            return mainResourcesId;
        }

        public void setMainResourcesId(String mainResourcesId) {
            this.mainResourcesId = mainResourcesId;
        }

        public String getMainChosenType() {
            return mainChosenType;
        }

        public void setMainChosenType(String mainChosenType) {
            this.mainChosenType = mainChosenType;
        }

        public String getMainHeader() {
            return mainHeader;
        }

        public void setMainHeader(String mainHeader) {
            this.mainHeader = mainHeader;
        }

        public String getMainTextContent() {
            return mainTextContent;
        }

        public void setMainTextContent(String mainTextContent) {
            this.mainTextContent = mainTextContent;
        }

        public String getMainSummary() {
            return mainSummary;
        }

        public void setMainSummary(String mainSummary) {
            this.mainSummary = mainSummary;
        }

        /**
         * Times are held as text and never parsed. Ordering them by String comparison matches time
         * order only for a fixed-width format, since "9" sorts after "10".
         */
        public String getMainCreateTime() {
            return mainCreateTime;
        }

        public void setMainCreateTime(String mainCreateTime) {
            this.mainCreateTime = mainCreateTime;
        }

        public String getMainLastModifyTime() {
            return mainLastModifyTime;
        }

        public void setMainLastModifyTime(String mainLastModifyTime) {
            this.mainLastModifyTime = mainLastModifyTime;
        }

        public int getMainType() {
            return mainType;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        /**
         * Returns the single stored String, or null if setUserColumnIds was never called.
         */
        public String getUserColumnIds() {
            return userColumnIds;
        }

        public void setUserColumnIds(String userColumnIds) {
            this.userColumnIds = userColumnIds;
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

        public int getMainIsDeleted() {
            return mainIsDeleted;
        }

        public void setMainIsDeleted(int mainIsDeleted) {
            this.mainIsDeleted = mainIsDeleted;
        }

        public String getCmsSourceUrl() {
            return cmsSourceUrl;
        }

        public void setCmsSourceUrl(String cmsSourceUrl) {
            this.cmsSourceUrl = cmsSourceUrl;
        }

        public String getHjColumnName() {
            return hjColumnName;
        }

        public void setHjColumnName(String hjColumnName) {
            this.hjColumnName = hjColumnName;
        }

        public String getMainKeyWords() {
            return mainKeyWords;
        }

        public void setMainKeyWords(String mainKeyWords) {
            this.mainKeyWords = mainKeyWords;
        }

        /**
         * Follows the getIs prefix although the field is a String, so the bean property name is
         * isAuto.
         */
        public String getIsAuto() {
            return isAuto;
        }

        public void setIsAuto(String isAuto) {
            this.isAuto = isAuto;
        }

        public String getMainAuthor() {
            return mainAuthor;
        }

        public void setMainAuthor(String mainAuthor) {
            this.mainAuthor = mainAuthor;
        }

        public String getCmsH5Content() {
            return cmsH5Content;
        }

        public void setCmsH5Content(String cmsH5Content) {
            this.cmsH5Content = cmsH5Content;
        }

        /**
         * A String, so sums or comparisons need parsing: Integer.parseInt("12") gives 12, while
         * null or non-digit text throws NumberFormatException.
         */
        public String getSumnum() {
            return sumnum;
        }

        public void setSumnum(String sumnum) {
            this.sumnum = sumnum;
        }

        public String getCmsLowImage() {
            return cmsLowImage;
        }

        public void setCmsLowImage(String cmsLowImage) {
            this.cmsLowImage = cmsLowImage;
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

        /**
         * Reads the upper-case-T field. getCmsSubtitle near the top reads the other one, and
         * calling the wrong getter returns null without any error.
         */
        public String getCmsSubTitle() {
            return cmsSubTitle;
        }

        public void setCmsSubTitle(String cmsSubTitle) {
            this.cmsSubTitle = cmsSubTitle;
        }

        public int getMainIsImport() {
            return mainIsImport;
        }

        public void setMainIsImport(int mainIsImport) {
            this.mainIsImport = mainIsImport;
        }

        public int getMainIsOriginal() {
            return mainIsOriginal;
        }

        public void setMainIsOriginal(int mainIsOriginal) {
            this.mainIsOriginal = mainIsOriginal;
        }

        public int getMainIsDistribute() {
            return mainIsDistribute;
        }

        public void setMainIsDistribute(int mainIsDistribute) {
            this.mainIsDistribute = mainIsDistribute;
        }

        public String getMsContent() {
            return msContent;
        }

        public void setMsContent(String msContent) {
            this.msContent = msContent;
        }

        public String getMainColumnId() {
            return mainColumnId;
        }

        public void setMainColumnId(String mainColumnId) {
            this.mainColumnId = mainColumnId;
        }

        public String getHjColumnId() {
            return hjColumnId;
        }

        public void setHjColumnId(String hjColumnId) {
            this.hjColumnId = hjColumnId;
        }

        public int getHjIsComment() {
            return hjIsComment;
        }

        public void setHjIsComment(int hjIsComment) {
            this.hjIsComment = hjIsComment;
        }

        public int getHjReleaseType() {
            return hjReleaseType;
        }

        public void setHjReleaseType(int hjReleaseType) {
            this.hjReleaseType = hjReleaseType;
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

        public String getMainFolderName() {
            return mainFolderName;
        }

        public void setMainFolderName(String mainFolderName) {
            this.mainFolderName = mainFolderName;
        }

        /**
         * An int kept inside the DataBean, separate from the outer boolean status. Setting one
         * never changes the other.
         */
        public int getMainStatus() {
            return mainStatus;
        }

        public void setMainStatus(int mainStatus) {
            this.mainStatus = mainStatus;
        }

        public String getMainSources() {
            return mainSources;
        }

        public void setMainSources(String mainSources) {
            this.mainSources = mainSources;
        }

        public String getMainSubmitTime() {
            return mainSubmitTime;
        }

        public void setMainSubmitTime(String mainSubmitTime) {
            this.mainSubmitTime = mainSubmitTime;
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

        /**
         * The last setter; it stores the given reference, null included, and is the only way this
         * field changes.
         */
        public void setMainCreateUserName(String mainCreateUserName) {
            this.mainCreateUserName = mainCreateUserName;
        }
    }
}
