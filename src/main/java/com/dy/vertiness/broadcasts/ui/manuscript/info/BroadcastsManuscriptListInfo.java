/*
 * Holds a three-level value tree that only has getters and setters. The outer object carries a
 * message string, a boolean flag and one DataBean. DataBean carries five int counters and three
 * lists, one of which holds ListBean rows. Each ListBean carries a flat set of String and int
 * attributes plus a selection flag. Every accessor reads or writes exactly one field, so no method
 * depends on another and calls may come in any order. Nothing is computed, validated or kept in
 * step: unset ints read as 0, booleans as false and references as null, and lists are shared by
 * reference with the caller.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.info;

import java.util.List;

/**
 * The three fields are independent of one another, so a true status does not imply a non-null
 * data, and callers must check each field on its own.
 */
public class BroadcastsManuscriptListInfo {

    /**
     * Null until setMsg is called with a value.
     */
    private String msg;
    /**
     * The only path to the paging data. It is null until setData runs, so getData().getList()
     * throws NullPointerException on an object whose data was never set.
     */
    private DataBean data;
    /**
     * Primitive, so it defaults to false rather than null. An object whose flag was never set
     * cannot be told apart from one set to false.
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
     * Replaces the held reference. A DataBean obtained earlier through getData stays usable, but
     * it is no longer the one this object returns.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The boolean accessor uses the is prefix, so under the JavaBeans naming convention this pair
     * forms a property called status even though no getStatus method exists.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * This is a static nested class, so it can be created without an outer instance, for example
     * new BroadcastsManuscriptListInfo.DataBean(). It holds the ListBean rows beside five int
     * counters and two Integer lists, and none of these is derived from the others.
     */
    public static class DataBean {

        /**
         * The counters are stored as given, and no relation among them is computed here. For
         * example, totalCount 45 with pageSize 10 and totalPage 7 is kept exactly as set. A reader
         * that needs the page count from the other two must derive it itself: 45 divided by 10,
         * rounded up, gives 5.
         */
        private int currentPage;
        private int totalCount;
        private int totalPage;
        private int pageSize;
        /**
         * Kept apart from pageArr, so it can differ from pageArr.size(). Setting either one never
         * updates the other.
         */
        private int pageArrCount;
        /**
         * The element type is Integer, so elements may be null. Unboxing a null element into an
         * int throws NullPointerException.
         */
        private List<Integer> pageArr;
        /**
         * The rows for this object. The field is null until setList runs, so iterating it needs a
         * null check first.
         */
        private List<ListBean> list;
        /**
         * A second Integer list, independent of pageArr. Neither list is built from the counters
         * above.
         */
        private List<Integer> customPageArr;

        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Stores the count as given and does no recomputing. For example, calling
         * setTotalCount(45) after setPageSize(10) leaves totalPage at its previous value, which is
         * 0 if it was never set.
         */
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

