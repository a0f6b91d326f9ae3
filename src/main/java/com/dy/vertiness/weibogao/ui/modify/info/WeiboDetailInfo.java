/*
 * Holds a response envelope of a message, a boolean status and a single DataBean with a flat set
 * of string and int fields. Every accessor stores or returns its own field unchanged: there is no
 * parsing, validation, copying or cross-field logic, so each value a caller reads is exactly the
 * last one set for that field. Reference fields start null, int fields 0 and status false, and
 * only the default constructor exists, so an instance is filled only through its setters. Field
 * names share prefixes such as main and mb, but no code treats the prefixes differently.
 */
package com.dy.vertiness.weibogao.ui.modify.info;

public class WeiboDetailInfo {

    private String msg;
    /**
     * Unlike WeiboCensorStrategyInfo, data is a single object rather than a list; it stays null
     * until setData runs, so readers must check it before calling getters on it.
     */
    private DataBean data;
    private boolean status;

    /**
     * False here covers both an explicit false and a status that was never set.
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
     * Fields are declared in one order and accessors in another; neither order carries meaning,
     * since each accessor touches only its own field.
     */
    public static class DataBean {

        private String mainImgSign;
        /**
         * Declared int despite the Is in its name, so callers compare it to numbers;
         * setIsCanBackCensor accepts any int, and the getter returns 0 when nothing was set.
         */
        private int isCanBackCensor;
        private String tenantId;
        /**
         * The five mbStrReserve fields are independent strings declared out of order; each has its
         * own accessor pair and nothing indexes or groups them, so adding another means adding a
         * field and two methods by hand.
         */
        private String mbStrReserve4;
        private String mainChosenType;
        private String mbStrReserve5;
        private String mbStrReserve1;
        private int mainIsDeleted;
        private String mbStrReserve2;
        private String mbStrReserve3;
        /**
         * mainStatus, misStatus and mainCensorState are separate ints with no checks between them;
         * setting one leaves the others as they were.
         */
        private int mainStatus;
        private int mbType;
        /**
         * Holds whatever text is set, with no escaping, trimming or size limit applied here.
         */
        private String mbH5Content;
        private String mainSystemId;
        private String mainTextContent;
        /**
         * Every time value in this class, such as mainCreateTime, mainSubmitTime and
         * mainLastModifyTime, is held as a String with no format check, so comparing or ordering
         * them needs parsing by the caller.
         */
        private String mainCreateTime;
        /**
         * Typed String, not a number; a caller that needs arithmetic must parse it and handle null
         * or non-numeric text itself.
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
        private int mainIsOriginal;
        /**
         * mainStrReserve1 through mainStrReserve5 are five separate strings declared out of order;
         * each accessor pair reaches only its own field.
         */
        private String mainStrReserve5;
        private String mainStrReserve4;
        private String mainColumnId;
        private String mbIntroduction;
        private int mainType;
        private int mainIsDistribute;
        private String mainSummary;
        private String mainSubmitTime;
        private String mbLowImage;
        private String mainHeader;
        private String mainLastModifyTime;
        /**
         * Paired values such as mainCreateUserId and mainCreateUserName, mainColumnId and
         * mainColumnName, or mainFolderId and mainFolderName are stored separately, so nothing
         * here keeps a name matching its id.
         */
        private String mainCreateUserName;
        private String mainColumnName;
        private String mainStrReserve1;
        private String mainStrReserve2;
        private String mainStrReserve3;
        private String mbGuid;
        private int mainIsImport;
        /**
         * Set independently of mainLastModifyTime; updating one does not touch the other.
         */
        private String mainLastModifier;

        public String getMainImgSign() {
            return mainImgSign;
        }

        public void setMainImgSign(String mainImgSign) {
            this.mainImgSign = mainImgSign;
        }

        /**
         * Returns 0 when setIsCanBackCensor was never called, the same value an explicit 0 gives.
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
         * Returns the stored string as is; if nothing was set it returns null rather than empty
         * text.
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

        /**
         * Returns the raw text with no conversion, so a value like "12" stays a String.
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
         * Stores the value as given; like every setter in these classes it returns void, so calls
         * cannot be chained.
         */
        public void setMainLastModifier(String mainLastModifier) {
            this.mainLastModifier = mainLastModifier;
        }
    }
}
