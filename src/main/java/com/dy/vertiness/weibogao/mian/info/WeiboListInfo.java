/*
 * Holds one published-weibo list result as plain mutable beans: the outer object carries a
 * message, a boolean status and a DataBean, and the DataBean carries paging numbers, page-index
 * lists and a list of ListBean rows. There is no logic beyond getters and setters, so nothing
 * checks, converts or derives any value. Every field holds exactly what was last set, or its Java
 * default (null, 0 or false) if it was never set. The nested classes are static, so each can be
 * built and filled on its own and then attached through setData or setList. The whole tree is
 * handed to WeiboListListener.getWeiboSuccess, so readers must null-check each level before
 * reading deeper.
 */
package com.dy.vertiness.weibogao.mian.info;

import java.util.List;

/**
 * description：发布的微博列表
 */
public class WeiboListInfo {

    /**
     * Free-text message with no checks on content; null until setMsg is called.
     */
    private String msg;
    /**
     * Null until setData is called, so calling getData().getList() on an object that was never
     * filled throws NullPointerException.
     */
    private DataBean data;
    /**
     * Primitive, so an unset status reads as false and cannot be told apart from an explicit
     * false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean reference itself, not a copy, so changes made through it are
     * seen by every holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the is- prefix because the field is a primitive boolean; there is no getStatus
     * accessor.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested class, so it needs no enclosing WeiboListInfo instance and can be created and
     * filled independently before setData attaches it.
     */
    public static class DataBean {

        /**
         * The five paging ints are stored independently and default to 0. The class never
         * reconciles them: for totalCount 45 and pageSize 10, totalPage stays whatever was set
         * rather than being worked out as 5.
         */
        private int currentPage;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Kept apart from pageArr and customPageArr; nothing ties this count to the size of either
         * list.
         */
        private int pageArrCount;

        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

        /**
         * Returned as stored; a 0 here may mean none or never set, since an int has no null state.
         */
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
         * The three list fields are declared after the int accessors, and that order has no effect
         * on behaviour. Each list is null until its setter runs, which is not the same as an empty
         * list.
         */
        private List<Integer> customPageArr;
        /**
         * Row items of the page, kept in whatever order the list that was set holds them.
         */
        private List<ListBean> list;
        private List<Integer> pageArr;

        /**
         * Returns the live list, not a copy, so adding or removing entries through it alters this
         * bean.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        /**
         * Stores the caller's list reference as given, so later changes the caller makes to that
         * list show through here.
         */
        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Accepts null, and getList then returns null rather than an empty list.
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
         * Static nested row type with one field per value and no behaviour. Int fields default to
         * 0 and String fields to null when never set.
         */
        public static class ListBean {
            /**
             * Has its own prefix, separate from the main- and mb-prefixed groups. Like the other
             * state and flag fields it is a plain int with no range check.
             */
            private int clbCensorState;
            private String mainAuthor;
            private int mainCensorState;
            private String mainChosenType;
            private String mainColumnId;
            private String mainColumnName;
            /**
             * The create, submit and modify times are held as raw Strings; nothing here parses
             * them or checks their format.
             */
            private String mainCreateTime;
            private String mainCreateUserId;
            private String mainCreateUserName;
            private String mainFolderId;
            private String mainFolderName;
            private String mainGuid;
            private String mainHeader;
            /**
             * The fields named mainIs… are ints, not booleans, so any int is accepted. Code
             * reading them must decide how to treat values other than 0 and 1.
             */
            private int mainIsDeleted;
            private int mainIsDistribute;
            private int mainIsImport;
            private int mainIsOriginal;
            private String mainKeyWords;
            private String mainLastModifier;
            private String mainLastModifyTime;
            private String mainResourcesId;
            private String mainSources;
            private int mainStatus;
            /**
             * The five numbered reserve Strings, here and in the mb group below, are independent
             * fields with no shared storage. Each has its own getter and setter.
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
            private String mbGuid;
            /**
             * Stored as a String exactly as set; this class does no escaping or trimming.
             */
            private String mbH5Content;
            private String mbIntroduction;
            private String mbLowImage;
            private String mbStrReserve1;
            private String mbStrReserve2;
            private String mbStrReserve3;
            private String mbStrReserve4;
            private String mbStrReserve5;
            /**
             * mbType and misStatus are plain ints with no enum mapping or range check.
             */
            private int mbType;
            private int misStatus;
            /**
             * Held as a String, not a number. Any arithmetic or sorting by its value needs an
             * explicit parse, and Integer.parseInt throws NumberFormatException on non-numeric
             * text.
             */
            private String sumnum;
            private String tenantId;

            /**
             * The accessors below follow no fixed order relative to the fields; each one just
             * returns or replaces its single field.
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

            /**
             * Returns the stored int as is; the bean never drops or filters rows based on this
             * value.
             */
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

            /**
             * Uniqueness is not enforced, so two rows in one list may carry the same mainGuid.
             */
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

            /**
             * Independent of mainGuid; setting one never changes the other.
             */
            public String getMbGuid() {
                return mbGuid;
            }

            public void setMbGuid(String mbGuid) {
                this.mbGuid = mbGuid;
            }

            public String getSumnum() {
                return sumnum;
            }

            /**
             * Stores any String, including null or non-numeric text; see the field for parsing
             * concerns.
             */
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
             * Last accessor pair. Like the rest it has no side effects, so the order in which
             * setters are called does not matter.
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