        /**
         * Any int is kept, including 0, negatives or values above totalPage.
         */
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
         * Returns the stored list itself, not a copy. Adding or removing elements through the
         * result changes what this object holds.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        /**
         * Stores the caller's list by reference. Later changes the caller makes to that list show
         * through getPageArr.
         */
        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        /**
         * Returns the same reference last passed to setList, or null if setList was never called.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the whole row list. ListBean objects in the old list, with their isChecked
         * flags, are not carried over into the new one.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Like getPageArr, this hands out the stored reference, so changes made through it alter
         * this object's state.
         */
        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        /**
         * Stored by reference with no copy, so the caller and this object share one list
         * afterwards.
         */
        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * One row, with no constructor, so every field starts at its default and only setters
         * change it. Many attributes come in pairs, such as the int tvDubState and the String
         * tvDubStateString. No code here converts between the two, so updating one leaves its
         * partner as it was.
         */
        public static class ListBean {
            /**
             * The String partner of tvDubState. It is set only through its own setter.
             */
            private String tvDubStateString;
            private String tvActual;
            private String tvClipguid;
            private String tvBatman;
            /**
             * Because 0 is both the default and a value a setter may store, an unset mainIsDeleted
             * cannot be told from an explicit 0.
             */
            private int mainIsDeleted;
            private String tvEditor;
            private String tvEstimateTime;
            private String tvSpecialTypeString;
            private int tvSpecialType;
            private int tvDubState;
            private String tvVideoStateString;
            private String tvEstimateColumn;
            /**
             * No relation between tvSbftrimin and tvSbftrimout is enforced, and the same holds for
             * tvCliptrimin and tvCliptrimout. Each field holds whatever int its setter received,
             * including negatives.
             */
            private int tvSbftrimin;
            private String mainResourcesId;
            private String tvNewsLanguage;
            /**
             * mainCreateTime, mainSubmitTime and mainLastModifyTime are raw Strings. No format is
             * parsed or checked, so any sort on them is plain text ordering.
             */
            private String mainCreateTime;
            private String tvLevel;
            private String tvCamerist;
            private int tvCliptrimout;
            private String tvDubman;
            private int mainIsOriginal;
            private String tvType;
            private String tvLockMachine;
            private String tvGuestman;
            private int tvSbftrimout;
            /**
             * This is an int, not a boolean, so any int is accepted, not only 0 or 1. Its partner
             * tvIsUseEstimateLengthString is stored separately. The same holds for tvIsInbill,
             * tvIsBaopian and tvIsBaobo.
             */
            private int tvIsUseEstimateLength;
            /**
             * tvVideoLength, tvBroadLength and tvEstimateLength are three independent ints. None
             * of them is derived from another or from the trim values.
             */
            private int tvVideoLength;
            private String tvAssistant;
            private int tvIsInbill;
            private int tvVideoState;
            private int tvIsBaopian;
            private int mainCensorState;
            private String tvSbfguid;
            private String tvSbfurl;
            private String tvSubtitle;
            private String tvIsUseEstimateLengthString;
            private String mainColumnId;
            private String tvVideoTail;
            private int tvBroadLength;
            private String tvIsBaoboString;
            private int tvAuditState;
            private int tvIsManualLength;
            private String tvTextStateString;
            private String tvActResourceTypeString;
            private String mainAuthor;
            /**
             * mainStrReserve1 to mainStrReserve5 and tvStrReserve3 to tvStrReserve5 are plain
             * strings. They have no accessor logic and no link to any other field.
             */
            private String mainStrReserve1;
            private String tvProgramName;
            private String tvTaskTime;
            private String tvGuid;
            private int tvCliptrimin;
            /**
             * Stored as a String, so any arithmetic on it needs parsing first.
             */
            private String sumnum;
            private String tvAuditStateString;
            private String tvClipName;
            private int tvActResourceType;
            private int tvMeiziState;
            private String tvDriver;
            private String tvEstimatePage;
            private int mainType;
            private String tvIsBaopianString;
            private int tvIsBaobo;
            private String mainHeader;
            private String tvBroadTail;
            private String tvTaskPlace;
            private String tvContentTail;
            private int tvEstimateLength;
            /**
             * Stored apart from mainCensorState, so the two ints can hold different values at the
             * same time.
             */
            private int clbCensorState;
            private String mainKeyWords;
            private String tvIsInbillString;
            private String mainTextContent;
            private String tvSpeed;
            private String mainCreateUserId;
            /**
             * A plain String. Nothing here makes it unique across rows, so two rows in one list
             * may share a mainGuid.
             */
            private String mainGuid;
            private String mainSubmitTime;
            private int mainStatus;
            private String mainStrReserve2;
            private String mainStrReserve3;
            private String mainStrReserve4;
            private String mainStrReserve5;
            private String tvReporter;
            private String mainChosenType;
            private String mainCreateUserName;
            private String mainLastModifier;
            private String mainSystemId;
            private String mainSources;
            private String mainSummary;
            private String mainFolderId;
            private String mainFolderName;
            private String mainColumnName;
            private String mainLastModifyTime;
            private int mainIsImport;
            private String tvRemark;
            private int mainIsDistribute;
            private String tenantId;
            private String tvClipurl;
            private String tvContentH5;
            private String tvParentGuid;
            private int tvTextState;
            private String tvProgramCode;
            private String tvStrReserve5;
            private String tvStrReserve4;
            private String tvStrReserve3;
            /**
             * Unlike the other fields, this flag belongs only to this object and is tied to no
             * other field. It starts false on each new row, so a new row list from setList starts
             * unselected.
             */
            private boolean isChecked;


