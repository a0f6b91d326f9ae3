/*
 * Holds one paged result of manuscript records: a top-level envelope with msg, status and a
 * DataBean, and the DataBean carries paging counters, two integer lists and a list of ListBean
 * records. Each class here is a plain holder whose fields are read and written only through
 * matching getters and setters, with no validation, derivation or cross-field checks. Instances
 * start empty through the implicit no-argument constructor, so until a setter runs every String
 * and List is null, every int is 0 and status is false. DouyinManuscriptListListener receives
 * instances of the outer class in getManuscriptSuccess.
 */
package com.dy.vertiness.douyingao.mian.info;

import java.util.List;

/**
 * Callers reach records by chaining getData().getList(), which throws a NullPointerException if
 * data was never set, so check getData() for null first.
 */
public class DouYinManuscriptByPageInfo {

    /**
     * msg, data and status are independent: nothing here ties status to whether data is present,
     * so a caller has to test each one it relies on.
     */
    private String msg;
    private DataBean data;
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
     * Stores the reference, not a copy, so later changes to the passed DataBean are visible
     * through getData().
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The boolean getter uses the is prefix rather than get; a default instance returns false.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * totalCount, totalPage, pageSize and currentPage are stored exactly as set and never
     * recomputed from each other or from the size of list, so they can disagree if the values set
     * disagree.
     */
    public static class DataBean {

        /**
         * All five int counters default to 0, which a caller cannot tell apart from an explicit
         * zero.
         */
        private int currentPage;
        private int pageArrCount;
        private int totalPage;
        private int pageSize;
        private int totalCount;
        /**
         * customPageArr and pageArr hold boxed Integer values, so an element may be null, and
         * unboxing such an element to int would throw.
         */
        private List<Integer> customPageArr;
        private List<Integer> pageArr;
        /**
         * The records of the page, in the order they were set; this is null rather than empty when
         * never set.
         */
        private List<ListBean> list;

        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this DataBean's content too.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        /**
         * Keeps the caller's list reference, so any later change the caller makes to that list
         * shows up here.
         */
        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Shares the list the same way as the other list setters: the passed list is kept, not
         * copied, and null is accepted.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * A flat record of String and int fields with no nesting and no behaviour beyond
         * accessors; the numbered Reserve fields are separate values that the code neither orders
         * nor groups.
         */
        public static class ListBean {

            private String mainSources;
            /**
             * The int fields, including mainIsOriginal, mainIsDeleted, mainCensorState, mbType,
             * mainStatus, mainType, mainIsImport, mainIsDistribute, misStatus and clbCensorState,
             * default to 0 and carry whatever number is set; the class defines no constants or
             * range checks for them.
             */
            private int mainIsOriginal;
            private int mainIsDeleted;
            private String mainCreateUserId;
            private String mainTextContent;
            private String mbStrReserve3;
            private String mbStrReserve1;
            private String mainFolderName;
            private String mainGuid;
            private String mbStrReserve5;
            private String mbStrReserve2;
            /**
             * mbH5Content and mainTextContent are held as raw Strings without escaping or
             * trimming, so whatever text was set is returned unchanged.
             */
            private String mbH5Content;
            private String mbStrReserve4;
            private String mainCreateUserName;
            private String mainColumnName;
            private String mainResourcesId;
            /**
             * mainSubmitTime, mainCreateTime and mainLastModifyTime are plain Strings: no parsing
             * or format check happens here, so ordering or comparing them as times is left to the
             * caller.
             */
            private String mainSubmitTime;
            private int mainCensorState;
            private int mbType;
            private int mainStatus;
            private String mainCreateTime;
            private String mainStrReserve2;
            private String mbIntroduction;
            private String mainColumnId;
            private String mainStrReserve3;
            private String mainAuthor;
            private String mainStrReserve1;
            private String mainSummary;
            private int mainType;
            private String mainLastModifyTime;
            private String mbLowImage;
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
            private String mbGuid;
            /**
             * sumnum is typed String, so any arithmetic on it needs an explicit parse that can
             * fail on null or non-numeric text.
             */
            private String sumnum;
            private String mainKeyWords;
            private String mainChosenType;
            private int clbCensorState;

            /**
             * Each accessor pair in ListBean follows the same pattern: the getter returns the
             * field directly and the setter overwrites it, and the String setters accept null.
             */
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

            public int getMainCensorState() {
                return mainCensorState;
            }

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
             * Returns the stored text as is, possibly null, without any conversion to a number.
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

            public String getMainChosenType() {
                return mainChosenType;
            }

            public void setMainChosenType(String mainChosenType) {
                this.mainChosenType = mainChosenType;
            }

            /**
             * Like the other int getters, this returns 0 when nothing was set.
             */
            public int getClbCensorState() {
                return clbCensorState;
            }

            public void setClbCensorState(int clbCensorState) {
                this.clbCensorState = clbCensorState;
            }
        }
    }
}