            /**
             * The method shares its name with the field. This is legal because Java keeps fields
             * and methods in separate namespaces.
             */
            public boolean isChecked() {
                return isChecked;
            }

            /**
             * The parameter checked differs from the field isChecked, so the assignment needs no
             * this qualifier. If the parameter were renamed to isChecked, the assignment would
             * write the parameter to itself and leave the field unchanged.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            /**
             * Returned as stored, with no trimming or defaulting, so the result is null when the
             * value was never set.
             */
            public String getMainSources() {
                return mainSources;
            }

            public void setMainSources(String mainSources) {
                this.mainSources = mainSources;
            }

            public String getTvDubStateString() {
                return tvDubStateString;
            }

            public void setTvDubStateString(String tvDubStateString) {
                this.tvDubStateString = tvDubStateString;
            }

            public String getTvActual() {
                return tvActual;
            }

            public void setTvActual(String tvActual) {
                this.tvActual = tvActual;
            }

            public String getTvClipguid() {
                return tvClipguid;
            }

            public void setTvClipguid(String tvClipguid) {
                this.tvClipguid = tvClipguid;
            }

            public String getTvBatman() {
                return tvBatman;
            }

            public void setTvBatman(String tvBatman) {
                this.tvBatman = tvBatman;
            }

            /**
             * Returns the raw int. Any meaning given to particular values is applied by callers,
             * not here.
             */
            public int getMainIsDeleted() {
                return mainIsDeleted;
            }

            public void setMainIsDeleted(int mainIsDeleted) {
                this.mainIsDeleted = mainIsDeleted;
            }

            public String getTvEditor() {
                return tvEditor;
            }

            public void setTvEditor(String tvEditor) {
                this.tvEditor = tvEditor;
            }

            public String getTvEstimateTime() {
                return tvEstimateTime;
            }

            public void setTvEstimateTime(String tvEstimateTime) {
                this.tvEstimateTime = tvEstimateTime;
            }

            public String getTvSpecialTypeString() {
                return tvSpecialTypeString;
            }

            public void setTvSpecialTypeString(String tvSpecialTypeString) {
                this.tvSpecialTypeString = tvSpecialTypeString;
            }

            /**
             * Returns the int as stored. tvSpecialTypeString is not consulted and may disagree
             * with it.
             */
            public int getTvSpecialType() {
                return tvSpecialType;
            }

            public void setTvSpecialType(int tvSpecialType) {
                this.tvSpecialType = tvSpecialType;
            }

            /**
             * Kept apart from mainFolderId. Changing either one does not look up or change the
             * other.
             */
            public String getMainFolderName() {
                return mainFolderName;
            }

            public void setMainFolderName(String mainFolderName) {
                this.mainFolderName = mainFolderName;
            }

            public int getTvDubState() {
                return tvDubState;
            }

            /**
             * Changes only the int. tvDubStateString keeps its previous text until
             * setTvDubStateString is called, so a caller updating both must call both setters.
             */
            public void setTvDubState(int tvDubState) {
                this.tvDubState = tvDubState;
            }

            public String getTvVideoStateString() {
                return tvVideoStateString;
            }

            public void setTvVideoStateString(String tvVideoStateString) {
                this.tvVideoStateString = tvVideoStateString;
            }

            /**
             * Stored apart from mainColumnId, and no lookup between name and id happens here.
             */
            public String getMainColumnName() {
                return mainColumnName;
            }

            public void setMainColumnName(String mainColumnName) {
                this.mainColumnName = mainColumnName;
            }

            public String getTvEstimateColumn() {
                return tvEstimateColumn;
            }

            public void setTvEstimateColumn(String tvEstimateColumn) {
                this.tvEstimateColumn = tvEstimateColumn;
            }

            public int getTvSbftrimin() {
                return tvSbftrimin;
            }

            /**
             * Accepts any int, including one greater than tvSbftrimout.
             */
            public void setTvSbftrimin(int tvSbftrimin) {
                this.tvSbftrimin = tvSbftrimin;
            }

            public String getMainResourcesId() {
                return mainResourcesId;
            }

            public void setMainResourcesId(String mainResourcesId) {
                this.mainResourcesId = mainResourcesId;
            }

            public String getTvNewsLanguage() {
                return tvNewsLanguage;
            }

            public void setTvNewsLanguage(String tvNewsLanguage) {
                this.tvNewsLanguage = tvNewsLanguage;
            }

            /**
             * Returned as raw text. A caller comparing times must parse it in whatever format the
             * value was set with.
             */
            public String getMainCreateTime() {
                return mainCreateTime;
            }

            public void setMainCreateTime(String mainCreateTime) {
                this.mainCreateTime = mainCreateTime;
            }

            public String getMainSummary() {
                return mainSummary;
            }

            public void setMainSummary(String mainSummary) {
                this.mainSummary = mainSummary;
            }

            public String getTvLevel() {
                return tvLevel;
            }

            public void setTvLevel(String tvLevel) {
                this.tvLevel = tvLevel;
            }

            public String getTvCamerist() {
                return tvCamerist;
            }

            public void setTvCamerist(String tvCamerist) {
                this.tvCamerist = tvCamerist;
            }

            public String getMainFolderId() {
                return mainFolderId;
            }

            public void setMainFolderId(String mainFolderId) {
                this.mainFolderId = mainFolderId;
            }

            public int getTvCliptrimout() {
                return tvCliptrimout;
            }

            /**
             * Accepts any int, with no check against tvCliptrimin.
             */
            public void setTvCliptrimout(int tvCliptrimout) {
                this.tvCliptrimout = tvCliptrimout;
            }

            public String getTvDubman() {
                return tvDubman;
            }

            public void setTvDubman(String tvDubman) {
                this.tvDubman = tvDubman;
            }

            public int getMainIsOriginal() {
                return mainIsOriginal;
            }

            public void setMainIsOriginal(int mainIsOriginal) {
                this.mainIsOriginal = mainIsOriginal;
            }

            public String getTvType() {
                return tvType;
            }

            public void setTvType(String tvType) {
                this.tvType = tvType;
            }

            public String getTvLockMachine() {
                return tvLockMachine;
            }

            public void setTvLockMachine(String tvLockMachine) {
                this.tvLockMachine = tvLockMachine;
            }

            public String getTvGuestman() {
                return tvGuestman;
            }

            public void setTvGuestman(String tvGuestman) {
                this.tvGuestman = tvGuestman;
            }

            public int getTvSbftrimout() {
                return tvSbftrimout;
            }

            public void setTvSbftrimout(int tvSbftrimout) {
                this.tvSbftrimout = tvSbftrimout;
            }

            public int getTvIsUseEstimateLength() {
                return tvIsUseEstimateLength;
            }

            public void setTvIsUseEstimateLength(int tvIsUseEstimateLength) {
                this.tvIsUseEstimateLength = tvIsUseEstimateLength;
            }

            /**
             * Returns 0 when never set, which is the same as an explicitly stored zero.
             */
            public int getTvVideoLength() {
                return tvVideoLength;
            }

            public void setTvVideoLength(int tvVideoLength) {
                this.tvVideoLength = tvVideoLength;
            }

            public String getTvAssistant() {
                return tvAssistant;
            }

            public void setTvAssistant(String tvAssistant) {
                this.tvAssistant = tvAssistant;
            }

            public int getTvIsInbill() {
                return tvIsInbill;
            }

            public void setTvIsInbill(int tvIsInbill) {
                this.tvIsInbill = tvIsInbill;
            }

            public int getTvVideoState() {
                return tvVideoState;
            }

            /**
             * Updates only the int. tvVideoStateString is left as it was.
             */
            public void setTvVideoState(int tvVideoState) {
                this.tvVideoState = tvVideoState;
            }

            public int getTvIsBaopian() {
                return tvIsBaopian;
            }

            /**
             * Stores any int. For example, 2 is kept and returned unchanged even though the
             * tvIsBaopianString partner is not touched.
             */
            public void setTvIsBaopian(int tvIsBaopian) {
                this.tvIsBaopian = tvIsBaopian;
            }

            public int getMainCensorState() {
                return mainCensorState;
            }

            public void setMainCensorState(int mainCensorState) {
                this.mainCensorState = mainCensorState;
            }

            public String getTvSbfguid() {
                return tvSbfguid;
            }

            public void setTvSbfguid(String tvSbfguid) {
                this.tvSbfguid = tvSbfguid;
            }

            public String getTvSbfurl() {
                return tvSbfurl;
            }

            public void setTvSbfurl(String tvSbfurl) {
                this.tvSbfurl = tvSbfurl;
            }

            public String getTvSubtitle() {
                return tvSubtitle;
            }

            public void setTvSubtitle(String tvSubtitle) {
                this.tvSubtitle = tvSubtitle;
            }

            public String getTvIsUseEstimateLengthString() {
                return tvIsUseEstimateLengthString;
            }

            public void setTvIsUseEstimateLengthString(String tvIsUseEstimateLengthString) {
                this.tvIsUseEstimateLengthString = tvIsUseEstimateLengthString;
            }

            public String getMainColumnId() {
                return mainColumnId;
            }

            public void setMainColumnId(String mainColumnId) {
                this.mainColumnId = mainColumnId;
            }

            public String getTvVideoTail() {
                return tvVideoTail;
            }

            public void setTvVideoTail(String tvVideoTail) {
                this.tvVideoTail = tvVideoTail;
            }

            public int getTvBroadLength() {
                return tvBroadLength;
            }

            public void setTvBroadLength(int tvBroadLength) {
                this.tvBroadLength = tvBroadLength;
            }

            public String getTvIsBaoboString() {
                return tvIsBaoboString;
            }

            public void setTvIsBaoboString(String tvIsBaoboString) {
                this.tvIsBaoboString = tvIsBaoboString;
            }

            /**
             * Holds text only. This class keeps no reference to another row object, so resolving
             * this value to a row is the caller's work.
             */
            public String getTvParentGuid() {
                return tvParentGuid;
            }

            public void setTvParentGuid(String tvParentGuid) {
                this.tvParentGuid = tvParentGuid;
            }

            public int getTvAuditState() {
                return tvAuditState;
            }

            /**
             * Updates only the int. tvAuditStateString keeps its earlier text until its own setter
             * runs.
             */
            public void setTvAuditState(int tvAuditState) {
                this.tvAuditState = tvAuditState;
            }

            public String getTvClipurl() {
                return tvClipurl;
            }

            public void setTvClipurl(String tvClipurl) {
                this.tvClipurl = tvClipurl;
            }

            /**
             * Returned exactly as set. No escaping or processing of the text happens in this
             * class.
             */
            public String getTvContentH5() {
                return tvContentH5;
            }

            public void setTvContentH5(String tvContentH5) {
                this.tvContentH5 = tvContentH5;
            }

            public int getTvTextState() {
                return tvTextState;
            }

            /**
             * Updates only the int. tvTextStateString is independent and may still hold the text
             * from an earlier state.
             */
            public void setTvTextState(int tvTextState) {
                this.tvTextState = tvTextState;
            }

            public String getTvProgramCode() {
                return tvProgramCode;
            }

            public void setTvProgramCode(String tvProgramCode) {
                this.tvProgramCode = tvProgramCode;
            }

            public String getMainLastModifyTime() {
                return mainLastModifyTime;
            }

            public void setMainLastModifyTime(String mainLastModifyTime) {
                this.mainLastModifyTime = mainLastModifyTime;
            }

            public int getMainIsImport() {
                return mainIsImport;
            }

            public void setMainIsImport(int mainIsImport) {
                this.mainIsImport = mainIsImport;
            }

            public String getTvRemark() {
                return tvRemark;
            }

            public void setTvRemark(String tvRemark) {
                this.tvRemark = tvRemark;
            }

            public int getMainIsDistribute() {
                return mainIsDistribute;
            }

            public void setMainIsDistribute(int mainIsDistribute) {
                this.mainIsDistribute = mainIsDistribute;
            }

            public String getTvStrReserve5() {
                return tvStrReserve5;
            }

            public void setTvStrReserve5(String tvStrReserve5) {
                this.tvStrReserve5 = tvStrReserve5;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getTvStrReserve4() {
                return tvStrReserve4;
            }

            public void setTvStrReserve4(String tvStrReserve4) {
                this.tvStrReserve4 = tvStrReserve4;
            }

            public String getTvStrReserve3() {
                return tvStrReserve3;
            }

            public void setTvStrReserve3(String tvStrReserve3) {
                this.tvStrReserve3 = tvStrReserve3;
            }

            public String getMainKeyWords() {
                return mainKeyWords;
            }

            public void setMainKeyWords(String mainKeyWords) {
                this.mainKeyWords = mainKeyWords;
            }

            public String getTvIsInbillString() {
                return tvIsInbillString;
            }

            public void setTvIsInbillString(String tvIsInbillString) {
                this.tvIsInbillString = tvIsInbillString;
            }

            public String getMainTextContent() {
                return mainTextContent;
            }

            public void setMainTextContent(String mainTextContent) {
                this.mainTextContent = mainTextContent;
            }

            public String getTvSpeed() {
                return tvSpeed;
            }

            public void setTvSpeed(String tvSpeed) {
                this.tvSpeed = tvSpeed;
            }

            public String getMainCreateUserId() {
                return mainCreateUserId;
            }

            public void setMainCreateUserId(String mainCreateUserId) {
                this.mainCreateUserId = mainCreateUserId;
            }

            /**
             * A plain String with no check on uniqueness or format. An empty string is stored like
             * any other value.
             */
            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            /**
             * An int set on its own. It does not change any of the length fields, and they do not
             * change it.
             */
            public int getTvIsManualLength() {
                return tvIsManualLength;
            }

            public void setTvIsManualLength(int tvIsManualLength) {
                this.tvIsManualLength = tvIsManualLength;
            }

            public String getMainSubmitTime() {
                return mainSubmitTime;
            }

            public void setMainSubmitTime(String mainSubmitTime) {
                this.mainSubmitTime = mainSubmitTime;
            }

            public String getTvTextStateString() {
                return tvTextStateString;
            }

            public void setTvTextStateString(String tvTextStateString) {
                this.tvTextStateString = tvTextStateString;
            }

            public int getMainStatus() {
                return mainStatus;
            }

            public void setMainStatus(int mainStatus) {
                this.mainStatus = mainStatus;
            }

            public String getTvActResourceTypeString() {
                return tvActResourceTypeString;
            }

            public void setTvActResourceTypeString(String tvActResourceTypeString) {
                this.tvActResourceTypeString = tvActResourceTypeString;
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

            public String getTvProgramName() {
                return tvProgramName;
            }

            public void setTvProgramName(String tvProgramName) {
                this.tvProgramName = tvProgramName;
            }

            public String getTvTaskTime() {
                return tvTaskTime;
            }

            public void setTvTaskTime(String tvTaskTime) {
                this.tvTaskTime = tvTaskTime;
            }

            public String getMainHeader() {
                return mainHeader;
            }

            public void setMainHeader(String mainHeader) {
                this.mainHeader = mainHeader;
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
             * Independent of mainGuid and tvParentGuid, and no link between rows is built from
             * these values here.
             */
            public String getTvGuid() {
                return tvGuid;
            }

            public void setTvGuid(String tvGuid) {
                this.tvGuid = tvGuid;
            }

            public int getTvCliptrimin() {
                return tvCliptrimin;
            }

            public void setTvCliptrimin(int tvCliptrimin) {
                this.tvCliptrimin = tvCliptrimin;
            }

            /**
             * Returns the stored String. Integer.parseInt on the result throws
             * NumberFormatException when it is null or not decimal digits.
             */
            public String getSumnum() {
                return sumnum;
            }

            public void setSumnum(String sumnum) {
                this.sumnum = sumnum;
            }

            public String getTvReporter() {
                return tvReporter;
            }

            public void setTvReporter(String tvReporter) {
                this.tvReporter = tvReporter;
            }

            public String getMainChosenType() {
                return mainChosenType;
            }

            public void setMainChosenType(String mainChosenType) {
                this.mainChosenType = mainChosenType;
            }

            public String getTvAuditStateString() {
                return tvAuditStateString;
            }

            public void setTvAuditStateString(String tvAuditStateString) {
                this.tvAuditStateString = tvAuditStateString;
            }

            public String getTvClipName() {
                return tvClipName;
            }

            public void setTvClipName(String tvClipName) {
                this.tvClipName = tvClipName;
            }

            public int getTvActResourceType() {
                return tvActResourceType;
            }

            /**
             * Changes only the int. tvActResourceTypeString is not rewritten to match.
             */
            public void setTvActResourceType(int tvActResourceType) {
                this.tvActResourceType = tvActResourceType;
            }

            public int getTvMeiziState() {
                return tvMeiziState;
            }

            public void setTvMeiziState(int tvMeiziState) {
                this.tvMeiziState = tvMeiziState;
            }

            public String getMainCreateUserName() {
                return mainCreateUserName;
            }

            public void setMainCreateUserName(String mainCreateUserName) {
                this.mainCreateUserName = mainCreateUserName;
            }

            public String getTvDriver() {
                return tvDriver;
            }

            public void setTvDriver(String tvDriver) {
                this.tvDriver = tvDriver;
            }

            public String getTvEstimatePage() {
                return tvEstimatePage;
            }

            public void setTvEstimatePage(String tvEstimatePage) {
                this.tvEstimatePage = tvEstimatePage;
            }

            public int getMainType() {
                return mainType;
            }

            public void setMainType(int mainType) {
                this.mainType = mainType;
            }

            public String getTvIsBaopianString() {
                return tvIsBaopianString;
            }

            public void setTvIsBaopianString(String tvIsBaopianString) {
                this.tvIsBaopianString = tvIsBaopianString;
            }

            /**
             * Returned as the raw int. Callers that treat it as a flag must decide how values
             * other than 0 and 1 are handled.
             */
            public int getTvIsBaobo() {
                return tvIsBaobo;
            }

            public void setTvIsBaobo(int tvIsBaobo) {
                this.tvIsBaobo = tvIsBaobo;
            }

            public String getMainLastModifier() {
                return mainLastModifier;
            }

            public void setMainLastModifier(String mainLastModifier) {
                this.mainLastModifier = mainLastModifier;
            }

            public String getMainSystemId() {
                return mainSystemId;
            }

            public void setMainSystemId(String mainSystemId) {
                this.mainSystemId = mainSystemId;
            }

            public String getTvBroadTail() {
                return tvBroadTail;
            }

            public void setTvBroadTail(String tvBroadTail) {
                this.tvBroadTail = tvBroadTail;
            }

            public String getTvTaskPlace() {
                return tvTaskPlace;
            }

            public void setTvTaskPlace(String tvTaskPlace) {
                this.tvTaskPlace = tvTaskPlace;
            }

            public String getTvContentTail() {
                return tvContentTail;
            }

            public void setTvContentTail(String tvContentTail) {
                this.tvContentTail = tvContentTail;
            }

            public int getTvEstimateLength() {
                return tvEstimateLength;
            }

            /**
             * Independent of tvIsUseEstimateLength. Setting a length does not set that flag, and
             * neither changes what getTvVideoLength or getTvBroadLength return.
             */
            public void setTvEstimateLength(int tvEstimateLength) {
                this.tvEstimateLength = tvEstimateLength;
            }

            /**
             * Read separately from getMainCensorState. The two values are stored in different
             * fields and are never reconciled.
             */
            public int getClbCensorState() {
                return clbCensorState;
            }

            /**
             * Stores any int as given. This is the last of the row setters, and like the others it
             * has no side effects on other fields.
             */
            public void setClbCensorState(int clbCensorState) {
                this.clbCensorState = clbCensorState;
            }
        }
    }
}
